/*
 * Serves two screens by checking the activity type. The book editor updates through its VM, any
 * other activity is cast to the publish wizard, and then both share the same field updates.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.author.StudioEditBookActivity;
import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.publish.PublishWizardActivity;
import com.selnotra.notestore.studio.ui.PickerSheet;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Called when a category is picked in the publish wizard or the book editor (kind 7): the draft takes the category, and the
 * subcategory, which belongs to the old category, is cleared together with its field.
 */
public final class CategoryPickCallback implements Function1 {
    public final byte kind;
    public final android.app.Activity activity;
    public final EditText categoryText;
    public final EditText subcategoryText;
    public final View root;

    public CategoryPickCallback(android.app.Activity activity, EditText categoryText, EditText subcategoryText, View root, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.categoryText = categoryText;
        this.subcategoryText = subcategoryText;
        this.root = root;
    }

    @Override
    public final Object invoke(Object obj) {
        // The picked item must be a PickerSheet.Option; its id goes to the draft, and its label
        // goes to both the draft and the field.
        PickerSheet.Option option = (PickerSheet.Option) obj;
        if (activity instanceof StudioEditBookActivity) {
            StudioEditBookActivity.VM model = ((StudioEditBookActivity) activity).getViewModel();
            // Without a draft the model is left alone, but the text fields below still change.
            if (model.getDraft() != null) model.updateDraft(model.getDraft().withCategory(option.getId(), option.getLabel()));
        } else {
            // Any activity that is not the editor is taken to be the wizard, so any other activity
            // type throws here.
            PublishWizardActivity wizard = (PublishWizardActivity) activity;
            PublishDraft draft = wizard.getViewModel().getDraft();
            if (draft != null) {
                wizard.getViewModel().update(draft.withCategory(option.getId(), option.getLabel()), false);
            }
        }
        categoryText.setText(option.getLabel());
        subcategoryText.setText("");
        // The category field's error is cleared and disabled now that a value is present; a layout
        // without til_category is skipped.
        TextInputLayout layout = root.findViewById(R.id.til_category);
        if (layout != null) {
            layout.setError(null);
            layout.setErrorEnabled(false);
        }
        return Unit.INSTANCE;
    }
}
