package com.selnotra.notestore.studio.author;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.publish.PickSubcategoryOptionsKt;
import com.selnotra.notestore.studio.publish.PickLanguageOptionsKt;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.ui.PickerSheet;
import com.selnotra.notestore.studio.ui.StudioUi;

import unnamed.PickerOptionAction;

/**
 * Variant 0 opens the language picker, any other value the subcategory picker; both do nothing
 * until a draft is loaded.
 */
public final class BookPickerClickListener implements View.OnClickListener {
    public final byte variant;
    public final EditText categoryInput;
    public final View root;
    public final StudioEditBookActivity activity;

    public BookPickerClickListener(StudioEditBookActivity studioEditBookActivity, EditText editText, View view, byte variant) {
        this.variant = variant;
        this.activity = studioEditBookActivity;
        this.categoryInput = editText;
        this.root = view;
    }

    @Override
    public final void onClick(View clicked) {
        byte variant = this.variant;
        View view = this.root;
        EditText categoryInputX = this.categoryInput;
        StudioEditBookActivity activity = this.activity;
        switch (variant) {
            case 0:
                PublishDraft b = activity.getViewModel().getDraft();
                if (b == null) {
                    return;
                }
                // The current language id is passed so the sheet can mark the existing choice.
                PickerSheet.show(
                        activity,
                        LifecycleOwnerKt.getLifecycleScope(activity),
                        StudioUi.getString(R.string.studio_field_language),
                        b.getLanguageId(),
                        c -> PickLanguageOptionsKt.loadLanguageOptions(c),
                        null,

                        new PickerOptionAction(activity, categoryInputX, view, (byte) 1));
                return;
            default:
                PublishDraft b2 = activity.getViewModel().getDraft();
                if (b2 == null) {
                    return;
                }
                // Subcategories depend on the category, so with no category chosen (id 0 or less)
                // a toast is shown instead of the picker.
                if (b2.getCategoryId() <= 0) {
                    StudioUi.showToast(activity, StudioUi.getString(R.string.studio_pick_category_first));
                    return;
                }
                PickerSheet.show(
                        activity,
                        LifecycleOwnerKt.getLifecycleScope(activity),
                        StudioUi.getString(R.string.studio_field_subcategory),
                        b2.getSubcategoryId(),
                        c -> PickSubcategoryOptionsKt.loadSubcategoryOptions(b2, c),
                        null,
                        new PickerOptionAction(activity, categoryInputX, view, (byte) 0));
                return;
        }
    }
}
