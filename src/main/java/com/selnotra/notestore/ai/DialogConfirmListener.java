package com.selnotra.notestore.ai;

import android.content.DialogInterface;

/**
 * Positive button of the solver's confirm dialog; forwards the captured item to the ad gate.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final CoinSpendCallback parent;
    public final SolveImageRunnable item;

    public DialogConfirmListener(CoinSpendCallback parent, SolveImageRunnable item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CoinSpendCallback callback = this.parent;
        HomeworkSolver homeworkSolver = callback.solver;
        HomeworkSolver.Subject[] subjectArr = HomeworkSolver.SUBJECTS;
        // The item passes through unchanged; gating decides whether solving proceeds.
        homeworkSolver.gateWithAds(this.item);
    }
}
