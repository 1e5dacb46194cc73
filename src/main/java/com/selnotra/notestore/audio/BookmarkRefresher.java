package com.selnotra.notestore.audio;

import android.widget.TextView;

import com.selnotra.notestore.R;

import java.util.ArrayList;

/**
 * Reloads this audio's bookmarks from the store into the adapter and refreshes the empty text and
 * header.
 */
public final class BookmarkRefresher implements Runnable {
    public final PremiumAudioActivity activity;
    public final PremiumAudioActivity.BookmarkAdapter adapter;
    public final TextView emptyView;
    public final TextView summaryView;

    public BookmarkRefresher(final PremiumAudioActivity activity, final PremiumAudioActivity.BookmarkAdapter adapter, final TextView emptyView, final TextView summaryView) {
        this.activity = activity;
        this.adapter = adapter;
        this.emptyView = emptyView;
        this.summaryView = summaryView;
    }

    @Override
    public final void run() {
        final ArrayList<AudioBookmarkStore.Bookmark> bookmarks = AudioBookmarkStore.load(this.activity, this.activity.audioKey);
        this.adapter.bookmarks = bookmarks;
        this.adapter.notifyDataSetChanged();
        // 0 and 8 are View.VISIBLE and View.GONE, so the empty text shows only when the list is
        // empty.
        this.emptyView.setVisibility(bookmarks.isEmpty() ? 0 : 8);
        // Assumes the activity's player is non-null. The header shows the formatted value from the
        // player.
        this.summaryView.setText(this.activity.getString(R.string.bookmarks_header, PremiumAudioActivity.formatTime(this.activity.player.getCurrentPosition())));
        this.activity.updateBookmarkCount();
    }
}
