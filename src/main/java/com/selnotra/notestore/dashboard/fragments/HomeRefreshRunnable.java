package com.selnotra.notestore.dashboard.fragments;

/** Loads the home tab's dashboard again while the fragment is still added. */
final class HomeRefreshRunnable implements Runnable {
    public final HomeFragment fragment;

    HomeRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dataRequested = false;
        fragment.fetchDashboard();
    }
}
