package com.selnotra.notestore.ai;

import com.selnotra.notestore.R;

import okhttp3.Call;

/**
 * Handles a failed chat request: tells the user the AI is offline, then closes out the call.
 */
public final class ErrorReportRunnable implements Runnable {
    public final ChatReplyCallback parent;
    public final Call call;
    public final String message;

    public ErrorReportRunnable(ChatReplyCallback callback, Call call, String str) {
        this.parent = callback;
        this.call = call;
        this.message = str;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.parent.activity;
        mainActivity.showToast(R.string.ai_offline_msg);
        // A null reply lets onReplyReceived treat this call as finished with no answer.
        mainActivity.onReplyReceived(this.call, this.message, null);
    }
}
