/*
 * Carries everything one decode needs, fixed when the task is built, and does the work in run. run
 * calls parseResponse, treats any exception from it like a null result, and passes the result on
 * to postResult together with gen and onResult.
 */
package com.selnotra.notestore.dashboard;

import android.content.Context;

import androidx.core.util.Consumer;

/**
 * Decodes a because-you-read book detail response on the store's IO thread (parseResponse also
 * caches it) and hands the picks back; a response that gives none reaches the caller as null
 * only when it asked to hear about errors.
 */
final class ResponseDecodeTask implements Runnable {
    private final Context context;
    private final BecauseYouReadStore.Seed seed;
    private final Object body;
    private final boolean notifyOnError;
    private final int gen;
    private final Consumer<BecauseYouReadStore.Result> onResult;

    ResponseDecodeTask(Context context, BecauseYouReadStore.Seed seed, Object body, boolean notifyOnError,
            int gen, Consumer<BecauseYouReadStore.Result> onResult) {
        this.context = context;
        this.seed = seed;
        this.body = body;
        this.notifyOnError = notifyOnError;
        this.gen = gen;
        this.onResult = onResult;
    }

    @Override
    public void run() {
        BecauseYouReadStore.Result result = null;
        try {
            result = BecauseYouReadStore.parseResponse(context, seed, body);
        } catch (Exception ignored) {
        }
        // When notifyOnError is false, a failed or empty decode posts nothing, so onResult is
        // never called for it.
        if (result != null || notifyOnError) {
            BecauseYouReadStore.postResult(gen, onResult, result);
        }
    }
}
