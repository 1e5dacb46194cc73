package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotra.notestore.studio.author.StudioEditBookActivity;
import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.ui.PickerSheet;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PickerOptionAction implements Function1 {
    public final byte mode;
    public final StudioEditBookActivity activity;
    public final EditText editText;
    public final View rootView;

    public PickerOptionAction(StudioEditBookActivity studioEditBookActivity, EditText editText, View view, byte b) {
        this.mode = b;
        this.activity = studioEditBookActivity;
        this.editText = editText;
        this.rootView = view;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        View rootView = this.rootView;
        TextView editText = this.editText;
        StudioEditBookActivity activity = this.activity;
        // Both modes store the picked option's id and label in the draft, then show the label and
        // clear the error on their field; they differ only in which draft fields and layout they
        // touch.
        switch (this.mode) {
            case 0: {
                PickerSheet.Option option = (PickerSheet.Option) obj;
                Set entries = StudioEditBookActivity.entries;
                PublishDraft draft = activity.getDraftState().getValue();
                // When there is no draft yet, nothing is stored, but the text field is still
                // updated.
                if (draft != null) {
                    activity.getDraftState().setValue(draft.withSubcategory(option.id, option.label));
                }
                editText.setText(option.label);
                TextInputLayout layout = rootView.findViewById(2131364693);
                if (layout != null) {
                    layout.setError(null);
                    layout.setErrorEnabled(false);
                }
                return unit;
            }
            default: {
                PickerSheet.Option option = (PickerSheet.Option) obj;
                Set entries = StudioEditBookActivity.entries;
                PublishDraft draft = activity.getDraftState().getValue();
                if (draft != null) {
                    activity.getDraftState().setValue(draft.withLanguage(option.id, option.label));
                }
                editText.setText(option.label);
                TextInputLayout layout = rootView.findViewById(2131364682);
                if (layout != null) {
                    layout.setError(null);
                    layout.setErrorEnabled(false);
                }
                return unit;
            }
        }
    }
}
