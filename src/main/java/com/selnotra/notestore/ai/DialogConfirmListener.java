package com.selnotra.notestore.ai;

import android.content.DialogInterface;

/**
 * Positive button of the solver's confirm dialog; forwards the captured item to the ad gate.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final HomeworkSolver$4 parent;
    public final SolveImageRunnable item;

    public DialogConfirmListener(HomeworkSolver$4 parent, SolveImageRunnable item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeworkSolver$4 homeworkSolver$4 = this.parent;
        HomeworkSolver homeworkSolver = homeworkSolver$4.solver;
        HomeworkSolver.Subject[] subjectArr = HomeworkSolver.subjects;
        // The item passes through unchanged; gating decides whether solving proceeds.
        homeworkSolver.gateWithAds(this.item);
    }
}
