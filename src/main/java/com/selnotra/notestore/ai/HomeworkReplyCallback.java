package com.selnotra.notestore.ai;

import androidx.annotation.NonNull;

import com.selnotra.notestore.ai.core.AiHttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The solver endpoint's answer to one uploaded photo, read on the UI thread for that request. */
public final class HomeworkReplyCallback implements Callback {
    public final HomeworkSolver solver;
    public final int requestId;
    public final HomeworkSolver.Subject subject;

    public HomeworkReplyCallback(HomeworkSolver solver, int requestId, HomeworkSolver.Subject subject) {
        this.solver = solver;
        this.requestId = requestId;
        this.subject = subject;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        if (call.isCanceled()) return;
        AiHttp.runOnUi(solver, new StaleErrorRunnable(this, requestId));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        String body = null;
        try {
            body = response.body() == null ? null : response.body().string();
        } catch (IOException ignored) {
            // Unreadable: reported as a server error with the status code.
        } finally {
            response.close();
        }
        AiHttp.runOnUi(solver, new ResponseParseRunnable(this, requestId, response.code(), body, subject));
    }
}
