package com.selnotra.notestore.ai;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Posted from the network callback; shows the failure message unless a newer request has
 * superseded this one.
 */
public final class StaleErrorRunnable implements Runnable {

    public final SolveCallback parent;
    public final int requestId;

    public StaleErrorRunnable(SolveCallback parent, int requestId) {
        this.parent = parent;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        SolveCallback callback = this.parent;
        HomeworkSolver homeworkSolver = callback.solver;
        // A mismatch means the user started another request or reset, so this result is dropped
        // silently.
        if (this.requestId != homeworkSolver.requestId) {
            return;
        }
        // The refund wording is chosen while coinsSpent is still true, that is, before a
        // successful answer clears it.
        homeworkSolver.showError(homeworkSolver.coinsSpent ? LocaleHelper.getString(R.string.err_homework_failed_refund) : LocaleHelper.getString(R.string.err_homework_failed));
    }
}
