package com.selnotra.notestore.ai;

import android.content.DialogInterface;

/**
 * Dismissing the dialog without choosing is treated as abandoning the whole session.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final CoinSpendCallback parent;

    public DialogCancelListener(CoinSpendCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        CoinSpendCallback callback = this.parent;
        HomeworkSolver homeworkSolver = callback.solver;
        HomeworkSolver.Subject[] subjectArr = HomeworkSolver.SUBJECTS;
        // Runs on cancel only, not on a button click.
        homeworkSolver.resetSession();
    }
}
