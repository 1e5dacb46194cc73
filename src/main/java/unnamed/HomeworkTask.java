package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

import com.selnotra.notestore.ai.HomeworkSolver;

/**
 * Kind 0 refreshes the solver. Any other kind starts the indicator animation, but only while state
 * is 2.
 */
public final class HomeworkTask implements Runnable {
    public final byte field;
    public final HomeworkSolver solver;

    public HomeworkTask(HomeworkSolver homeworkSolver, byte b) {
        this.field = b;
        this.solver = homeworkSolver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.field) {
            case 0:
                HomeworkSolver.Subject[] subjectArr = HomeworkSolver.SUBJECTS;
                this.solver.scrollToSelectedSubject();
                return;
            default:
                HomeworkSolver.Subject[] subjectArr2 = HomeworkSolver.SUBJECTS;
                HomeworkSolver homeworkSolver = this.solver;
                if (homeworkSolver.state == 2) {
                    if (homeworkSolver.bounceAnimator != null) homeworkSolver.bounceAnimator.cancel();
                    // The travel distance is clamped at 0, so an indicator taller than its
                    // container stays in place rather than moving upward.
                    float max = Math.max(0, homeworkSolver.processingView.getHeight() - homeworkSolver.progressView.getHeight());
                    HomeworkSolver homeworkSolver2 = this.solver;
                    homeworkSolver2.bounceAnimator = ObjectAnimator.ofFloat(homeworkSolver2.progressView, View.TRANSLATION_Y, 0.0f, max);
                    this.solver.bounceAnimator.setDuration(1400L);
                    // A repeat count of -1 repeats forever, and mode 2 reverses direction on each
                    // pass. The indicator sweeps down and back every 1400 ms until the animator is
                    // stopped.
                    this.solver.bounceAnimator.setRepeatCount(-1);
                    this.solver.bounceAnimator.setRepeatMode(2);
                    this.solver.bounceAnimator.start();
                    return;
                }
                return;
        }
    }
}
