/*
 * Carries the lookup result and the launch flag to the hand-off screen and applies them only while
 * the activity is alive.
 */
package unnamed;

import com.selnotra.notestore.ReadingHandoffActivity;

/**
 * The book lookup of the reading hand-off screen has ended (BackgroundTaskRunnable2 kind 5): on
 * the main thread the found book (or none) is shown and, on a fresh launch, the hand-off goes on,
 * as the screen does itself when the link names no book.
 */
public final class HandoffBookUiRunnable implements Runnable {
    public final ReadingHandoffActivity activity;
    public final ReadingHandoffActivity.HandoffBook book;
    public final boolean initialState;
    public final byte kind;

    public HandoffBookUiRunnable(ReadingHandoffActivity activity, ReadingHandoffActivity.HandoffBook book, boolean initialState, byte kind) {
        this.activity = activity;
        this.book = book;
        this.initialState = initialState;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A finishing or destroyed screen gets neither the book nor the hand-off.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The book is bound even when it is null, so a failed lookup also updates the screen.
        activity.bindBook(book);
        if (initialState) {
            // startHandoff is told whether a book was found; when initialState is false, only the
            // binding happens.
            activity.startHandoff(book != null);
        }
    }
}
