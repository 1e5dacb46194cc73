package com.selnotra.notestore.studio.publish;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.ui.PickerSheet;
import com.selnotra.notestore.studio.ui.StudioUi;

import unnamed.PublishOptionPickedBlock;

/**
 * Opens a picker for the draft's language (mode 0) or, for any other mode, its subcategory,
 * writing the choice back into the given field.
 */
public final class DetailsPickerClickListener implements View.OnClickListener {
    public final byte mode;
    public final PublishWizardActivity activity;
    public final EditText text;
    public final View view;

    public DetailsPickerClickListener(PublishWizardActivity activity, EditText editText, View view, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = editText;
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        byte mode = this.mode;
        View view = this.view;
        EditText text = this.text;
        switch (mode) {
            case 0:
                {
                    PublishWizardActivity activity = this.activity;
                    PublishDraft draft = activity.getViewModel().getDraft();
                    // Without a loaded draft the click does nothing.
                    if (draft != null) {
                        // The draft's current languageId is passed so the picker can show the
                        // existing choice.
                        PickerSheet.show(activity, LifecycleOwnerKt.getLifecycleScope(activity), StudioUi.string(R.string.studio_field_language), draft.getLanguageId(),
                                c -> PickLanguageOptionsKt.loadLanguageOptions(c), null,
                                new PublishOptionPickedBlock(activity, text, view, (byte) 1));
                    }
                    return;
                }
            default:
                {
                    PublishWizardActivity activity = this.activity;
                    PublishDraft draft = activity.getViewModel().getDraft();
                    if (draft != null) {
                        // A subcategory can only be picked once a category is set.
                        if (draft.getCategoryId() <= 0) {
                            StudioUi.toast(activity, StudioUi.string(R.string.studio_pick_category_first));
                        } else {
                            PickerSheet.show(activity, LifecycleOwnerKt.getLifecycleScope(activity), StudioUi.string(R.string.studio_field_subcategory), draft.getSubcategoryId(),
                                    c -> PickSubcategoryOptionsKt.loadSubcategoryOptions(draft, c), null,
                                    new PublishOptionPickedBlock(activity, text, view, (byte) 0));
                        }
                    }
                    return;
                }
        }
    }
}
