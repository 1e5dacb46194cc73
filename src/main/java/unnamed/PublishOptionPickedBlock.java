package unnamed;

import android.view.View;
import android.widget.EditText;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.publish.PublishWizardActivity;
import com.selnotra.notestore.studio.ui.PickerSheet;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Called when an option is picked in the publish wizard's picker sheet. Variant 0 sets the genre,
 * and every other variant sets the language.
 */
public final class PublishOptionPickedBlock implements Function1 {
    public final byte variant;
    public final PublishWizardActivity activity;
    public final EditText field;
    public final View root;

    public PublishOptionPickedBlock(PublishWizardActivity publishWizardActivity, EditText editText, View view, byte b) {
        this.variant = b;
        this.activity = publishWizardActivity;
        this.field = editText;
        this.root = view;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        View view = this.root;
        EditText editText = this.field;
        PublishWizardActivity publishWizardActivity = this.activity;
        switch (b) {
            case 0:
                PickerSheet.Option option = (PickerSheet.Option) obj;
                int i = PublishWizardActivity.DEFAULT_FLAG;
                // Fails fast if the picked option is null.
                option.getClass();
                PublishDraft publishDraft = publishWizardActivity.getViewModel().getDraft();
                if (publishDraft != null) {
                    // The mask -12289 clears bits 12 and 13, so only the genre id and label
                    // replace draft values. All other fields keep their current value. The
                    // trailing false is passed through to updateDraft.
                    publishWizardActivity.getViewModel().update(publishDraft.withSubcategory(option.getId(), option.getLabel()), false);
                }
                // The field is updated even when no draft exists yet, so the UI can show a choice
                // the view model has not stored.
                editText.setText(option.getLabel());
                TextInputLayout textInputLayout = view.findViewById(R.id.layoutGenre);
                if (textInputLayout != null) {
                    textInputLayout.setError(null);
                    textInputLayout.setErrorEnabled(false);
                }
                return unit;
            default:
                PickerSheet.Option option2 = (PickerSheet.Option) obj;
                int i2 = PublishWizardActivity.DEFAULT_FLAG;
                option2.getClass();
                PublishDraft publishDraft2 = publishWizardActivity.getViewModel().getDraft();
                if (publishDraft2 != null) {
                    // The mask -769 clears bits 8 and 9, so only the language id and label are
                    // taken from the option.
                    publishWizardActivity.getViewModel().update(publishDraft2.withLanguage(option2.getId(), option2.getLabel()), false);
                }
                editText.setText(option2.getLabel());
                TextInputLayout textInputLayout2 = view.findViewById(R.id.layoutLanguage);
                if (textInputLayout2 != null) {
                    textInputLayout2.setError(null);
                    textInputLayout2.setErrorEnabled(false);
                }
                return unit;
        }
    }
}
