package com.selnotra.notestore.ai;

import okhttp3.Call;

/**
 * Hands the call back to ApplicationWriterActivity without a response.
 */
public final class RetryCallRunnable implements Runnable {
    public final WriterReplyCallback callback;
    public final Call call;
    public final boolean retry;

    public RetryCallRunnable(WriterReplyCallback callback, Call call, boolean retry) {
        this.callback = callback;
        this.call = call;
        this.retry = retry;
    }

    @Override
    public final void run() {
        // Passing a null response lets handleResponse take its failure path with the same call and
        // retry flag.
        callback.activity.handleResponse(call, null, retry);
    }
}
