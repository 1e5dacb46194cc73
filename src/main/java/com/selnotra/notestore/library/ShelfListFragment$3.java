package com.selnotra.notestore.library;

import android.view.View;

import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.tabs.TabLayout;

import unnamed.ActionRunnable;

class ShelfListFragment$3 implements TabLayout.OnTabSelectedListener {

    public final ShelfListFragment fragment;

    public ShelfListFragment$3(ShelfListFragment shelfListFragment) {
        this.fragment = shelfListFragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ShelfListFragment shelfListFragment = this.fragment;
        // Muted during programmatic selection; tab can be null.
        if (shelfListFragment.tabListenerReady && tab != null) {
            SoftHaptics.pulseViewSoft(shelfListFragment.tabLayout);
            // Ids selected under the old tab do not belong to the new one.
            shelfListFragment.clearSelection();
            int i = tab.getPosition();
            // Index mapping must match the tab order built in onViewCreated.
            shelfListFragment.currentStatus = i == 1 ? ShelfStatusStore.Status.READING : i == 2 ? ShelfStatusStore.Status.FINISHED : ShelfStatusStore.Status.WANT;
            ShelfListFragment.saveSelectedStatus(shelfListFragment.requireContext(), shelfListFragment.currentStatus);
            View view = shelfListFragment.recyclerView;
            if (view == null) {
                shelfListFragment.loadEntries(true);
            } else {
                view.animate().cancel();
                // Fade out briefly; the end action continues the switch.
                shelfListFragment.recyclerView.animate().alpha(0.45f).setDuration(80L).withEndAction(new ActionRunnable(shelfListFragment, (byte) 5)).start();
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
