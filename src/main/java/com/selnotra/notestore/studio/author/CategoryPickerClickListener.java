package com.selnotra.notestore.studio.author;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.publish.PickCategoryOptionsKt;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.ui.PickerSheet;
import com.selnotra.notestore.studio.ui.StudioUi;

import unnamed.CategoryPickCallback;

/**
 * Opens the category picker; both text fields go to the callback so a pick can update the category
 * and the subcategory that depends on it.
 */
public final class CategoryPickerClickListener implements View.OnClickListener {
    public final StudioEditBookActivity activity;
    public final EditText subcategoryInput;

    public final View root;

    public final EditText categoryInput;
    public CategoryPickerClickListener(StudioEditBookActivity studioEditBookActivity, EditText editText, EditText editText2, View view) {
        this.activity = studioEditBookActivity;
        this.categoryInput = editText;
        this.subcategoryInput = editText2;
        this.root = view;
    }

    @Override
    public final void onClick(View view) {
        PublishDraft b;
        StudioEditBookActivity activity = this.activity;
        EditText categoryInput = this.categoryInput;
        EditText subcategoryInput = this.subcategoryInput;
        View root = this.root;

        b = activity.getViewModel().getDraft();
        // Without a loaded draft there is no current category to show, so the click is ignored.
        if (b == null) {
            return;
        }
        PickerSheet.show(
                activity,
                LifecycleOwnerKt.getLifecycleScope(activity),
                StudioUi.getString(R.string.studio_field_category),
                b.getCategoryId(),
                c -> PickCategoryOptionsKt.loadCategoryOptions(c),
                null,
                new CategoryPickCallback(activity, categoryInput, subcategoryInput, root, (byte) 7));
    }
}
