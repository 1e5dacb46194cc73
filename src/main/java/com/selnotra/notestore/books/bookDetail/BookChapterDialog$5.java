/*
 * Handles the reply from turning an answer into a notes page. On the UI thread the progress dialog
 * is dismissed first, then either the error toast or the share step runs. Only a successful status
 * with a non-empty body counts as a page. Any other status, a missing body or an empty one ends in
 * the same toast as a network failure.
 */
package com.selnotra.notestore.books.bookDetail;

import android.app.ProgressDialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The renderer's reply for an answer turned into a notes page (ChapterTaskRunnable): the page is
 * shared as an HTML file (DialogActionRunnable kind 1); a failure shows a toast (ErrorToastRunnable kind 0).
 */
public final class BookChapterDialog$5 implements Callback {
    public final BookChapterDialog chapterDialog;
    public final String chapterTitle;
    public final ProgressDialog progressDialog;

    public BookChapterDialog$5(BookChapterDialog chapterDialog, String chapterTitle, ProgressDialog progressDialog) {
        this.chapterDialog = chapterDialog;
        this.chapterTitle = chapterTitle;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        FragmentActivity activity = chapterDialog.getActivity();
        if (!BookChapterDialog.isActivityAlive(activity)) return;
        activity.runOnUiThread(() -> {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            // Run directly rather than posted, since this lambda already runs on the UI thread.
            new ErrorToastRunnable(this, (byte) 0).run();
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String html;
        try {
            // An unsuccessful status gives null without reading the body, so a 500 reply carrying
            // an HTML error page is never shared as notes.
            html = response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        response.close();
        FragmentActivity activity = chapterDialog.getActivity();
        // If the activity is gone, nothing is shown and the progress dialog is not touched.
        if (!BookChapterDialog.isActivityAlive(activity)) return;
        activity.runOnUiThread(() -> {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (html == null || html.isEmpty()) {
                new ErrorToastRunnable(this, (byte) 0).run();
            } else {
                // A null chapter title is passed on as empty text, so the share step always
                // receives a string.
                new DialogActionRunnable(this, html, chapterTitle == null ? "" : chapterTitle, (byte) 1).run();
            }
        });
    }
}
