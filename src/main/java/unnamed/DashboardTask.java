package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.MyWidget;
import com.selnotra.notestore.dashboard.Downloader;
import com.selnotra.notestore.dashboard.SearchActivity;
import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.onboarding.WelcomeDialog;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.selnotra.notestore.utils.TabSwitch;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/**
 * Holds the deferred dashboard actions, keyed by type, so a single class can be posted to handlers
 * and listeners.
 */
public final class DashboardTask implements Runnable {
    public final byte type;
    public final DashboardActivity activity;

    public DashboardTask(DashboardActivity dashboardActivity, byte b) {
        this.type = b;
        this.activity = dashboardActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DashboardActivity dashboardActivity = this.activity;
        switch (this.type) {
            case 0:
                dashboardActivity.loadContinueReading();
                return;
            case 1:
                boolean z = DashboardActivity.refreshPending;
                // A missing "isFirsthome" preference counts as true, so the welcome dialog shows
                // on a fresh install. Failures while showing it are ignored.
                if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed() && PreferenceManager.getDefaultSharedPreferences(dashboardActivity).getBoolean("isFirsthome", true)) {
                    try {
                        WelcomeDialog.show(dashboardActivity);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 2:
                boolean z2 = DashboardActivity.refreshPending;
                dashboardActivity.checkMaintenance();
                return;
            case 3:
                boolean z3 = DashboardActivity.refreshPending;
                // The second check inside the try repeats this one. The first only keeps the try
                // block from being entered for a closing activity.
                if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed()) {
                    try {
                        if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed()) {
                            dashboardActivity.initOverlay();
                            dashboardActivity.appUpdateManager = AppUpdateManagerFactory.create(dashboardActivity);
                            // Removes the previous listener before registering a new one, so
                            // repeated runs do not stack listeners on the update manager.
                            try {
                                InstallStateListener updateStateListener = dashboardActivity.updateListener;
                                if (updateStateListener != null) {
                                    dashboardActivity.appUpdateManager.unregisterListener(updateStateListener);
                                }
                            } catch (Exception unused2) {
                            }
                            dashboardActivity.updateListener = new InstallStateListener(dashboardActivity);
                            dashboardActivity.appUpdateManager.registerListener(dashboardActivity.updateListener);
                            dashboardActivity.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new DashboardCallback(dashboardActivity, (byte) 5)).addOnFailureListener(new CallbackDispatcher((byte) 8));
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.getMessage();
                        return;
                    }
                }
                return;
            case 4:
                boolean z4 = DashboardActivity.refreshPending;
                // Stores the current night mode as "pdftheme_pref", then updates the bar icons to
                // match.
                if (BookBoard.isNightMode()) {
                    SharedPreferences sharedPreferences = dashboardActivity.defaultPrefs;
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("pdftheme_pref", true);
                    edit.apply();
                } else {
                    SharedPreferences sharedPreferences2 = dashboardActivity.defaultPrefs;
                    SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                    edit2.putBoolean("pdftheme_pref", false);
                    edit2.apply();
                }
                SystemBarsHelper.updateSystemBarIcons(dashboardActivity);
                return;
            case 5:
                boolean z5 = DashboardActivity.refreshPending;
                if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed()) {
                    GoogleMobileAdsConsentManager googleMobileAdsConsentManager = new GoogleMobileAdsConsentManager(dashboardActivity);
                    dashboardActivity.consentManager = googleMobileAdsConsentManager;
                    googleMobileAdsConsentManager.gatherConsent(new DashboardCallback(dashboardActivity, (byte) 7));
                    return;
                }
                return;
            case 6:
                boolean z6 = DashboardActivity.refreshPending;
                // Each drawer action starts its screen first and then closes the drawer without
                // animation.
                dashboardActivity.openFromDrawer(MyPurchasedBookNewActivity.class);
                TabSwitch.overrideTabTransition(dashboardActivity);
                dashboardActivity.drawerLayout.closeDrawers();
                return;
            case 7:
                boolean z7 = DashboardActivity.refreshPending;
                dashboardActivity.startActivity(new Intent(dashboardActivity, Downloader.class));
                dashboardActivity.drawerLayout.closeDrawers();
                return;
            case 8:
                boolean z8 = DashboardActivity.refreshPending;
                Intent intent = new Intent(dashboardActivity, SearchActivity.class);
                intent.putExtra("from", "drawer");
                dashboardActivity.startActivity(intent);
                dashboardActivity.drawerLayout.closeDrawers();
                return;
            case 9:
                boolean z9 = DashboardActivity.refreshPending;
                try {
                    MyWidget.refreshWidgets(dashboardActivity);
                    return;
                } catch (Exception unused3) {
                    return;
                }
            case 10:
                boolean z10 = DashboardActivity.refreshPending;
                View view = dashboardActivity.continueOverlay;
                if (view != null) {
                    // 8 is View.GONE. Alpha is reset to 1 so the overlay is fully opaque when it
                    // is next shown.
                    view.setVisibility(8);
                    dashboardActivity.continueOverlay.setAlpha(1.0f);
                    return;
                }
                return;
            case 11:
                boolean z11 = DashboardActivity.refreshPending;
                if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed()) {
                    ContinueReadingInsets.hideBar(dashboardActivity, dashboardActivity.continueBar);
                    return;
                }
                return;
            case 12:
                boolean z12 = DashboardActivity.refreshPending;
                if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed()) {
                    dashboardActivity.hideContinueOverlay();
                    dashboardActivity.showRateSnackbar();
                    return;
                }
                return;
            // 13 passes false and every other unlisted code passes true.
            case 13:
                dashboardActivity.animateContinueCard(false);
                return;
            default:
                dashboardActivity.animateContinueCard(true);
                return;
        }
    }
}
