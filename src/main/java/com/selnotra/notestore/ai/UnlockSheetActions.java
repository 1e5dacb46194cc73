package com.selnotra.notestore.ai;

import android.content.Intent;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiUnlockSheet;
import com.selnotra.notestore.ai.core.BbCoins;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Handles the choices on the unlock sheet for one pending solve task: watch an ad, spend coins,
 * buy premium, or cancel.
 */
class UnlockSheetActions implements AiUnlockSheet.Actions {
    public final HomeworkSolver solver;
    public final SolveImageRunnable task;

    public UnlockSheetActions(HomeworkSolver solver, SolveImageRunnable task) {
        this.solver = solver;
        this.task = task;
    }

    @Override
    public final void onWatchAd() {
        solver.gateWithAds(this.task);
    }

    @Override
    public final void onUseCoins() {
        HomeworkSolver solver = this.solver;
        // The id is captured before the asynchronous spend, so a reset that happens meanwhile can
        // be detected.
        int requestId = solver.requestId;
        solver.setState(2);
        BbCoins.spend(solver, new BbCoins.SpendCallback(){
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
                if (requestId != solver.requestId) {
                    return;
                }
                // The screen goes back to the image preview, because no coins were taken.
                solver.setState(1);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(solver, R.style.ThemeOverlay_App_MaterialAlertDialog)
                        .setTitle(LocaleHelper.getString(R.string.ai_quiz_insufficient_title));
                builder.setMessage(LocaleHelper.getString(R.string.ai_quiz_insufficient_message));
                builder.setPositiveButton(LocaleHelper.getString(R.string.ai_quiz_buy_coins), new DialogConfirmListener(this, task));
                builder.setNegativeButton(LocaleHelper.getString(R.string.cancel), new SpendDialogClickListener(this, (byte) 1));
                builder.setOnCancelListener(new DialogCancelListener(this));
                builder.show();
            }

            @Override
            public void onError(int messageRes) {
                if (requestId != solver.requestId) {
                    return;
                }
                solver.showMessage(messageRes);
                solver.resetSession();
            }
        });
    }

    @Override
    public final void onBuyPremium() {
        HomeworkSolver solver = this.solver;
        // The session is reset before opening the premium screen. The pending solve is dropped.
        solver.resetSession();
        solver.startActivity(new Intent(solver, BuyPremiumActivity.class));
    }

    @Override
    public final void onCancel() {
        solver.resetSession();
    }
}
