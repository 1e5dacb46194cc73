/*
 * Supplies the base hand-off screen with the book id taken from the "notification-book-id" extra,
 * which is null when the extra is missing, and adds no behaviour of its own when the hand-off
 * starts.
 */
package com.selnotra.notestore;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The continue-reading reminder's screen: a tap on the notification NotificationReceiver shows
 * opens it with the reminded book's id, and the hand-off card offers to read that book, open the
 * app or go to the library.
 */
public class ContinueReadingActivity extends ReadingHandoffActivity {

    @Nullable
    @Override
    public String extractBookId(@NonNull Intent intent) {
        return intent.getStringExtra("notification-book-id");
    }

    /** Nothing more to do on its own: the card waits for one of its three buttons. */
    @Override
    public void startHandoff(boolean bookFound) { }
}
