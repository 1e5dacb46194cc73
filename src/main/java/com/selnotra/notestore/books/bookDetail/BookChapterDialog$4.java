/*
 * Handles the homework helper's HTTP reply. Both outcomes move to the UI thread, and each path
 * first checks that the hosting activity is still alive. A successful reply is parsed as JSON and
 * its response field is rendered; a body that is not JSON is rendered as it stands. A non-success
 * status requests a coin refund without waiting for it, then runs the error runnable. A network
 * failure dismisses the sheet and shows a toast through the application context.
 */
package com.selnotra.notestore.books.bookDetail;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.render.LocalAnswerRenderer;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The homework helper's reply (HomeworkUploadTask): the answer ("response") is rendered in the
 * sheet's web view and the share button shares it (ShareNotesClickListener); an HTTP error gives
 * the paid coin back and says so (DialogActionRunnable kind 0); a network failure closes the sheet.
 */
public final class BookChapterDialog$4 implements Callback {
    public final BookChapterDialog chapterDialog;
    public final BottomSheetDialog dialog;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final ImageView shareView;

    public BookChapterDialog$4(BookChapterDialog chapterDialog, BottomSheetDialog dialog, WebView webView,
                               ProgressBar progressBar, ImageView shareView) {
        this.chapterDialog = chapterDialog;
        this.dialog = dialog;
        this.webView = webView;
        this.progressBar = progressBar;
        this.shareView = shareView;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        FragmentActivity activity = chapterDialog.getActivity();
        if (!BookChapterDialog.isActivityAlive(activity)) return;
        activity.runOnUiThread(() -> {
            if (dialog.isShowing()) dialog.dismiss();
            if (chapterDialog.appContext != null) {
                android.widget.Toast.makeText(chapterDialog.appContext, LocaleHelper.getLocalizedString(R.string.request_failed), android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String body;
        try {
            // A body can be read only once, so it is read before anything else. A read error is
            // routed into onFailure, the same as a network error.
            body = response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        // Closing releases the connection. The status check below still works because the status
        // code is already held in the Response object.
        response.close();
        FragmentActivity activity = chapterDialog.getActivity();
        if (!BookChapterDialog.isActivityAlive(activity)) return;
        // Covers any non-2xx code, for example 402 or 500. The refund request goes out first, and
        // DialogActionRunnable kind 0 receives the response to report it.
        if (!response.isSuccessful()) {
            refundCoin();
            activity.runOnUiThread(new DialogActionRunnable(this, dialog, response, (byte) 0));
            return;
        }
        String answer;
        try {
            // A JSON object without a response field gives an empty answer. A plain-text reply
            // such as "42" fails to parse and is shown whole.
            answer = new JSONObject(body).optString("response", "");
        } catch (Exception e) {
            answer = body;
        }
        final String text = answer;
        activity.runOnUiThread(() -> {
            // Checked again on the UI thread, because the fragment may have detached or the sheet
            // closed while the reply was on its way.
            if (!chapterDialog.isAdded() || !dialog.isShowing()) return;
            if (progressBar != null) progressBar.setVisibility(android.view.View.GONE);
            if (webView != null) LocalAnswerRenderer.loadAnswer(webView, text, null, null);
            if (shareView != null) {
                shareView.setVisibility(android.view.View.VISIBLE);
                // The share button appears only once an answer exists, and it shares exactly the
                // text that was rendered.
                shareView.setOnClickListener(new ShareNotesClickListener(this, text));
            }
        });
    }

    /** A failed answer costs nothing: subscribers paid no coin, everyone else gets theirs back. */
    private void refundCoin() {
        // Without a context there are no preferences to read, so no refund is attempted.
        if (chapterDialog.getContext() == null) return;
        if (android.preference.PreferenceManager.getDefaultSharedPreferences(chapterDialog.getContext()).getBoolean("is_subs", false)) return;
        // Asks the server to add one coin to the current user, authorised by the session token as
        // a bearer header.
        Request request = new Request.Builder()
                .url("https://api.notes.example/api/add-coins?user_id=" + BookBoard.currentUserId() + "&amount=1")
                .addHeader("Authorization", "Bearer " + BookBoard.getAuthToken())
                .build();
        // Both outcomes are ignored; the response is closed only so its connection is released.
        BookChapterDialog.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response r) {
                r.close();
            }
        });
    }
}
