package com.selnotra.notestore;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selnotra.notestore.books.model.ShortsCountResponse;
import com.selnotra.notestore.dashboard.fragments.FunFragment;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;

import unnamed.UiUpdateRunnable;

/**
 * Shows or hides the shorts tab depending on whether any shorts exist. Stale responses are dropped
 * by generation; with no change the open feed is reloaded; when the tab is removed while showing,
 * the pager goes to the home tab first.
 */
class ShortsCountCallback implements RestApiCallback {
    public final DashboardActivity activity;

    public final int requestId;

    public ShortsCountCallback(DashboardActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        DashboardActivity act = this.activity;
        if (this.requestId != act.requestGeneration || act.isFinishing() || act.isDestroyed())
            return;
        boolean available = false;
        if (response instanceof ShortsCountResponse) {
            available = ((ShortsCountResponse) response).getCount() > 0;
        }
        if ((available && act.shortsAvailable) || (!available && !act.shortsAvailable)) {
            try {
                if (available && act.shortsAvailable) {
                    // Position 4 is the tab that is added only when shorts exist.
                    String tag = "android:switcher:" + act.viewPager.getId() + ":" + 4;
                    Fragment fragment = act.getSupportFragmentManager().findFragmentByTag(tag);
                    if (fragment instanceof FunFragment) {
                        FunFragment funFragment = (FunFragment) fragment;
                        if (funFragment.isFeedVisible && funFragment.isAdded() && funFragment.feedAdapter != null) {
                            funFragment.reachedEnd = false;
                            funFragment.reloadFeed();
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            return;
        }
        ViewPager vp = act.viewPager;
        if (vp == null || act.tabLayout == null)
            return;
        if (available == act.shortsAvailable)
            return;
        act.shortsAvailable = available;
        int currentItem = vp.getCurrentItem();
        int myId = ++act.shortsRequestId;
        final Runnable update = new UiUpdateRunnable((byte) 1, myId, act, available);
        if (!available && currentItem >= 4) {
            try {
                act.viewPager.setCurrentItem(0, false);
            } catch (Throwable ignored) {
            }
        }
        act.viewPager.post(update);
    }

    @Override
    public void onApiError(int statusCode, Object error) {
        ApiError err = (ApiError) error;
    }
}
