/*
 * Handles the result of paying coins for one homework solve, but only if the solver is still on
 * the session that asked. It checks this by comparing the stored requestId with solver.requestId.
 * On payment it marks the coins spent, shows a message and runs the held SolveImageRunnable on the
 * calling thread. If there are too few coins, it returns the screen to state 1 and offers a dialog
 * whose buttons get listeners that hold this callback. On an error it shows the message and resets
 * the session.
 */
package com.selnotra.notestore.ai;

import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.BbCoins;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The outcome of paying coins for one homework solve (chosen on the unlock sheet), for the
 * session {@link #requestId} that asked.
 */
public final class CoinSpendCallback implements BbCoins.SpendCallback {
    public final HomeworkSolver solver;
    public final int requestId;
    /**
     * Held from the unlock sheet until payment succeeds; it is run only by onSpent.
     */
    public final SolveImageRunnable task;

    public CoinSpendCallback(HomeworkSolver solver, int requestId, SolveImageRunnable task) {
        this.solver = solver;
        this.requestId = requestId;
        this.task = task;
    }

    @Override
    public void onSpent() {
        // The session changed while the coins were being spent. The coins are refunded
        // right away, because no task will run to use them.
        if (requestId != solver.requestId) {
            BbCoins.refund();
            return;
        }
        // This is set before the task runs, so any error raised by the task triggers a
        // refund.
        solver.coinsSpent = true;
        solver.showMessage(R.string.ai_quiz_coins_spent);
        task.run();
    }

    @Override
    public void onInsufficient() {
        // A stale session gets nothing here: no coins were taken, so there is nothing to undo.
        if (requestId != solver.requestId) {
            return;
        }
        // The screen goes back to the image preview, because no coins were taken.
        solver.setState(1);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(solver, R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setTitle(LocaleHelper.getString(R.string.ai_quiz_insufficient_title));
        builder.setMessage(LocaleHelper.getString(R.string.ai_quiz_insufficient_message));
        builder.setPositiveButton(LocaleHelper.getString(R.string.ai_quiz_buy_coins), new DialogConfirmListener(this, task));
        // The byte 1 tells the shared listener class which action to take for Cancel.
        builder.setNegativeButton(LocaleHelper.getString(R.string.cancel), new SpendDialogClickListener(this, (byte) 1));
        builder.setOnCancelListener(new DialogCancelListener(this));
        builder.show();
    }

    @Override
    public void onError(int messageRes) {
        // A stale session's error is dropped, so it cannot reset the session now shown.
        if (requestId != solver.requestId) {
            return;
        }
        solver.showMessage(messageRes);
        solver.resetSession();
    }
}
