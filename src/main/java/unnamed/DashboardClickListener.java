package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.audio.ListenHub;
import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;
import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.concurrent.ExecutorService;

/**
 * One listener for many dashboard controls; kind selects the action.
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final byte kind;
    public final DashboardActivity activity;

    public DashboardClickListener(DashboardActivity dashboardActivity, byte kind) {
        this.kind = kind;
        this.activity = dashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        DashboardActivity activity = this.activity;
        switch (kind) {
            case 0: {
                boolean z = DashboardActivity.refreshPending;
                ContinueReadingInsets.hideBar(activity, activity.continueBar);
                return;
            }
            case 1: {
                boolean z = DashboardActivity.refreshPending;
                SoftHaptics.pulseViewSoft(view);
                Intent intent = new Intent(activity, BuyBBCoinsActivity.class);
                intent.putExtra("from", "drawer");
                activity.startActivity(intent);
                return;
            }
            case 2: {
                boolean z = DashboardActivity.refreshPending;
                SoftHaptics.pulseViewSoft(view);
                // Skipped while the activity is closing, so no update flow starts against a dead
                // window.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Updating now clears any pending snooze
                    try {
                        // Preference failures are ignored so an update can still begin.
                        activity.getSharedPreferences("in_app_update_prefs", 0).edit().remove("snooze_until").apply();
                    } catch (Exception e) {}
                    // A negative progress shows as 0.
                    activity.showUpdateBanner(Math.max(0, activity.updateProgress));
                    AppUpdateManager appUpdateManager = activity.appUpdateManager;
                    // The update manager is created on first use and cached on the activity.
                    if (appUpdateManager == null) {
                        appUpdateManager = AppUpdateManagerFactory.create(activity);
                        activity.appUpdateManager = appUpdateManager;
                    }
                    try {
                        // Success and failure of the update query are handled by the activity's
                        // task listeners 8 and 9; a thrown exception counts as a failed check.
                        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new DashboardCallback(activity, (byte) 8))
                                .addOnFailureListener(new DashboardCallback(activity, (byte) 9));
                    } catch (Exception e) {
                        activity.onUpdateCheckFailed();
                    }
                }
                return;
            }
            case 3: {
                boolean z = DashboardActivity.refreshPending;
                SoftHaptics.pulseViewSoft(view);
                // Snooze the update prompt for six hours
                try {
                    // 21600000 ms is 6 hours past the current time.
                    activity.getSharedPreferences("in_app_update_prefs", 0).edit()
                            .putLong("snooze_until", System.currentTimeMillis() + 21600000L).apply();
                } catch (Exception e) {}
                // The banner hides even if the snooze could not be saved.
                activity.hideUpdateBanner();
                try {
                    Toast.makeText(activity, 2131952334, 0).show();
                } catch (Exception e) {}
                return;
            }
            case 4: {
                boolean z = DashboardActivity.refreshPending;
                SoftHaptics.pulseViewStrong(view);
                activity.startActivity(new Intent(activity, BuyPremiumActivity.class));
                return;
            }
            case 5: {
                boolean z = DashboardActivity.refreshPending;
                SoftHaptics.pulseViewStrong(view);
                activity.startActivity(new Intent(activity, BuyPremiumActivity.class));
                return;
            }
            case 6: {
                boolean z = DashboardActivity.refreshPending;
                SoftHaptics.pulseViewStrong(view);
                try {
                    AppUpdateManager appUpdateManager = activity.appUpdateManager;
                    if (appUpdateManager != null) {
                        // With no manager yet, the click does nothing.
                        appUpdateManager.completeUpdate();
                    }
                } catch (Exception e) {}
                return;
            }
            case 7: {
                boolean z = DashboardActivity.refreshPending;
                SharedPreferences defaultPrefs = activity.defaultPrefs;
                if (defaultPrefs != null) {
                    // The flag is reset before resuming, whichever path follows.
                    defaultPrefs.edit().putString("isBookD", "no").apply();
                }
                SoftHaptics.pulseViewStrong(view);
                ExecutorService service = activity.backgroundExecutor;
                String bookId = BookBoard.getLastBookId();
                // With no saved book the section reloads and a message is shown instead of opening
                // anything.
                if (TextUtils.isEmpty(bookId)) {
                    activity.loadContinueReading();
                    Toast.makeText(activity, LocaleHelper.getLocalizedString(2131955925), 0).show();
                } else if (service != null && !service.isShutdown()) {
                    service.execute(new DeferredActionRunnable2(activity, bookId, (byte) 3));
                } else {
                    activity.loadContinueReading();
                }
                return;
            }
            default: {
                boolean z = DashboardActivity.refreshPending;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        byte playbackState = activity.playbackState;
                        // State 2 opens the listening hub, state 1 reopens the player with the
                        // current track's details; other states do nothing.
                        if (playbackState == 2) {
                            ListenHub.open(activity);
                        } else if (playbackState == 1) {
                            Intent intent = new Intent(activity, PremiumAudioActivity.class);
                            intent.putExtra("audio_url", ExoPlayerManager.currentAudioUrl);
                            intent.putExtra("title", ExoPlayerManager.currentTitle);
                            intent.putExtra("author", ExoPlayerManager.currentAuthor);
                            intent.putExtra("cover", ExoPlayerManager.currentCover);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {}
                }
                return;
            }
        }
    }
}
