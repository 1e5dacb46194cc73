package com.selnotra.notestore.dashboard;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.res.ResourcesCompat;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.request.FeedbackRequest;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.StringUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.DialogDismissClickListener2;
import unnamed.ReportSubmitClickListener;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import unnamed.TextUtils2;

/**
 * Base for the report screens: a list of reasons, an optional or required details field,
 * the reporter's name and email, and one submit button. Signed-out users are offered a
 * sign-in sheet. Subclasses only pick which reasons to offer and how the request payload is built.
 */
public abstract class ReportBaseActivity extends BaseActivity implements RestApiCallback {

    public static final int FIRST_INDEX = 0;

    public RadioGroup reasonGroup;
    public List reasons;
    public int selectedIndex = -1;
    public View noticeView;
    public View formView;
    public TextView detailsTitle;
    public EditText detailsInput;
    public TextView charCounter;
    public View userContainer;
    public TextView avatarInitial;
    public TextView userNameView;
    public TextView userSubtitle;
    public View emptyState;
    public EditText nameInput;
    public EditText emailInput;
    public MaterialButton submitButton;
    public boolean submitting;

    public BottomSheetDialog dialog;

    // ButterKnife fields (ReportAuthor_ViewBinding, ReportComment_ViewBinding).
    public EditText mEdtEmail, mEdtMessage, mEdtName;
    public MaterialButton mBtnSubmit;
    public TextView reviewtxt;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadItem runs before setContentView, so a failed load finishes without inflating the
        // layout and leaves every view field null; onResume checks submitButton for that case.
        if (!loadItem()) {
            showToast(LocaleHelper.getString(R.string.review_failed));
            finish();
            return;
        }
        setContentView(R.layout.activity_report_base);
        setToolbarTitle(LocaleHelper.getString(getActivityTitleId()));
        BrowseUi.styleToolbar(this);

        ((ImageView) findViewById(R.id.report_entity_icon)).setImageResource(getIconRes());
        ((TextView) findViewById(R.id.report_entity_type)).setText(LocaleHelper.getString(getTitleId()));
        ((TextView) findViewById(R.id.report_entity_headline)).setText(getHeadline());
        TextView quote = findViewById(R.id.report_entity_quote);
        CharSequence subtitle = getSubtitle();
        quote.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        quote.setText(subtitle);
        ((TextView) findViewById(R.id.report_header_label)).setText(LocaleHelper.getString(getHeaderLabelId()));
        ((TextView) findViewById(R.id.report_cancel_label)).setText(LocaleHelper.getString(getCancelLabelId()));

        reasonGroup = findViewById(R.id.report_reason_group);
        noticeView = findViewById(R.id.details_notice);
        formView = findViewById(R.id.details_form);
        detailsTitle = findViewById(R.id.report_details_title);
        detailsInput = findViewById(R.id.report_details_input);
        charCounter = findViewById(R.id.report_details_counter);
        userContainer = findViewById(R.id.user_container);
        avatarInitial = findViewById(R.id.user_avatar_initial);
        userNameView = findViewById(R.id.user_name);
        userSubtitle = findViewById(R.id.user_subtitle);
        emptyState = findViewById(R.id.user_empty);
        nameInput = findViewById(R.id.report_name_input);
        emailInput = findViewById(R.id.report_email_input);
        submitButton = findViewById(R.id.report_submit);

        // The radio buttons are added in the same order as reasons, so a child index in
        // reasonGroup is also an index into reasons and selectedIndex.
        reasons = getReasons();
        Typeface font = ResourcesCompat.getFont(this, R.font.comfortaa_regular);
        ColorStateList radioTint = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, new int[0]},
                new int[]{getColor(R.color.md_yellow_600), getColor(R.color.md_grey_500)});
        int padH = toPx(14);
        int padV = toPx(12);
        for (int i = 0; i < reasons.size(); i++) {
            AppCompatRadioButton radio = new AppCompatRadioButton(this);
            // Generated ids let the checked-change listener map an id back to its child position.
            radio.setId(View.generateViewId());
            radio.setText(LocaleHelper.getString(((Reason) reasons.get(i)).labelRes));
            radio.setTextColor(getColor(R.color.ebook_text));
            radio.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 15);
            if (font != null) radio.setTypeface(font);
            radio.setBackgroundResource(R.drawable.report_type_chip_bg);
            radio.setSupportButtonTintList(radioTint);
            // The start padding is 4dp smaller than the end padding, e.g. 10dp and 14dp, to make
            // room for the radio button's own inset.
            radio.setPaddingRelative(padH - toPx(4), padV, padH, padV);
            radio.setMinHeight(toPx(52));

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Only the second and later chips get a top margin, so the first sits flush with the
            // group.
            if (i > 0) params.topMargin = toPx(8);
            reasonGroup.addView(radio, params);
        }
        // selectedIndex is a child position, not a view id, so it can be saved and restored across
        // recreation, when the generated ids change.
        reasonGroup.setOnCheckedChangeListener((group, id) -> {
            for (int i = 0; i < group.getChildCount(); i++)
                if (group.getChildAt(i).getId() == id) {
                    selectedIndex = i;
                    break;
                }
            updateFormState();
        });
        // Checking the saved child fires the listener above, which sets selectedIndex and updates
        // the form; out-of-range or -1 values are ignored.
        if (savedInstanceState != null) {
            int saved = savedInstanceState.getInt("report_reason", -1);
            if (saved >= 0 && saved < reasons.size())
                ((AppCompatRadioButton) reasonGroup.getChildAt(saved)).setChecked(true);
        }

        detailsInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int i, int c, int after) {
            }

            public void onTextChanged(CharSequence s, int i, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                detailsInput.setError(null);
                updateCounter();
            }
        });
        updateCounter();

        // tapping the user section while signed out opens the sign-in sheet
        userContainer.setOnClickListener(new ReportSubmitClickListener(this, (byte) 0));
        submitButton.setOnClickListener(new ReportSubmitClickListener(this, (byte) 1));
        updateFormState();

        // signed-out users are offered the sign-in sheet right away; the form stays usable
        if (!BookBoard.isLoggedIn())
            showLoginSheet();
    }

    @Override
    public final void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SystemBarsHelper.updateSystemBarIcons(this);
        // onCreate may have finished early without building views, and every view field is still
        // null then.
        if (submitButton == null) return; // onCreate bailed out on a broken intent
        boolean signedIn = BookBoard.isLoggedIn();
        if (!signedIn) {
            // the user section doubles as the sign-in prompt
            avatarInitial.setText("?");
            userNameView.setText(LocaleHelper.getString(R.string.profile_anonymous));
            userSubtitle.setText(LocaleHelper.getString(R.string.report_auth_message));
            userContainer.setVisibility(View.VISIBLE);
            userContainer.setClickable(true);
            emptyState.setVisibility(View.GONE);
        } else {
            userContainer.setClickable(false);
            String name = StringUtils.nullToEmpty(BookBoard.getUserName()).trim();
            String email = StringUtils.nullToEmpty(BookBoard.getUserEmail()).trim();
            // Profile values only fill empty fields, so text the user typed survives a return from
            // sign-in.
            if (TextUtils.isEmpty(nameInput.getText()))
                nameInput.setText(name);
            if (TextUtils.isEmpty(emailInput.getText()))
                emailInput.setText(email);
            // the user section is only shown when both name and email are present
            boolean complete = !name.isEmpty() && StringUtils.isValidEmail(email);
            userContainer.setVisibility(complete ? View.VISIBLE : View.GONE);
            emptyState.setVisibility(complete ? View.GONE : View.VISIBLE);
            if (complete) {
                // complete guarantees name is non-empty here, so substring(0, 1) cannot throw.
                avatarInitial.setText(name.substring(0, 1).toUpperCase());
                userNameView.setText(name);
                userSubtitle.setText(email);
            }
        }
        updateSubmitButton();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("report_reason", selectedIndex);
    }


    /**
     * A reason with requiresNotice swaps the form for the notice view, and requiresDetails
     * switches the details title and hint to their required versions.
     */
    public final void updateFormState() {
        Reason reason = getSelectedReason();
        boolean terminal = reason != null && reason.requiresNotice;
        noticeView.setVisibility(terminal ? View.VISIBLE : View.GONE);
        formView.setVisibility(terminal ? View.GONE : View.VISIBLE);
        boolean required = reason != null && reason.requiresDetails;
        detailsTitle.setText(LocaleHelper.getString(
                required ? R.string.report_details_required_title
                        : R.string.report_details_optional_title));
        detailsInput.setHint(LocaleHelper.getString(required ? getDetailsHintId() : R.string.report_details_hint));
        if (!required) detailsInput.setError(null);
        updateSubmitButton();
    }

    public final Reason getSelectedReason() {
        // Returns null for no selection (-1) or a stale index, and callers treat null as "nothing
        // picked".
        return (selectedIndex >= 0 && selectedIndex < reasons.size())
                ? (Reason) reasons.get(selectedIndex) : null;
    }

    @StringRes
    public int getDetailsHintId() {
        return R.string.report_details_required_hint;
    }

    public final int toPx(int dp) {
        // Rounds dp by screen density, e.g. 14dp at density 2.75 gives 38.5, which rounds to 39px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @StringRes
    public int getLoginRequiredLabelId() {
        return R.string.report_auth_required;
    }

    /**
     * Shows a bottom sheet with the given layout, expanded. Dismissing the previous sheet
     * keeps exactly one on screen.
     */
    public final BottomSheetDialog showSheet(@LayoutRes int layoutId) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        final BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        sheet.setContentView(layoutId);
        sheet.getBehavior().setSkipCollapsed(true);
        sheet.getBehavior().setState(3);
        dialog = sheet;
        return sheet;
    }

    /**
     * Sheet for the not-signed-in case, offering to sign in or to dismiss.
     */
    public final void showLoginSheet() {
        // The sheet is also shown from onCreate and from click handlers, and must not attach to a
        // finishing activity.
        if (isFinishing() || isDestroyed()) return;
        final BottomSheetDialog sheet = showSheet(R.layout.bottom_sheet_create_account);
        View create = sheet.findViewById(R.id.sheet_create_account);
        View notNow = sheet.findViewById(R.id.sheet_not_now);
        if (create != null)
            create.setOnClickListener(new DialogDismissClickListener2(this, sheet, (byte) 1));
        if (notNow != null)
            notNow.setOnClickListener(v -> sheet.dismiss());
        sheet.show();
    }

    @StringRes
    public int getCancelLabelId() {
        return R.string.btn_cancel;
    }

    @StringRes
    public int getHeaderLabelId() {
        return R.string.help_header;
    }

    @StringRes
    public int getSubmitLabelId() {
        return R.string.report_submit;
    }

    @StringRes
    public int getDoneButtonLabelId() {
        return R.string.report_done_button;
    }

    @StringRes
    public int getDoneTitleId() {
        return R.string.report_done_title;
    }

    public final void updateCounter() {
        // 1000 is also the limit enforced in submit; the counter shows the untrimmed length while
        // the check uses the trimmed length.
        charCounter.setText(String.format(LocaleHelper.getString(R.string.report_details_counter),
                detailsInput.length(), 1000));
    }

    public final void updateSubmitButton() {
        if (submitButton == null) return;
        Reason reason = getSelectedReason();
        boolean signedIn = BookBoard.isLoggedIn();
        @StringRes int label;
        if (submitting) label = R.string.report_submitting;
        else if (!signedIn) label = getLoginRequiredLabelId();
        else if (reason != null && reason.requiresNotice) label = R.string.report_notice_continue;
        else label = getSubmitLabelId();
        submitButton.setText(LocaleHelper.getString(label));

        // disabled while submitting; once signed in, a reason must be picked first
        boolean ready = !submitting && (!signedIn || reason != null);
        submitButton.setEnabled(ready);
        submitButton.setAlpha(ready ? 1f : 0.5f);
    }

    private void submit() {
        // Guards against double taps while a request is in flight; submitting is only reset in
        // onApiError.
        if (submitting) return;
        Reason reason = getSelectedReason();
        if (reason == null) {
            showToast(LocaleHelper.getString(R.string.report_reason_required));
            return;
        }
        String checked = reason.label;
        String name = nameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String details = detailsInput.getText().toString().trim();
        boolean valid = true;
        EditText firstInvalid = null;

        // A text over the limit and empty required details cannot both happen, so firstInvalid is
        // the details field either way.
        if (details.length() > 1000) {
            detailsInput.setError(LocaleHelper.getString(R.string.report_details_too_long));
            valid = false;
            firstInvalid = detailsInput;
        }
        if (reason.requiresDetails && details.isEmpty()) {
            detailsInput.setError(LocaleHelper.getString(getDetailsHintId()));
            if (firstInvalid == null) firstInvalid = detailsInput;
            valid = false;
        }
        if (!valid) {
            if (firstInvalid != null) firstInvalid.requestFocus();
            return;
        }

        // submitting needs an account: offer the sign-in sheet instead
        if (!BookBoard.isLoggedIn()) {
            showLoginSheet();
            return;
        }

        // This must be set before the network call, so updateSubmitButton disables the button and
        // shows the submitting label.
        submitting = true;
        updateSubmitButton();
        showProgress();

        FeedbackRequest payload = new FeedbackRequest();
        payload.setEmail(email);
        // An empty name is sent as null, while the email is sent as-is, even when empty.
        payload.setName(name.isEmpty() ? null : name);
        fillRequest(payload, checked, details);
        BookBoard.instance.getApiClient().addFeedback(this, payload);
    }

    public static String joinWithDetail(String checked, String details) {
        // Without details the bare label is returned, e.g. "Spam or advertising"; with details the
        // result is "Spam or advertising: text".
        if (details.isEmpty()) {
            return checked;
        }
        return TextUtils2.concatThreeStrings(checked, ": ", details);
    }

    public abstract boolean loadItem();

    public abstract int getActivityTitleId();

    @DrawableRes
    public abstract int getIconRes();

    public abstract String getHeadline();

    @Nullable
    public abstract CharSequence getSubtitle();

    public abstract int getTitleId();

    public abstract List getReasons();

    public abstract void fillRequest(final FeedbackRequest payload, final String checked,
                                     final String details);

    @Override
    public final void onSuccess(int apiCode, Object result) {
        // The API callback can arrive after the activity is gone; submitting stays true on
        // success, so the form cannot be sent again.
        if (isFinishing() || isDestroyed()) return;
        hideProgress();
        final BottomSheetDialog sheet = showSheet(R.layout.bottom_sheet_report_done);
        // The done sheet can only be left through the cancel view, which also finishes the
        // activity.
        sheet.setCancelable(false);
        sheet.setCanceledOnTouchOutside(false);
        sheet.getBehavior().setDraggable(false);

        TextView title = sheet.findViewById(R.id.report_done_title);
        TextView button = sheet.findViewById(R.id.report_done_button);
        if (title != null) {
            title.setText(LocaleHelper.getString(getDoneTitleId()));
        }
        if (button != null) {
            button.setText(LocaleHelper.getString(getDoneButtonLabelId()));
        }

        View cancel = sheet.findViewById(R.id.report_done_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new DialogDismissClickListener2(this, sheet, (byte) 0));
        }

        sheet.show();
    }

    @Override
    public final void onApiError(int apiCode, Object errorBox) {
        ApiError apiError = (ApiError) errorBox;
        if (isFinishing() || isDestroyed()) return;
        hideProgress();
        submitting = false;
        updateSubmitButton();
        Object error = apiError.getError();
        // A non-string or blank error falls back to the generic failure text.
        String message = error instanceof String ? (String) error : "";
        if (message.trim().isEmpty()) {
            message = LocaleHelper.getString(R.string.review_failed);
        }
        showToast(message);
    }

    /**
     * Immutable description of one reportable reason: the resource id for display, the fixed label
     * for the payload, and the two flags that change the form.
     */
    public static final class Reason {
        public final int labelRes;
        public final String label;
        public final boolean requiresNotice;
        public final boolean requiresDetails;

        public Reason(int labelRes, String label, boolean requiresNotice, boolean requiresDetails) {
            this.labelRes = labelRes;
            this.label = label;
            this.requiresNotice = requiresNotice;
            this.requiresDetails = requiresDetails;
        }

        public static Reason create(int labelRes, String label) {
            return new Reason(labelRes, label, false, false);
        }

    }
}
