/*
 * Receives the HTTP result of one ask on OkHttp's callback thread and hands it to the main thread
 * through ReaderAskAi.mainHandler. A transport failure, or a body that cannot be read, posts a
 * DismissToastRunnable for the activity and sheet. A readable response posts a ShareResultRunnable
 * carrying the body text, the response, this callback, the sheet's views and the activity title.
 * The fields are set once at construction and only read afterwards.
 */
package com.selnotra.notestore.reader;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.DismissToastRunnable;
import unnamed.ShareResultRunnable;

/**
 * The homework endpoint's answer for one ask: read on the network thread, shown on the main one.
 */
public final class ReaderAskAi$ask$2$1 implements Callback {
    public final AppCompatActivity activity;
    public final BottomSheetDialog dialog;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final ImageView shareView;
    public final String requestId;

    public ReaderAskAi$ask$2$1(AppCompatActivity activity, BottomSheetDialog dialog, WebView webView,
                               ProgressBar progressBar, ImageView shareView, String requestId) {
        this.activity = activity;
        this.dialog = dialog;
        this.webView = webView;
        this.progressBar = progressBar;
        this.shareView = shareView;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ReaderAskAi.mainHandler.post(new DismissToastRunnable(activity, dialog, (byte) 0));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String text;
        // try-with-resources closes the body however the block ends, and a null body gives an
        // empty string instead of an exception.
        try (ResponseBody body = response.body()) {
            text = body != null ? body.string() : "";
        } catch (IOException e) {
            // A read error takes the same path as a transport failure, and the return keeps any
            // result runnable from being posted.
            onFailure(call, e);
            return;
        }
        // The body is read off the main thread, so only finished text reaches the UI thread; the
        // title becomes a String now, empty when the activity has none.
        ReaderAskAi.mainHandler.post(new ShareResultRunnable(activity, response, dialog, this, webView,
                progressBar, shareView, text, activity.getTitle() != null ? activity.getTitle().toString() : ""));
    }
}
