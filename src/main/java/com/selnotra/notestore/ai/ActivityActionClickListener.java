package com.selnotra.notestore.ai;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.ai.core.BbCoins;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.DispatchRunnable4;

/**
 * Primary-action click handler. The mode byte picks the body:
 *
 *   0 - ApplicationWriterActivity's generate-button click.
 *   any other - HomeworkSolver's camera capture-button click.
 */
public final class ActivityActionClickListener implements View.OnClickListener {
    public final byte mode;

    public final BaseActivity activity;

    public ActivityActionClickListener(BaseActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 assumes the activity is an ApplicationWriterActivity and any other mode assumes a
        // HomeworkSolver; a mismatched pair fails with ClassCastException.
        switch (mode) {
            // Application writer generate click
            case 0: {
                ApplicationWriterActivity app = (ApplicationWriterActivity) activity;
                // A tap while a generation is running is ignored so only one request is in flight.
                if (app.busy) {
                    return;
                }
                TextInputLayout[] layouts = { app.nameLayout, app.recipientLayout, app.organisationLayout,
                    app.subjectLayout, app.reasonLayout };
                EditText[] fields = { app.nameInput, app.recipientInput, app.organisationInput,
                    app.subjectInput, app.reasonInput };
                boolean allFilled = true;
                TextInputLayout firstEmpty = null;
                // The five required fields and their layouts are paired by index, so both arrays
                // must keep the same order.
                for (int i = 0; i < fields.length; i++) {
                    boolean empty = ApplicationWriterActivity.textOf(fields[i]).isEmpty();
                    // Errors are set on every field on every tap, which also clears errors on
                    // fields that have since been filled.
                    layouts[i].setError(empty ? LocaleHelper.getString(R.string.app_writer_err_required) : null);
                    if (empty && firstEmpty == null) {
                        firstEmpty = layouts[i];
                    }
                    allFilled = allFilled && !empty;
                }
                if (firstEmpty != null) {
                    // Deferred through the handler so it runs after the errors are laid out
                    app.handler.post(new DispatchRunnable4(
                        app, firstEmpty, (byte) 7));
                }
                // The form is checked before connectivity, so an offline user still sees which
                // fields are missing.
                if (!allFilled) {
                    app.showMessage(R.string.app_writer_err_fields);
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(BookBoard.appContext)) {
                    app.showMessage(R.string.no_internet);
                    return;
                }
                // Hide the keyboard before generating
                View keyboardFocus = app.getCurrentFocus();
                InputMethodManager imm =
                    (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboardFocus != null && imm != null) {
                    imm.hideSoftInputFromWindow(keyboardFocus.getWindowToken(), 0);
                }
                // Tone and language have defaults; the designation, duration and contact lines are
                // added only when given.
                String tone = ApplicationWriterActivity.textOrDefault(app.toneInput, "general");
                String lang = ApplicationWriterActivity.textOrDefault(app.languageInput, "English");
                String senderClass = ApplicationWriterActivity.textOf(app.designationInput);
                String duration = ApplicationWriterActivity.textOf(app.durationInput);
                String phone = ApplicationWriterActivity.textOf(app.contactInput);
                // Date chosen in the form, written out in long form
                String dateText = new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH)
                    .format(app.selectedDate.getTime());
                StringBuilder prompt = new StringBuilder();
                prompt.append("Write a formal, professional ").append(tone)
                    .append(" application in ").append(lang).append(".\n");
                prompt.append("Use only the details below. Do not invent names, dates, numbers or")
                    .append(" addresses, and never use placeholders like [Name]; if a detail is")
                    .append(" missing, leave it out.\n\n");
                prompt.append("Applicant: ").append(ApplicationWriterActivity.textOf(app.nameInput)).append("\n");
                if (!senderClass.isEmpty()) {
                    prompt.append("Applicant's class, roll number or designation: ")
                        .append(senderClass).append("\n");
                }
                prompt.append("Addressed to: ").append(ApplicationWriterActivity.textOf(app.recipientInput)).append("\n");
                prompt.append("Organisation or department: ").append(ApplicationWriterActivity.textOf(app.organisationInput)).append("\n");
                prompt.append("Date: ").append(dateText).append("\n");
                prompt.append("Subject: ").append(ApplicationWriterActivity.textOf(app.subjectInput)).append("\n");
                prompt.append("Reason and details: ").append(ApplicationWriterActivity.textOf(app.reasonInput)).append("\n");
                if (!duration.isEmpty()) {
                    prompt.append("Dates or duration: ").append(duration).append("\n");
                }
                if (!phone.isEmpty()) {
                    prompt.append("Applicant's contact: ").append(phone).append("\n");
                }
                prompt.append("\n");
                prompt.append("Follow the standard formal application format, each part on its own line:\n");
                prompt.append("1. \"To,\" then the recipient's designation and the organisation,")
                    .append(" each on a separate line.\n");
                prompt.append("2. The date.\n");
                prompt.append("3. The subject line, starting with the word for \"Subject:\" in the chosen language.\n");
                prompt.append("4. A respectful salutation.\n");
                prompt.append("5. A complete, well-developed body of three paragraphs (about 160 to 220")
                    .append(" words in total, so the whole application fits on one page): introduce the")
                    .append(" applicant, explain the reason in detail with the given facts, state the exact")
                    .append(" request and any dates, and assure cooperation or responsibility where")
                    .append(" appropriate.\n");
                prompt.append("6. A polite closing line thanking the recipient.\n");
                // The sign-off wording lists only the optional details that were actually
                // supplied, matching the lines above.
                prompt.append("7. The complimentary close, then the applicant's name");
                if (!senderClass.isEmpty()) {
                    prompt.append(", class or designation");
                }
                if (!phone.isEmpty()) {
                    prompt.append(" and contact");
                }
                prompt.append(" on separate lines.\n");
                prompt.append("Write the applicant's name exactly as given (\"")
                    .append(ApplicationWriterActivity.textOf(app.nameInput))
                    .append("\"), without translating or transliterating it, alone on its own line in the sign-off.\n");
                prompt.append("Separate these parts with one blank line. The tone must be polished, respectful")
                    .append(" and natural, as written by an educated professional.\n");
                prompt.append("Write everything, including the headings, salutation and sign-off, in ")
                    .append(lang).append(" using its native script.\n");
                prompt.append("Return only the application as plain text. No markdown, no asterisks, no")
                    .append(" notes before or after it.");

                // The name is kept on the activity before any gate so it is still there once the
                // coin spend or login completes.
                app.applicantName = ApplicationWriterActivity.textOf(app.nameInput);
                // Signed-out users go to login even when unlocked; signed-in users who are not
                // unlocked must spend coins, and only the unlocked, signed-in path generates
                // straight away.
                if (!AiHttp.isUnlocked(app) || !BookBoard.isLoggedIn()) {
                    if (!BookBoard.isLoggedIn()) {
                        // Signed-out users are sent through the login flow
                        app.showMessage(R.string.login_required);
                        app.startActivity(new Intent(app, LoginActivity.class));
                    } else {
                        // Loading is shown before the spend so the busy state covers the wait for
                        // its callback.
                        app.setLoading(true);
                        BbCoins.spend(app, new WriterSpendCallback(app, prompt.toString()));
                    }
                    return;
                }
                app.generate(prompt.toString(), false);
                break;
            }
            // Homework solver capture click
            default: {
                HomeworkSolver solver = (HomeworkSolver) activity;
                // A second tap during a capture is dropped; the flag and the disabled button are
                // set together just before takePicture.
                if (solver.capturing) {
                    return;
                }
                if (solver.imageCapture == null) {
                    solver.showMessage(R.string.qs_camera_unavailable);
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(BookBoard.appContext)) {
                    solver.showMessage(R.string.no_internet);
                    return;
                }
                // External app storage is preferred, with the cache directory used when it is
                // unavailable; the same file name is overwritten on each snap.
                File dir = solver.getExternalFilesDir(null);
                if (dir == null) {
                    dir = solver.getCacheDir();
                }
                File file = new File(dir, "snap_temp.jpg");
                ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions(file);
                solver.capturing = true;
                solver.captureButton.setEnabled(false);
                solver.imageCapture.takePicture(
                        options,
                        ContextCompat.getMainExecutor(solver),
                        new CaptureSavedCallback(solver, file));
                break;
            }
        }
    }
}
