package com.selnotra.notestore.studio.admin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.data.Feedback;
import com.selnotra.notestore.studio.ui.StudioUi;

/**
 * Long-press handler; variant 0 starts or toggles selection, any other variant copies the comment
 * text.
 */
public final class FeedbackLongClickListener implements View.OnLongClickListener {
    public final byte variant;
    public final AdminFeedbackActivity.Adapter adapter;
    public final Feedback feedback;
    public final AdminFeedbackActivity activity;

    public FeedbackLongClickListener(AdminFeedbackActivity.Adapter adapter, AdminFeedbackActivity adminFeedbackActivity, Feedback feedback, byte variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.activity = adminFeedbackActivity;
        this.feedback = feedback;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.variant) {
            case 0:
                int i = this.feedback.feedbackId;
                if (this.adapter.selectionMode) {
                    this.activity.getViewModel().toggleSelected(i);
                } else {
                    AdminFeedbackViewModel viewModel2 = this.activity.getViewModel();
                    // Adds rather than toggles: a long press outside selection mode always selects
                    // this row, presumably entering selection mode.
                    viewModel2.selectedIds.add(i);
                    viewModel2.publish();
                }
                return true;
            default:
                // While selecting, a long press still only toggles selection instead of copying.
                if (this.adapter.selectionMode) {
                    this.activity.getViewModel().toggleSelected(this.feedback.feedbackId);
                } else {
                    AdminFeedbackActivity context = this.activity;
                    Object systemService = context.getSystemService("clipboard");
                    ClipboardManager manager;
                    // A missing or unexpected service silently skips the copy and its toast.
                    if (systemService instanceof ClipboardManager) {
                        manager = (ClipboardManager) systemService;
                    } else {
                        manager = null;
                    }
                    if (manager != null) {
                        manager.setPrimaryClip(ClipData.newPlainText("feedback", this.feedback.comment));
                        StudioUi.showToast(context, StudioUi.getString(R.string.feedback_copied));
                    }
                }
                return true;
        }
    }
}
