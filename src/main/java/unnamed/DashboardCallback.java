package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.SplashScreenActivity;
import com.selnotra.notestore.ai.HomeworkSolver;
import com.selnotra.notestore.ai.MainActivity;
import com.selnotra.notestore.dashboard.AboutAppActivity;
import com.selnotra.notestore.dashboard.MaintenanceGate;
import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.leadersboard.LeaderboardActivity;
import com.selnotra.notestore.notepad.NotepadActivity;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.ump.FormError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The variant only matters for k, m and onSuccess. The navigation, maintenance, consent,
 * completion and failure callbacks act the same for every instance.
 */
public final class DashboardCallback implements OnCompleteListener, Response.Listener, Response.ErrorListener, MaintenanceGate.Callback, OnSuccessListener, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener, OnFailureListener, NavigationView.OnNavigationItemSelectedListener {
    // Selects which of the merged callbacks this instance performs
    public final byte variant;
    public final DashboardActivity activity;

    public DashboardCallback(DashboardActivity dashboardActivity, byte variant) {
        this.variant = variant;
        this.activity = dashboardActivity;
    }

    @Override // com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        boolean pending = DashboardActivity.refreshPending;
        int itemId = menuItem.getItemId();
        DashboardActivity dashboardActivity = this.activity;
        // Unknown item ids do nothing. Most items close the drawer after acting. The three
        // ad-gated items and the privacy item leave it open.
        if (itemId == 2131363543) {
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131363546) {
            // DashboardTask variants 6, 7 and 8 carry the action handed to AdPreloadHub.showInterstitialThen
            // for these three items.
            AdPreloadHub.showInterstitialThen(dashboardActivity, new DashboardTask(dashboardActivity, (byte) 6));
        } else if (itemId == 2131363507) {
            dashboardActivity.openActivity(NotepadActivity.class);
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131363560) {
            AdPreloadHub.showInterstitialThen(dashboardActivity, new DashboardTask(dashboardActivity, (byte) 7));
        } else if (itemId == 2131362310) {
            AdPreloadHub.showInterstitialThen(dashboardActivity, new DashboardTask(dashboardActivity, (byte) 8));
        } else if (itemId == 2131363564) {
            dashboardActivity.openActivity(LeaderboardActivity.class);
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131363552) {
            dashboardActivity.openActivity(MainActivity.class);
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131363548) {
            dashboardActivity.openSellerDashboard();
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131363521) {
            dashboardActivity.openActivity(AboutAppActivity.class);
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131363636) {
            dashboardActivity.openActivity(com.selnotra.notestore.aiEbooks.MainActivity.class);
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131364421) {
            dashboardActivity.openActivity(HomeworkSolver.class);
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131363556) {
            // Shares a fixed text string through a system chooser titled from another string
            // resource.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", dashboardActivity.getString(2131953309));
            intent.setType("text/plain");
            dashboardActivity.startActivity(Intent.createChooser(intent, dashboardActivity.getResources().getText(2131954114)));
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131363551) {
            // The market URI is tried first. If no activity handles it, the web page for the same
            // package id is opened instead. An ActivityNotFoundException from that second start is
            // not caught here.
            try {
                dashboardActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + dashboardActivity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                dashboardActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + dashboardActivity.getPackageName())));
            }
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131363549) {
            // Unlike the terms item below, this item does not close the drawer.
            Intent intent2 = new Intent(dashboardActivity, PrivacyActivity.class);
            intent2.putExtra("data", "https://reader-hub.example/privacy/");
            dashboardActivity.startActivity(intent2);
        } else if (itemId == 2131363561) {
            Intent intent3 = new Intent(dashboardActivity, PrivacyActivity.class);
            intent3.putExtra("data", "https://reader-hub.example/terms/");
            dashboardActivity.startActivity(intent3);
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131363554) {
            dashboardActivity.openActivity(SettingActivity.class);
            dashboardActivity.drawerLayout.closeDrawers();
        } else if (itemId == 2131361860) {
            dashboardActivity.openEditOrLogin();
            dashboardActivity.drawerLayout.closeDrawers();
        }
        return true;
    }

    @Override // com.selnotra.notestore.dashboard.MaintenanceGate.Callback
    public final void onStatus(MaintenanceGate.Status status) {
        boolean pending = DashboardActivity.refreshPending;
        DashboardActivity dashboardActivity = this.activity;
        // Nothing is posted once the activity is finishing or destroyed. Otherwise the status goes
        // to the UI thread through DeferredActionRunnable2 variant 4.
        if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed()) {
            dashboardActivity.runOnUiThread(new DeferredActionRunnable2(dashboardActivity, status, (byte) 4));
        }
    }

    @Override // com.selnotra.notestore.GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener
    public final void onConsentFormDismissed(FormError formError) {
        boolean pending = DashboardActivity.refreshPending;
        DashboardActivity dashboardActivity = this.activity;
        // Only isDestroyed is checked here. The FormError argument is never read.
        if (dashboardActivity.isDestroyed()) {
            return;
        }
        GoogleMobileAdsConsentManager googleMobileAdsConsentManager = dashboardActivity.consentManager;
        if (googleMobileAdsConsentManager != null) {
            // This one result sets all four Firebase consent types, so they are always granted or
            // denied together.
            boolean canRequestAds = googleMobileAdsConsentManager.consentInformation.canRequestAds();
            FirebaseAnalytics firebaseAnalytics = dashboardActivity.analytics;
            if (firebaseAnalytics != null) {
                HashMap hashMap = new HashMap();
                hashMap.put(FirebaseAnalytics.ConsentType.AD_STORAGE, canRequestAds ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                hashMap.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, canRequestAds ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                hashMap.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, canRequestAds ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                hashMap.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, canRequestAds ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                dashboardActivity.analytics.setConsent(hashMap);
            }
            if (canRequestAds) {
                // BookBoard.instance may be null, in which case ads are not initialized even when
                // allowed.
                BookBoard bookBoard = BookBoard.instance;
                if (bookBoard != null) {
                    bookBoard.initializeAds();
                }
            }
            // The options menu is rebuilt only when privacy options are required, so the menu can
            // offer them.
            if (dashboardActivity.consentManager.isPrivacyOptionsRequired()) {
                dashboardActivity.invalidateOptionsMenu();
            }
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        byte variant = this.variant;
        DashboardActivity dashboardActivity = this.activity;
        switch (variant) {
            case 1: {
                String str = (String) obj;
                boolean pending = DashboardActivity.refreshPending;
                // Loading is hidden before parsing, so it goes away on every outcome, including
                // malformed JSON.
                dashboardActivity.hideLoading();
                try {
                    // A missing status key throws, and that lands in the generic error toast
                    // below. A status value outside the four known ones gets its own default
                    // toast.
                    String string = new JSONObject(str).getString("status");
                    switch (string) {
                        case "expired":
                            // The 1 passed to makeText is Toast.LENGTH_LONG, as in every toast in
                            // this method.
                            Toast.makeText(dashboardActivity, LocaleHelper.localizedString(2131956614), 1).show();
                            return;
                        case "invalid":
                            Toast.makeText(dashboardActivity, LocaleHelper.localizedString(2131955772), 1).show();
                            return;
                        case "valid":
                            // Ad security is reset before the restart from SplashScreenActivity,
                            // so the restarted screen starts from the reset state.
                            dashboardActivity.resetAdSecurity();
                            Toast.makeText(dashboardActivity, LocaleHelper.localizedString(2131956984), 1).show();
                            Intent intent = new Intent(dashboardActivity, SplashScreenActivity.class);
                            intent.addFlags(268468224);
                            dashboardActivity.startActivity(intent);
                            return;
                        case "used":
                            Toast.makeText(dashboardActivity, LocaleHelper.localizedString(2131956613), 1).show();
                            return;
                        default:
                            Toast.makeText(dashboardActivity, LocaleHelper.localizedString(2131956831), 1).show();
                            return;
                    }
                } catch (Exception e) {
                    Toast.makeText(dashboardActivity, LocaleHelper.localizedString(2131956827), 1).show();
                    return;
                }
            }
            case 6: {
                JSONObject jSONObject = (JSONObject) obj;
                boolean pending = DashboardActivity.refreshPending;
                try {
                    // A false status clears the subtitle. A missing key throws JSONException,
                    // which is printed and leaves the subtitle unchanged.
                    if (jSONObject.getBoolean("status")) {
                        dashboardActivity.headerSubtitle.setText(jSONObject.getString("coins"));
                    } else {
                        dashboardActivity.headerSubtitle.setText("");
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                JSONObject jSONObject2 = (JSONObject) obj;
                boolean pending = DashboardActivity.refreshPending;
                try {
                    // When success is false, or parsing fails, the badge is left as it was.
                    if (jSONObject2.getBoolean("success")) {
                        int count = jSONObject2.getInt("count");
                        // 0 is View.VISIBLE and 8 is View.GONE. A count of zero or below hides the
                        // badge.
                        dashboardActivity.notificationBadge.setVisibility(count > 0 ? 0 : 8);
                        if (count > 0) {
                            dashboardActivity.notificationBadge.setVisibility(0);
                            // Counts above 9 are capped so the badge text stays at two characters.
                            // For example, 12 shows "9+" and 3 shows "3".
                            if (count > 9) {
                                dashboardActivity.notificationBadge.setText("9+");
                                return;
                            } else {
                                dashboardActivity.notificationBadge.setText(String.valueOf(count));
                                return;
                            }
                        }
                        dashboardActivity.notificationBadge.setVisibility(8);
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        byte variant = this.variant;
        DashboardActivity dashboardActivity = this.activity;
        switch (variant) {
            case 2: {
                boolean pending = DashboardActivity.refreshPending;
                // Loading is hidden on error as well, so it never stays up after a failed request.
                dashboardActivity.hideLoading();
                Toast.makeText(dashboardActivity, LocaleHelper.localizedString(2131956463), 1).show();
                return;
            }
            default: {
                boolean pending = DashboardActivity.refreshPending;
                // Any network error hides the badge rather than leaving a stale count.
                dashboardActivity.notificationBadge.setVisibility(8);
                return;
            }
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The task's result is never read, so the flag is written after both success and failure.
        this.activity.getSharedPreferences("apprater", 0).edit().putBoolean("dontshowagain", true).apply();
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        boolean pending = DashboardActivity.refreshPending;
        // Any failure leads to the update-available UI.
        this.activity.showUpdateAvailable();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        byte variant = this.variant;
        DashboardActivity dashboardActivity = this.activity;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        switch (variant) {
            case 4: {
                boolean pending = DashboardActivity.refreshPending;
                if (dashboardActivity.isFinishing() || dashboardActivity.isDestroyed()) {
                    return;
                }
                // appUpdateInfo.installStatus() equal to 11 is checked before anything else. It hides the
                // overlay and offers the rate snackbar.
                if (appUpdateInfo.installStatus() == 11) {
                    dashboardActivity.hideContinueOverlay();
                    dashboardActivity.showRateSnackbar();
                    return;
                } else if (appUpdateInfo.updateAvailability() == 3 || appUpdateInfo.installStatus() == 2) {
                    // A negative progress value is clamped, so -1 shows as 0.
                    dashboardActivity.showUpdateBanner(Math.max(0, dashboardActivity.updateProgress));
                    return;
                } else {
                    return;
                }
            }
            case 5: {
                boolean pending = DashboardActivity.refreshPending;
                // Any exception in this branch is swallowed, and the screen stays as it was.
                try {
                    if (dashboardActivity.isFinishing() || dashboardActivity.isDestroyed()) {
                        return;
                    }
                    if (appUpdateInfo.installStatus() == 11) {
                        dashboardActivity.hideContinueOverlay();
                        dashboardActivity.showRateSnackbar();
                        return;
                    } else if (appUpdateInfo.updateAvailability() == 3 || appUpdateInfo.installStatus() == 2) {
                        dashboardActivity.showUpdateBanner(Math.max(0, dashboardActivity.updateProgress));
                        return;
                    } else {
                        // Only when a is 2 and the options lookup is non-null does the snooze
                        // preference decide between hiding the overlay and prompting.
                        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                            // A failed read of the snooze preference counts as not snoozed
                            boolean snoozed;
                            try {
                                // snooze_until is an epoch-millisecond deadline. A missing key
                                // reads as 0, which is always in the past, so the prompt is shown.
                                long snoozeUntil = dashboardActivity.getSharedPreferences("in_app_update_prefs", 0).getLong("snooze_until", 0L);
                                snoozed = snoozeUntil > System.currentTimeMillis();
                            } catch (Exception ignored) {
                                snoozed = false;
                            }
                            if (snoozed) {
                                dashboardActivity.hideContinueOverlay();
                            } else {
                                dashboardActivity.showUpdateAvailable();
                            }
                            return;
                        }
                        dashboardActivity.hideContinueOverlay();
                        return;
                    }
                } catch (Exception ignored) {
                    return;
                }
            }
            default: {
                boolean pending = DashboardActivity.refreshPending;
                if (dashboardActivity.isFinishing() || dashboardActivity.isDestroyed()) {
                    return;
                }
                if (appUpdateInfo.installStatus() == 11) {
                    dashboardActivity.hideContinueOverlay();
                    dashboardActivity.showRateSnackbar();
                    return;
                } else if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                    // Exceptions from appUpdateManager.e are swallowed, and nothing else on screen
                    // changes.
                    try {
                        AppUpdateManager appUpdateManager = dashboardActivity.appUpdateManager;
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, dashboardActivity, 238);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        e.getMessage();
                        return;
                    } catch (Exception e2) {
                        e2.getMessage();
                        return;
                    }
                } else if (appUpdateInfo.updateAvailability() == 3) {
                    dashboardActivity.showUpdateBanner(Math.max(0, dashboardActivity.updateProgress));
                    return;
                } else {
                    dashboardActivity.hideContinueOverlay();
                    return;
                }
            }
        }
    }
}
