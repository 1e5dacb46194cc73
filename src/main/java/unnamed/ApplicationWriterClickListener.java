package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnotra.notestore.ai.ApplicationWriterActivity;
import com.selnotra.notestore.ai.SignatureActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.RejectedExecutionException;

/**
 * One listener class serves several buttons of the letter writer; kind picks the action, and any
 * value above 6 falls to the default branch.
 */
public final class ApplicationWriterClickListener implements View.OnClickListener {
    public final byte kind;
    public final ApplicationWriterActivity activity;

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        ApplicationWriterActivity applicationWriterActivity = this.activity;
        switch (kind) {
            case 0:
                Calendar calendar = applicationWriterActivity.letterDate;
                // The picker opens only when no letter is being generated, the fragment manager is
                // not in a saved state, and no picker with this tag is already shown, so double
                // taps do not stack dialogs.
                if (!applicationWriterActivity.generating && !applicationWriterActivity.getSupportFragmentManager().isStateSaved() && applicationWriterActivity.getSupportFragmentManager().findFragmentByTag("app_letter_date_picker") == null) {
                    // The picker works in UTC milliseconds, so the letter date's year, month and
                    // day are copied onto a cleared UTC calendar at midnight; otherwise a local
                    // offset could move the selection to a neighbouring day.
                    Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    instance.clear();
                    instance.set(calendar.get(1), calendar.get(2), calendar.get(5));
                    MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.datePicker();
                    builder.setTheme(2132017886);
                    builder.setTitleText(LocaleHelper.getString(2131952005));
                    builder.setSelection(instance.getTimeInMillis());
                    MaterialDatePicker picker = builder.build();
                    DatePickedListener listener = new DatePickedListener(applicationWriterActivity);
                    // The listener is registered before the dialog is shown so the first selection
                    // is not missed.
                    picker.addOnPositiveButtonClickListener(listener);
                    picker.show(applicationWriterActivity.getSupportFragmentManager(), "app_letter_date_picker");
                    return;
                }
                return;
            case 1:
                applicationWriterActivity.onSubmit();
                return;
            case 2:
                Uri pdfUri = applicationWriterActivity.getPdfUri();
                // With no PDF yet, a message is shown instead of firing an intent with no data.
                if (pdfUri == null) {
                    applicationWriterActivity.showToast(2131952020);
                    return;
                }
                // Flag 1 grants the viewer read permission on the content URI.
                Intent addFlags = new Intent("android.intent.action.VIEW").setDataAndType(pdfUri, "application/pdf").addFlags(1);
                try {
                    applicationWriterActivity.startActivity(addFlags);
                    return;
                } catch (ActivityNotFoundException unused) {
                    applicationWriterActivity.showToast(2131952017);
                    return;
                }
            case 3:
                // Copying is skipped silently when there is no reference id or no clipboard
                // service.
                if (!TextUtils.isEmpty(applicationWriterActivity.referenceId)) {
                    ClipboardManager clipboardManager = (ClipboardManager) applicationWriterActivity.getSystemService("clipboard");
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(LocaleHelper.getString(2131952029), applicationWriterActivity.referenceId));
                        applicationWriterActivity.showToast(2131952001);
                        return;
                    }
                    return;
                }
                return;
            // Resets the form: clears the result and all inputs, hides the result view and returns
            // the container to its first child.
            case 4:
                applicationWriterActivity.referenceId = null;
                applicationWriterActivity.letterResult = null;
                applicationWriterActivity.resultView.setVisibility(8);
                applicationWriterActivity.nameInput.setText("");
                applicationWriterActivity.subjectInput.setText("");
                applicationWriterActivity.bodyInput.setText("");
                applicationWriterActivity.formContainer.setDisplayedChild(0);
                return;
            case 5:
                if (!applicationWriterActivity.generating) {
                    // The keyboard is hidden before the signature screen opens; a missing focus or
                    // input service just skips that step.
                    View currentFocus = applicationWriterActivity.getCurrentFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) applicationWriterActivity.getSystemService("input_method");
                    if (!(currentFocus == null || inputMethodManager == null)) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    applicationWriterActivity.signatureLauncher.launch(new Intent(applicationWriterActivity, SignatureActivity.class), null);
                    return;
                }
                return;
            // Same as kind 5: both buttons open the signature screen, and both are ignored while
            // generating.
            case 6:
                if (!applicationWriterActivity.generating) {
                    View currentFocus2 = applicationWriterActivity.getCurrentFocus();
                    InputMethodManager inputMethodManager2 = (InputMethodManager) applicationWriterActivity.getSystemService("input_method");
                    if (!(currentFocus2 == null || inputMethodManager2 == null)) {
                        inputMethodManager2.hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
                    }
                    applicationWriterActivity.signatureLauncher.launch(new Intent(applicationWriterActivity, SignatureActivity.class), null);
                    return;
                }
                return;
            default:
                // Default: the signature is removed from the screen first, then its file is
                // deleted on the io executor.
                applicationWriterActivity.setSignature(null);
                File signatureFile = SignatureActivity.getSignatureFile(applicationWriterActivity);
                try {
                    applicationWriterActivity.ioExecutor.execute(new FileDeleter(signatureFile, (byte) 1));
                } catch (RejectedExecutionException unused2) {
                }
                // The letter is redrawn without the signature only when a result exists and
                // nothing is being generated.
                if (!(applicationWriterActivity.referenceId == null || applicationWriterActivity.generating)) {
                    applicationWriterActivity.renderLetter(false);
                    return;
                }
                return;
        }
    }

    public ApplicationWriterClickListener(ApplicationWriterActivity applicationWriterActivity, byte b) {
        this.kind = b;
        this.activity = applicationWriterActivity;
    }
}
