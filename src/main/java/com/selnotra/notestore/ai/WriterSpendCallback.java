/*
 * Handles the coin payment for one letter prompt and ignores every result once the activity is
 * finishing or destroyed. Payment starts generate with the prompt and retry set to false. Too few
 * coins or an error first clear the loading state, then show either a buy-coins dialog or the
 * error message.
 */
package com.selnotra.notestore.ai;

import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Coins paid for one letter: the letter is written; too few coins offer the coin store. */
public final class WriterSpendCallback implements com.selnotra.notestore.ai.core.BbCoins.SpendCallback {
    public final ApplicationWriterActivity activity;
    public final String prompt;

    public WriterSpendCallback(ApplicationWriterActivity activity, String prompt) {
        this.activity = activity;
        this.prompt = prompt;
    }

    @Override
    public void onSpent() {
        if (!AiHttp.isAlive(activity)) return;
        // retry false marks this as a first attempt for the paid prompt.
        activity.generate(prompt, false);
    }

    @Override
    public void onInsufficient() {
        if (!AiHttp.isAlive(activity)) return;
        // Loading is cleared before the dialog so the screen does not stay busy behind it.
        activity.setLoading(false);
        // The buy button's listener holds this callback with tag 0; Cancel has no listener and
        // only closes the dialog.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(LocaleHelper.getString(R.string.ai_quiz_insufficient_title))
                .setMessage(LocaleHelper.getString(R.string.ai_quiz_insufficient_message))
                .setPositiveButton(LocaleHelper.getString(R.string.ai_quiz_buy_coins), new SpendDialogClickListener(this, (byte) 0))
                .setNegativeButton(LocaleHelper.getString(R.string.cancel), null)
                .show();
    }

    @Override
    public void onError(int messageRes) {
        if (!AiHttp.isAlive(activity)) return;
        activity.setLoading(false);
        activity.showMessage(messageRes);
    }
}
