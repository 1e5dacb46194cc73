package com.selnotra.notestore.studio.publish;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.ui.PickerSheet;
import com.selnotra.notestore.studio.ui.StudioUi;

import unnamed.CategoryPickCallback;

/**
 * Opens the category picker for the current draft; the callback is given both text fields.
 */
public final class CategoryPickClickListener implements View.OnClickListener {
    public final PublishWizardActivity activity;
    public final EditText primaryText;
    public final EditText secondaryText;
    public final View anchor;

    public CategoryPickClickListener(PublishWizardActivity activity, EditText primaryText, EditText secondaryText, View anchor) {
        this.activity = activity;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View it) {
        PublishWizardActivity activity = this.activity;
        PublishDraft draft = activity.getViewModel().getDraft();
        // Without a loaded draft there is nothing to pick for, so the click does nothing.
        if (draft == null) {
            return;
        }
        // The current categoryId is passed so the picker can show the existing choice.
        PickerSheet.show(activity, LifecycleOwnerKt.getLifecycleScope(activity), StudioUi.string(R.string.studio_field_category), draft.getCategoryId(),
                c -> PickCategoryOptionsKt.loadCategoryOptions(c), null,
                new CategoryPickCallback(activity, this.primaryText, this.secondaryText, this.anchor, (byte) 6));
    }
}
