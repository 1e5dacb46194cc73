package com.selnotra.notestore.ai;

import android.view.View;

/** Selects a subject tab: remembers it and reflects it on the tabs. */
public final class SubjectSelectListener implements View.OnClickListener {
    public final HomeworkSolver solver;
    public final int index;

    public SubjectSelectListener(HomeworkSolver solver, int index) {
        this.solver = solver;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // The index must be within subjects and the tab children; it is stored as the subject key
        // so a later start can restore it.
        solver.selectedSubject = index;
        solver.prefs.edit().putString("subject",
            HomeworkSolver.SUBJECTS[index].key).apply();
        for (int i = 0; i < solver.subjectTabs.getChildCount(); i++) {
            // Exactly one tab ends up selected, the one at this index.
            solver.subjectTabs.getChildAt(i).setSelected(i == index);
        }
        solver.scrollToSelectedSubject();
    }
}
