package com.selnotra.notestore.comics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One click class shared by the sidebar lists. The action byte decides which adapter type the
 * stored adapter is cast to, so a wrong pairing throws ClassCastException.
 */
public final class SidebarClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final byte action;

    @Override
    public final void onClick(View v) {
        byte b = this.action;
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        switch (b) {
            case 0: {
                ComicReaderActivity activity = ((ComicReaderActivity.SidebarBookmarkAdapter) adapter).host.activity;
                int i = ComicReaderActivity.DEFAULT_VALUE;
                // false jumps straight to the page without the paging animation before the drawer
                // closes.
                activity.pager.setCurrentItem(position, false);
                activity.drawerLayout.closeDrawers();
                break;
            }
            case 1: {
                ((ComicReaderActivity.SidebarBookmarkAdapter) adapter).bookmarkListener.onBookmarkAction(position);
                break;
            }
            default: {
                ComicReaderActivity activity2 = ((ComicReaderActivity.SidebarPageAdapter) adapter).host.activity;
                int i2 = ComicReaderActivity.DEFAULT_VALUE;
                activity2.pager.setCurrentItem(position, false);
                activity2.drawerLayout.closeDrawers();
                break;
            }
        }
    }

    public SidebarClickListener(RecyclerView.Adapter adapter, int n, byte action) {
        this.action = action;
        this.adapter = adapter;
        this.position = n;
    }
}
