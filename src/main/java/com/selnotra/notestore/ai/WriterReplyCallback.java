/*
 * Receives the OkHttp result of a letter request on a worker thread and passes it to
 * ApplicationWriterActivity on the UI thread, only while the activity is alive. A failure other
 * than a cancel goes to a RetryCallRunnable along with the call and the retry flag. A response is
 * copied into a new Response whose body is an in-memory byte array, so the UI thread can read it
 * after the original is closed.
 */
package com.selnotra.notestore.ai;

import androidx.annotation.NonNull;

import com.selnotra.notestore.ai.core.AiHttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The AI proxy's answer for the letter writer, handed to it on the UI thread. */
public final class WriterReplyCallback implements Callback {
    public final ApplicationWriterActivity activity;
    public final String prompt;
    public final boolean retry;

    public WriterReplyCallback(ApplicationWriterActivity activity, String prompt, boolean retry) {
        this.activity = activity;
        this.prompt = prompt;
        this.retry = retry;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // A cancelled call reports nothing to the screen.
        if (call.isCanceled()) return;
        AiHttp.runOnUi(activity, new RetryCallRunnable(this, call, retry));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // The body is read here, off the UI thread, and handed on already buffered.
        Response buffered;
        try {
            // A missing body becomes an empty byte array, so the copy always has a body.
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            buffered = response.newBuilder()
                    .body(ResponseBody.create(bytes, response.body() == null ? null : response.body().contentType()))
                    .build();
        } catch (IOException e) {
            // A body that cannot be read reaches handleResponse as a null response.
            buffered = null;
        } finally {
            // The original is closed whether or not the read worked, which releases its
            // connection.
            response.close();
        }
        final Response result = buffered;
        AiHttp.runOnUi(activity, () -> activity.handleResponse(call, result, retry));
    }
}
