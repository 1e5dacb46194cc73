package unnamed;

import android.content.Context;
import android.view.View;

import com.selnotra.notestore.dashboard.BecauseYouReadPushScheduler;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;

/**
 * Mode 0 loads the section, mode 1 performs a pending scroll once, other modes restore the scaled
 * view to full size.
 */
public final class HomeScrollRunnable implements Runnable {

    public final byte mode;
    public final HomeFragment fragment;

    public HomeScrollRunnable(HomeFragment homeFragment, byte mode) {
        this.mode = mode;
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        HomeFragment homeFragment = this.fragment;
        switch (b) {
            case 0:
                homeFragment.loadBecauseYouRead();
                return;

            case 1:
                try {
                    Context context = homeFragment.getContext();
                    // Any early exit clears scrollPending so a later request can start
                    // another scroll.
                    if (!homeFragment.isAdded() || context == null || homeFragment.contentScroll == null) {
                        homeFragment.scrollPending = false;
                        return;
                    }
                    if (!BecauseYouReadPushScheduler.hasPendingScroll(context)) {
                        homeFragment.scrollPending = false;
                        return;
                    }
                    // The flag is consumed before scrolling so the same request is not replayed.
                    BecauseYouReadPushScheduler.consumePendingScroll(context);
                    homeFragment.scrollToBecauseYouRead();
                    // The generation number lets the delayed task see whether a newer scroll has
                    // started since it was posted 320 ms later.
                    int generation = homeFragment.postGeneration + 1;
                    homeFragment.postGeneration = generation;
                    homeFragment.mainLooperHandler.postDelayed(new HomeFragmentTask(homeFragment, generation, (byte) 2),  320L);
                } catch (Exception e) {
                    homeFragment.scrollPending = false;
                }
                return;

            default:
                View view = homeFragment.welcomeText;
                if (view != null) {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(180L).start();
                    return;
                }
                return;
        }
    }


}
