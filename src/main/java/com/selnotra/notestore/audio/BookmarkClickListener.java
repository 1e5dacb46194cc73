package com.selnotra.notestore.audio;

import android.view.View;

import com.selnotra.notestore.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

// Mode 0 jumps to the bookmark, any other mode deletes it.
public final class BookmarkClickListener implements View.OnClickListener {
    public final byte mode;
    public final PremiumAudioActivity.BookmarkAdapter adapter;
    public final AudioBookmarkStore.Bookmark bookmark;

    public BookmarkClickListener(final PremiumAudioActivity.BookmarkAdapter adapter, final AudioBookmarkStore.Bookmark bookmark, final byte mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(final View view) {
        final byte mode = this.mode;
        final AudioBookmarkStore.Bookmark bookmark = this.bookmark;
        final PremiumAudioActivity.BookmarkAdapter adapter = this.adapter;
        switch (mode) {
            default: {
                // Does nothing unless a long-press target was set.
                if (adapter.longClickListener != null) {
                    final PremiumAudioActivity activity = adapter.longClickListener.activity;
                    final BookmarkRefresher bookmarkRefresher = (BookmarkRefresher)adapter.longClickListener.target;
                    final String audioKey = activity.audioKey;
                    final long positionMs = bookmark.positionMs;
                    // Deletes by position rather than by object identity. It works on a fresh
                    // load, so every bookmark at that millisecond is removed.
                    final ArrayList<AudioBookmarkStore.Bookmark> bookmarks = AudioBookmarkStore.load(activity, audioKey);
                    // Walks backwards so that removals do not shift the indexes still to be
                    // checked.
                    for (int i = bookmarks.size() - 1; i >= 0; --i) {
                        if (((AudioBookmarkStore.Bookmark)bookmarks.get(i)).positionMs == positionMs) {
                            bookmarks.remove(i);
                        }
                    }
                    AudioBookmarkStore.save(activity, audioKey, bookmarks);
                    activity.showMessage(activity.getString(R.string.bookmark_removed));
                    // Reloads the sheet list from the store that was just saved.
                    bookmarkRefresher.run();
                    break;
                }
                break;
            }
            case 0: {
                if (adapter.clickListener != null) {
                    final PremiumAudioActivity activity2 = adapter.clickListener.activity;
                    final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)adapter.clickListener.target;
                    final long positionMs2 = bookmark.positionMs;
                    // Seeking is allowed in bookboard mode, or when the bookmark lies before the
                    // free limit. Otherwise the sheet closes and the reward dialog opens.
                    if (activity2.isBookboardMode() || positionMs2 < activity2.freeLimitMs) {
                        activity2.seekTo(positionMs2);
                        bottomSheetDialog.dismiss();
                        break;
                    }
                    activity2.showMessage(activity2.getString(R.string.premium_only_format));
                    bottomSheetDialog.dismiss();
                    activity2.showRewardDialog(false);
                    break;
                }
                break;
            }
        }
    }
}
