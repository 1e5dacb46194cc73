package com.selnotra.notestore.studio.admin;

import android.text.Editable;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.selnotra.notestore.studio.data.Feedback;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.selnotra.notestore.R;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;

import unnamed.ImeSessionState;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Sheet submit handler: validates title and message, then disables the button and launches the
 * push coroutine in the view-model scope.
 */
public final class FeedbackSubmitListener implements View.OnClickListener {
    public final AdminFeedbackActivity activity;
    public final SwitchMaterial optionSwitch;
    public final Feedback feedback;
    public final TextInputEditText titleInput;
    public final TextInputEditText messageInput;
    public final MaterialButton submitButton;
    public final BottomSheetDialog sheet;

    public FeedbackSubmitListener(TextInputEditText titleInput, TextInputEditText messageInput, MaterialButton materialButton, AdminFeedbackActivity adminFeedbackActivity, Feedback feedback, SwitchMaterial optionSwitch, BottomSheetDialog bottomSheetDialog) {
        this.titleInput = titleInput;
        this.messageInput = messageInput;
        this.submitButton = materialButton;
        this.activity = adminFeedbackActivity;
        this.feedback = feedback;
        this.optionSwitch = optionSwitch;
        this.sheet = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        String str;
        String str2;
        String str3;
        String str4;
        AdminFeedbackActivity activity = this.activity;
        SwitchMaterial option = this.optionSwitch;

        TextInputEditText titleInput = this.titleInput;
        Editable text = titleInput.getText();
        if (text == null) {
            str = null;
        } else {
            str = text.toString();
        }
        if (str == null) {
            str2 = "";
        } else {
            str2 = str;
        }
        // A null Editable or null text becomes "" so the emptiness check below covers it; trimmed
        // text is what gets sent.
        String value = StringsKt.trim(str2).toString();
        TextInputEditText messageInput = this.messageInput;
        Editable text2 = messageInput.getText();
        if (text2 == null) {
            str3 = null;
        } else {
            str3 = text2.toString();
        }
        if (str3 == null) {
            str4 = "";
        } else {
            str4 = str3;
        }
        String value2 = StringsKt.trim(str4).toString();
        // Title is checked first, so when both fields are blank only the title shows an error;
        // both use the same message.
        if (value.length() == 0) {
            String s = StudioUi.getString(R.string.feedback_field_required);
            titleInput.setError(s);
            return;

        } else if (value2.length() == 0) {
            String string = StudioUi.getString(R.string.feedback_field_required);

            messageInput.setError(string);
            return;

        } else {
            MaterialButton materialButton = this.submitButton;
            // Disabled before launching so a second tap cannot start a duplicate push; the result
            // handler receives this button.
            materialButton.setEnabled(false);
            AdminFeedbackViewModel viewModel = activity.getViewModel();
            Feedback feedback = this.feedback;
            // The switch only counts when the feedback has a book; otherwise false is sent
            // whatever the switch shows.
            boolean value3 = feedback.hasBook() &&
                    option.isChecked();
            ImeSessionState onResult = new ImeSessionState(activity, this.sheet, materialButton, (byte) 0);
            viewModel.push(feedback, value, value2, value3, onResult);
        }
    }
}
