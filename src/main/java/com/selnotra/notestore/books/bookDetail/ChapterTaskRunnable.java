/*
 * Posts a form to the notes renderer using the OkHttp client kept on BookChapterDialog, then
 * returns at once. The reply is handled on OkHttp's callback by BookChapterDialog$5, which
 * receives the dialog, the title and the progress dialog. All fields are set once in the
 * constructor and are only read in run.
 */
package com.selnotra.notestore.books.bookDetail;

import android.app.ProgressDialog;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Background work of the PDF reader's answer sheet; kind 0 turns the AI answer into a notes page:
 * the answer, the chapter title and the reader's contact details go to the renderer, and
 * BookChapterDialog$5 shares the page that comes back (or reports the failure).
 */
public final class ChapterTaskRunnable implements Runnable {
    /**
     * Every value of kind takes the same branch, because the switch has only a default case.
     */
    public final byte kind;
    public final BookChapterDialog chapterDialog;
    public final String answer;
    public final String chapterTitle;
    public final String userEmail;
    public final String userPhone;
    public final ProgressDialog progressDialog;

    public ChapterTaskRunnable(BookChapterDialog chapterDialog, String answer, String chapterTitle, String userEmail,
                               String userPhone, ProgressDialog progressDialog, byte kind) {
        this.kind = kind;
        this.chapterDialog = chapterDialog;
        this.answer = answer;
        this.chapterTitle = chapterTitle;
        this.userEmail = userEmail;
        this.userPhone = userPhone;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                // A null chapter title is sent as an empty field, while the answer, email and
                // phone are sent as given.
                FormBody body = new FormBody.Builder()
                        .add("text", answer)
                        .add("title", chapterTitle == null ? "" : chapterTitle)
                        .add("email", userEmail)
                        .add("phone", userPhone)
                        .build();
                Request request = new Request.Builder()
                        .url("https://render-api.example/public/uploads/render.php")
                        .post(body)
                        .build();
                // enqueue hands the call to OkHttp's dispatcher, so run finishes before any
                // response arrives. The progress dialog is passed on to the callback and is not
                // touched here.
                BookChapterDialog.httpClient.newCall(request).enqueue(new BookChapterDialog$5(chapterDialog, chapterTitle, progressDialog));
                return;
        }
    }
}
