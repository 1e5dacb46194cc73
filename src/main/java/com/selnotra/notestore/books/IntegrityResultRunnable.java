package com.selnotra.notestore.books;

import android.content.Context;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

import unnamed.BackgroundTaskRunnable;

/**
 * Applies the server verification result on the UI thread, either clearing or recording a block.
 */
public final class IntegrityResultRunnable implements Runnable {
    public final String result;
    public final boolean success;
    public final LoginActivity$2 owner;

    public IntegrityResultRunnable(LoginActivity$2 owner, boolean success, String result) {
        this.owner = owner;
        this.success = success;
        this.result = result;
    }

    @Override
    public final void run() {
        LoginActivity activity = owner.activity;

        if (!activity.isActivityAlive()) {
            return;
        }

        if (success) {
            // Runs background task 3 off the UI thread after a successful check.
            IntegritySessionManager.executor.execute(new unnamed.DeferredActionRunnable((byte) 3, activity, true));

            // Clears any stored block so a later start does not show a stale retry wait.
            activity.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().remove("last_block_reason").remove("retry_after").apply();
            activity.verificationView.setVisibility(View.GONE);
            activity.loginView.setVisibility(View.VISIBLE);
        } else {
            activity.hideLoading();

            String reason = result;
            // A server error shows only a toast and stores no block, so the user can retry at
            // once.
            if ("SERVER_ERROR".equals(reason)) {
                CustomToast customToast = new CustomToast(activity.getApplicationContext());
                customToast.message = LocaleHelper.getString(R.string.integrity_failed);
                customToast.show();
                return;
            }

            // 0x493e0 is 300000 ms, the 5 minutes named in the message below.
            long millis = 0x493e0L;

            long retryAfter = System.currentTimeMillis() + millis;
            activity.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putString("last_block_reason", reason).putLong("retry_after", retryAfter).apply();
            // The raw, possibly null reason is what gets stored; this fallback text is used only
            // for display.
            String str4 = reason == null ? "App Not Verified" : reason;
            activity.showBlockedMessage("⏳ Retry after 5 minute(s).\n\n" + str4);
        }
    }
}
