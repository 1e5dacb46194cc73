/*
 * Both callback methods first compare the captured request id with the solver's current one, so a
 * reply for a photo that has since been replaced is dropped without running its task.
 */
package unnamed;

import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.HomeworkSolver;
import com.selnotra.notestore.ai.SolveImageRunnable;
import com.selnotra.notestore.ai.core.AiAds;

/**
 * The homework solver's ad gate for one photo: the solve runs once the gate lets it through, and
 * only if the session that asked (its request id) is still current.
 */
public final class CallbackAdapter implements AiAds.RewardCallback {
    public final HomeworkSolver solver;
    public final int requestId;
    public final SolveImageRunnable task;

    public CallbackAdapter(HomeworkSolver solver, int requestId, SolveImageRunnable task) {
        this.solver = solver;
        this.requestId = requestId;
        this.task = task;
    }

    /** No ad was due: the solve goes ahead. */
    public final void onResult(boolean rewarded, boolean adShown) {
        if (requestId != solver.requestId) return;
        task.run();
    }

    @Override
    public final void onPremiumResult(boolean isAlreadyPremium, boolean canProceed) {
        if (requestId != solver.requestId) return;
        // canProceed alone decides the outcome; isAlreadyPremium is not read.
        if (canProceed) {
            task.run();
            return;
        }
        // No reward: back to the photo so the user can choose again.
        solver.setState(1);
        solver.showMessage(R.string.ad_not_available);
    }
}
