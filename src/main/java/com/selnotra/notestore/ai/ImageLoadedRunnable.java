package com.selnotra.notestore.ai;

import android.graphics.Bitmap;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.ai.core.AiUnlockSheet;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Continuation after a photo finishes loading: rejects a stale request,
 * reports a failed load, then shows the photo and runs the solve directly,
 * behind the signed-out gate, or behind the coins sheet.
 */
public final class ImageLoadedRunnable implements Runnable {
    public final HomeworkSolver solver;
    public final int requestId;
    public final Bitmap bitmap;

    public ImageLoadedRunnable(HomeworkSolver solver, int requestId, Bitmap bitmap) {
        this.solver = solver;
        this.requestId = requestId;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // A newer request has replaced this one since the load began, so its result is dropped
        // without touching the screen.
        if (requestId != solver.requestId) {
            return;
        }
        if (bitmap == null) {
            solver.showMessage(R.string.qs_image_failed);
            return;
        }
        solver.capturedBitmap = bitmap;
        solver.previewImage.setImageBitmap(bitmap);
        solver.setState(1);
        SolveImageRunnable solveAction = new SolveImageRunnable(solver, bitmap);
        // Reset for each photo so a spend made for an earlier photo does not count for this one.
        solver.coinsSpent = false;
        if (!AiHttp.isUnlocked(solver) || !BookBoard.isLoggedIn()) {
            if (!BookBoard.isLoggedIn()) {
                // Signed-out users go through the ad gate; signed-in users who are not unlocked
                // get the coins sheet; otherwise the solve runs at once.
                solver.gateWithAds(solveAction);
            } else {
                AiUnlockSheet.show(
                    solver,
                    LocaleHelper.getString(R.string.get_bb_coins_to_generate),
                    LocaleHelper.getString(R.string.qs_spend_message),
                    LocaleHelper.getString(R.string.qs_spend_invest),
                    LocaleHelper.getString(R.string.home_exit_cancel),
                    new UnlockSheetActions(solver, solveAction));
            }
        } else {
            solveAction.run();
        }
    }
}
