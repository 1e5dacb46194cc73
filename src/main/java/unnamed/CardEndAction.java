/*
 * All three kinds end in the same call and differ only in whether the retry count grows. For
 * example, kind 1 with retryCount 2 loads with 3, while kinds 0 and 2 pass 2 unchanged.
 */
package unnamed;

import android.view.View;

import com.selnotra.notestore.dashboard.fragments.HomeFragment;

/**
 * The home banner's deferred load steps. Kind 0: consent was not ready, try again; kind 1: the
 * ads SDK was not ready, try again counting one more retry; kind 2: the load itself.
 */
public final class CardEndAction implements Runnable {
    public final HomeFragment fragment;
    public final View container;
    public final int retryCount;
    public final byte kind;

    public CardEndAction(HomeFragment fragment, View container, int retryCount, byte kind) {
        this.fragment = fragment;
        this.container = container;
        this.retryCount = retryCount;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A fragment detached during the delay gets no load.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadBannerAd(kind == 1 ? retryCount + 1 : retryCount, container);
    }
}
