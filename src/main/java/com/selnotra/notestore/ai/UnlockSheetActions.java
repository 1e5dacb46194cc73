package com.selnotra.notestore.ai;

import android.content.Intent;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.ai.core.AiUnlockSheet;
import com.selnotra.notestore.ai.core.BbCoins;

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
        BbCoins.spend(solver, new CoinSpendCallback(solver, requestId, task));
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
