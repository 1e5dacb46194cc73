/*
 * Handles the reply to the coin deduction. The body is read off the UI thread, then
 * DialogActionRunnable kind 2 receives it together with the unlock runnable and checks the status
 * on the UI thread.
 */
package com.selnotra.notestore.books.bookDetail;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The reply to deducting a coin for an unlock: a "status" true runs the unlock
 * (DialogActionRunnable kind 2); a network failure shows a toast (ErrorToastRunnable kind 1).
 */
public final class BookChapterDialog$7 implements Callback {
    public final BookChapterDialog chapterDialog;
    public final Runnable runnable;

    public BookChapterDialog$7(BookChapterDialog chapterDialog, Runnable runnable) {
        this.chapterDialog = chapterDialog;
        this.runnable = runnable;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        FragmentActivity activity = chapterDialog.getActivity();
        if (!BookChapterDialog.isActivityAlive(activity)) return;
        activity.runOnUiThread(() -> {
            // The progress is hidden before the toast, so a failed deduction does not leave the
            // spinner showing.
            chapterDialog.hideProgress();
            new ErrorToastRunnable(this, (byte) 1).run();
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        response.close();
        FragmentActivity activity = chapterDialog.getActivity();
        // If the activity has gone, the reply is dropped and the unlock runnable is never run.
        if (!BookChapterDialog.isActivityAlive(activity)) return;
        activity.runOnUiThread(new DialogActionRunnable(this, body, runnable, (byte) 2));
    }
}
