/*
 * Handles the balance check that runs before a coin unlock. It does no decision-making itself: it
 * hands the reply body, the activity and the pending unlock runnable to CoinCheckRunnable on the
 * UI thread.
 */
package com.selnotra.notestore.books.bookDetail;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The get-coins reply of the reader's coin unlock: CoinCheckRunnable reads the balance on the UI
 * thread and deducts a coin before running the unlock, or offers to buy coins.
 */
public final class BookChapterDialog$6 implements Callback {
    public final BookChapterDialog chapterDialog;
    public final Runnable runnable;

    public BookChapterDialog$6(BookChapterDialog chapterDialog, Runnable runnable) {
        this.chapterDialog = chapterDialog;
        this.runnable = runnable;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        FragmentActivity activity = chapterDialog.getActivity();
        if (!BookChapterDialog.isActivityAlive(activity)) return;
        // An unreadable reply lands in CoinCheckRunnable's parse failure, which hides the progress.
        activity.runOnUiThread(new CoinCheckRunnable(this, activity, "", runnable));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // The body is read on the callback thread, so no network reading happens on the UI thread.
        // A missing body becomes empty text, and closing afterwards releases the connection.
        String body = response.body() != null ? response.body().string() : "";
        response.close();
        FragmentActivity activity = chapterDialog.getActivity();
        // A finished or destroyed activity drops the reply, so neither the unlock nor the coin
        // purchase offer runs.
        if (!BookChapterDialog.isActivityAlive(activity)) return;
        activity.runOnUiThread(new CoinCheckRunnable(this, activity, body, runnable));
    }
}
