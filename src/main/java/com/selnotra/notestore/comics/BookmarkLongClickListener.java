package com.selnotra.notestore.comics;

import android.view.View;

/**
 * A long press on a bookmark row forwards its position to the adapter's bookmark listener.
 */
public final class BookmarkLongClickListener implements View.OnLongClickListener {
    public final ComicReaderActivity.SidebarBookmarkAdapter adapter;
    public final int position;

    @Override
    public final boolean onLongClick(View v) {
        ComicReaderActivity.SidebarBookmarkAdapter bookmarkAdapter = this.adapter;
        int n = this.position;
        bookmarkAdapter.bookmarkListener.onBookmarkAction(n);
        // Returning true consumes the press, so no ordinary click fires after it.
        return true;
    }

    public BookmarkLongClickListener(ComicReaderActivity.SidebarBookmarkAdapter adapter, int n) {
        this.adapter = adapter;
        this.position = n;
    }
}
