/*
 * OkHttp callback for one chat request; both outcomes are moved to the UI thread through
 * AiHttp.runOnUi. A network failure goes to ErrorReportRunnable. Any HTTP response, successful or
 * not, ends in activity.onReplyReceived with the call and query, so the screen can match it to its
 * request.
 */
package com.selnotra.notestore.ai;

import androidx.annotation.NonNull;

import com.selnotra.notestore.ai.core.AiHttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The AI proxy's answer to one chat question, handed to the chat screen on the UI thread. */
public final class ChatReplyCallback implements Callback {
    public final MainActivity activity;
    public final String query;

    public ChatReplyCallback(MainActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // A cancelled call belongs to a screen that has moved on.
        if (call.isCanceled()) return;
        AiHttp.runOnUi(activity, new ErrorReportRunnable(this, call, query));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        String reply = null;
        try {
            // The body is read even on an error status, and close in finally releases the
            // connection either way.
            String body = response.body() == null ? null : response.body().string();
            if (response.isSuccessful()) reply = MainActivity.extractReplyText(body);
        } catch (Exception ignored) {
            // An unreadable answer counts as no answer.
        } finally {
            response.close();
        }
        // It is null for a non-2xx status, an empty body or a parse failure.
        final String answer = reply;
        AiHttp.runOnUi(activity, () -> activity.onReplyReceived(call, query, answer));
    }
}
