package com.selnotra.notestore.ai;

import android.content.DialogInterface;

/**
 * Dismissing the dialog without choosing is treated as abandoning the whole session.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final HomeworkSolver$4 parent;

    public DialogCancelListener(HomeworkSolver$4 parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HomeworkSolver$4 homeworkSolver$4 = this.parent;
        HomeworkSolver homeworkSolver = homeworkSolver$4.solver;
        HomeworkSolver.Subject[] subjectArr = HomeworkSolver.subjects;
        // Runs on cancel only, not on a button click.
        homeworkSolver.resetSession();
    }
}
