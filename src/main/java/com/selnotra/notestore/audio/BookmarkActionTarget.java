package com.selnotra.notestore.audio;

/**
 * Pairs the activity with a target. The target is a BottomSheetDialog for taps and a
 * BookmarkRefresher for long presses, and callers cast it to that type.
 */
public final class BookmarkActionTarget implements PremiumAudioActivity.BookmarkAction {
    public final PremiumAudioActivity activity;
    public final Object target;

    public BookmarkActionTarget(final PremiumAudioActivity activity, final Object target) {
        this.activity = activity;
        this.target = target;
    }
}
