package com.selnotra.notestore.studio.admin;

import android.view.View;

import com.selnotra.notestore.studio.data.Feedback;

import java.util.HashSet;

/**
 * Row tap: in selection mode toggles the row's selection, otherwise toggles its expanded state.
 */
public final class FeedbackToggleListener implements View.OnClickListener {
    public final AdminFeedbackActivity activity;
    public final AdminFeedbackActivity.Adapter adapter;
    public final Feedback feedback;

    public FeedbackToggleListener(AdminFeedbackActivity.Adapter adapter, AdminFeedbackActivity adminFeedbackActivity, Feedback feedback) {
        this.adapter = adapter;
        this.activity = adminFeedbackActivity;
        this.feedback = feedback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.feedback.feedbackId;
        if (this.adapter.selectionMode) {
            this.activity.getViewModel().toggleSelected(i);
            return;
        }
        AdminFeedbackViewModel viewModel2 = this.activity.getViewModel();
        HashSet expandedIds = viewModel2.expandedIds;
        // Toggle the expanded state of this feedback entry
        if (!expandedIds.remove(i)) {
            expandedIds.add(i);
        }
        // The set is mutated directly, so the state must be re-emitted for the list to redraw.
        viewModel2.publish();
    }
}
