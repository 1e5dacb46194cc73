package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.utils.AdPreloadHub;

/**
 * Home screen actions keyed by type. Type 0 shows an interstitial and then runs type 1 with the
 * same id.
 */
public final class HomeFragmentTask implements Runnable {
    public final byte type;
    public final int id;
    public final HomeFragment fragment;

    public HomeFragmentTask(HomeFragment homeFragment, int i, byte b) {
        this.type = b;
        this.fragment = homeFragment;
        this.id = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        int i = this.id;
        switch (this.type) {
            case 0:
                AdPreloadHub.showInterstitialThen(homeFragment.dashboardActivity, new HomeFragmentTask(homeFragment, i, (byte) 1));
                return;
            case 1:
                Context context = null;
                // Uses the activity first, then the stored appContext, then BookBoard.appContext.
                // If all are null, context stays null and startActivity throws.
                Context activity = homeFragment.getActivity() != null ? homeFragment.getActivity() : homeFragment.context;
                if (activity != null) {
                    context = activity;
                } else if (BookBoard.appContext != null) {
                    context = BookBoard.appContext;
                }
                Intent intent = new Intent(context, (Class<?>) BookDescriptionNewActivity.class);
                intent.putExtra("book_id", i);
                if (!(context instanceof Activity)) {
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs in
                    // order to start an activity.
                    intent.addFlags(268435456);
                }
                context.startActivity(intent);
                return;
            default:
                HomeFragment homeFragment2 = this.fragment;
                homeFragment2.scrollPending = false;
                // In this branch id is a generation number. The highlight runs only if
                // postGeneration has not changed since posting, so stale posts after the view is
                // recreated are dropped.
                if (i == homeFragment2.postGeneration && homeFragment2.isAdded() && homeFragment2.becauseYouReadView != null && homeFragment2.getContext() != null && homeFragment2.isAdded()) {
                    try {
                        View view = homeFragment2.becauseYouReadView;
                        int i2 = homeFragment2.postGeneration;
                        Drawable background = view.getBackground();
                        view.animate().cancel();
                        view.setAlpha(1.0f);
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                        view.setBackgroundResource(2131230950);
                        view.animate().scaleX(1.015f).scaleY(1.015f).setDuration(180L).withEndAction(new HighlightEndAction(homeFragment2, i2, view)).start();
                        View welcomeView = homeFragment2.welcomeText;
                        if (welcomeView != null) {
                            welcomeView.animate().cancel();
                            homeFragment2.welcomeText.animate().scaleX(1.04f).scaleY(1.04f).setDuration(180L).withEndAction(new HomeScrollRunnable(homeFragment2, (byte) 2)).start();
                        }
                        // The original background and generation are passed on so the delayed task
                        // can restore the view 900 ms later.
                        homeFragment2.mainLooperHandler.postDelayed(new DelayedViewTask(homeFragment2, i2, view, background, (byte) 3), 900L);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
        }
    }
}
