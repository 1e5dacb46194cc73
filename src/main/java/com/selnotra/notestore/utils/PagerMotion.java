/*
 * Connects a TabLayout to a ViewPager so that selecting a tab moves the pager. Next-door tabs use
 * the pager's own smooth scroll, while longer jumps first fade the pager partly out. A
 * ScrollRestoreRunnable then runs when that fade ends.
 */
package com.selnotra.notestore.utils;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import unnamed.ScrollRestoreRunnable;

public final class PagerMotion {

    /**
     * Binds ViewPager to the tabs with a lightweight tab transition.
     * Neighbouring tabs switch directly; farther jumps get a short fade.
     */
    public static void bindToPager(TabLayout tabLayout, ViewPager viewPager) {

        // This removes every listener on the tab layout, not just earlier ones from this method.
        // Calling bind again therefore never stacks listeners, but any other tab listener added
        // before is dropped.
        tabLayout.clearOnTabSelectedListeners();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) return;

                final int target = tab.getPosition();
                final int current = viewPager.getCurrentItem();
                // Selecting the page that is already showing, or a tab without a valid position,
                // does nothing.
                if (target == current || target < 0) return;

                // Guard: only touch views that are actually attached.
                if (!viewPager.isAttachedToWindow()) return;

                // No animation for neighbouring tabs
                if (Math.abs(target - current) <= 1) {
                    // For example, going from page 2 to page 3 or page 1 scrolls straight there.
                    viewPager.setCurrentItem(target, true);
                    return;
                }

                // Cancel any pending animation so end-actions cannot pile up when you
                // switch tabs super-fast.
                viewPager.animate().cancel();
                // After the cancel the pager may be stopped part-way through a fade. Resetting
                // alpha to 1 gives every new fade the same starting point.
                viewPager.setAlpha(1f);

                // Minimal, safe micro-transition only
                viewPager.animate()
                        .alpha(0.62f)
                        .setDuration(90)
                        .withEndAction(new ScrollRestoreRunnable(viewPager, target, (byte) 11))
                        .start();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

}
