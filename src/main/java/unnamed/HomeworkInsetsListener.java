package unnamed;

import android.view.View;

import com.selnotra.notestore.ai.HomeworkSolver;
import com.selnotra.notestore.utils.SafeWindowInsets;

/**
 * Pads the homework screen's views from the system inset edges plus the fixed offsets given at
 * construction.
 */
public final class HomeworkInsetsListener implements SafeWindowInsets.ApplyListener {
    public final int bottomOffset;
    public final int extraBottom;
    public final int extraTop;
    public final HomeworkSolver solver;
    public final int topOffset;

    public HomeworkInsetsListener(HomeworkSolver homeworkSolver, int topOffset, int bottomOffset, int extraTop, int extraBottom) {
        this.solver = homeworkSolver;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        this.extraTop = extraTop;
        this.extraBottom = extraBottom;
    }

    @Override // com.selnotra.notestore.utils.SafeWindowInsets.ApplyListener
    public final void applyWindowInsets(SafeWindowInsets.Edges edges) {
        HomeworkSolver.Subject[] subjectArr = HomeworkSolver.SUBJECTS;
        HomeworkSolver homeworkSolver = this.solver;
        View view = homeworkSolver.inputView;
        // Only the top padding of the input view tracks the insets; its other three sides keep
        // their current padding.
        view.setPadding(view.getPaddingLeft(), edges.top + this.topOffset, homeworkSolver.inputView.getPaddingRight(), homeworkSolver.inputView.getPaddingBottom());
        View view2 = homeworkSolver.idleView;
        view2.setPadding(view2.getPaddingLeft(), homeworkSolver.idleView.getPaddingTop(), homeworkSolver.idleView.getPaddingRight(), edges.bottom + this.bottomOffset);
        View view3 = homeworkSolver.bottomBar;
        // The bottom bar takes both edges, each plus its own extra value.
        view3.setPadding(view3.getPaddingLeft(), edges.top + this.extraTop, homeworkSolver.bottomBar.getPaddingRight(), edges.bottom + this.extraBottom);
        View view4 = homeworkSolver.permissionBanner;
        // The permission banner uses the raw top and bottom insets with no offset.
        view4.setPadding(view4.getPaddingLeft(), edges.top, homeworkSolver.permissionBanner.getPaddingRight(), edges.bottom);
        // The result view takes all four inset edges, replacing any padding it had before.
        homeworkSolver.resultView.setPadding(edges.left, edges.top, edges.right, edges.bottom);
    }
}
