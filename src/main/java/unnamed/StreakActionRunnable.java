package unnamed;

import android.view.animation.DecelerateInterpolator;

import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

/**
 * Deferred steps for StreakActivity, selected by action; each runs later on a view animation or
 * posted callback, so the activity may already be gone.
 */
public final class StreakActionRunnable implements Runnable {
    public final byte action;
    public final StreakActivity activity;

    public StreakActionRunnable(StreakActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte action = this.action;
        StreakActivity activity = this.activity;
        switch (action) {
            case 0:
                int defaultOffset = StreakActivity.DEFAULT_OFFSET;
                // The activity may have finished before this deferred step runs; touching its
                // views then is skipped.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.pulseRunning = false;
                activity.pulseButton.setEnabled(true);
                activity.startPulse();
                CustomToast toast = new CustomToast(activity);
                toast.message = LocaleHelper.getString(2131954378);
                toast.show();
                return;
            case 1:
                int defaultOffset2 = StreakActivity.DEFAULT_OFFSET;
                float density = activity.getResources().getDisplayMetrics().density;
                // Slides the hint up by 48dp converted to pixels, e.g. density 2.0 gives -96 px,
                // while fading and shrinking it; action 3 then hides it.
                activity.hintBody.animate().translationY(-Math.round(48.0f * density)).alpha(0.0f).scaleX(0.9f).scaleY(0.9f).setDuration(520L).setInterpolator(new DecelerateInterpolator()).withEndAction(new StreakActionRunnable(activity, (byte) 3)).start();
                return;
            case 2:
                int defaultOffset3 = StreakActivity.DEFAULT_OFFSET;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.refreshStreak();
                return;
            case 3:
                int defaultOffset4 = StreakActivity.DEFAULT_OFFSET;
                // 8 is View.GONE; translation is reset so the next show starts from its resting
                // place.
                activity.hintBody.setVisibility(8);
                activity.hintBody.setTranslationY(0.0f);
                return;
            default:
                int defaultOffset5 = StreakActivity.DEFAULT_OFFSET;
                // Skipped when the bookboard preference is set or a load is already in flight;
                // getAndSet makes only the first caller proceed.
                if (activity.isFinishing() || activity.isDestroyed() || activity.getApplicationContext().getSharedPreferences("MyPref", 0).getBoolean("bookboard", false) || activity.loading.getAndSet(true)) {
                    return;
                }
                InitializationConfig config = new InitializationConfig.Builder(AdMobIds.getAppId(activity)).build();
                MobileAdsInitHelper.initialize(activity, config, new AdapterInitDispatcher(activity, (byte) 13));
                return;
        }
    }
}
