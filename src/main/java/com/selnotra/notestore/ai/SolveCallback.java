package com.selnotra.notestore.ai;

import com.selnotra.notestore.ai.core.AiHttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback for one solve request. It runs on a background thread and passes every outcome
 * to the UI thread, tagged with the request id it was created with.
 */
class SolveCallback implements Callback {
    public final HomeworkSolver solver;
    public final int requestId;
    public final HomeworkSolver.Subject subject;

    public SolveCallback(HomeworkSolver solver, int requestId, HomeworkSolver.Subject subject) {
        this.solver = solver;
        this.requestId = requestId;
        this.subject = subject;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        StaleErrorRunnable task = new StaleErrorRunnable(this, requestId);
        AiHttp.runOnUi(solver, task);
    }

    @Override
    public void onResponse(Call call, Response response) {
        int code = response.code();
        // This stays null when the response is not successful, has no body, or fails to read. The
        // status code is still passed along so the UI can report the error.
        String responseBodyString = null;
        // Try-with-resources closes the body even when reading it fails.
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                responseBodyString = body.string();
            }
        } catch (Exception ignored) {
        }
        ResponseParseRunnable task = new ResponseParseRunnable(this, requestId, code, responseBodyString, subject);
        AiHttp.runOnUi(solver, task);
    }
}
