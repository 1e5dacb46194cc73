/*
 * Shows a feedback form, optionally tied to the book passed in the "bookdetail" extra, and fills
 * name and email for signed-in users. submit validates the form, builds a FeedbackRequest and
 * sends it with this activity as the callback. onSuccess closes the screen, and onApiError
 * re-enables sending. The submitting flag spans that round trip, so one request is in flight at a
 * time.
 */
package com.selnotra.notestore.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.request.FeedbackRequest;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Feedback on a book (the "bookdetail" extra) or on the app: name, email and message go to the
 * backend's add-feedback, where the admin feedback inbox reads them.
 */
public class FeedbackActivity extends BaseActivity implements RestApiCallback {
    public EditText mEdtEmail;
    public EditText mEdtMessage;
    public EditText mEdtName;
    public MaterialButton mBtnSubmit;
    public TextView reviewtxtbook;

    public BookDescriptionModel book;
    /**
     * Set when a request is sent and cleared only on error. After a success the screen closes, so
     * the flag never needs resetting.
     */
    public boolean submitting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        new FeedbackActivity_ViewBinding(this);
        setToolbarTitle(LocaleHelper.getString(getTitleId()));
        book = (BookDescriptionModel) getIntent().getSerializableExtra("bookdetail");
        if (book != null) {
            reviewtxtbook.setText(LocaleHelper.getString(R.string.feedback_attach_book, book.getName()));
        } else {
            hideView(reviewtxtbook);
        }
        if (BookBoard.isLoggedIn()) {
            mEdtName.setText(BookBoard.getUserName());
            mEdtEmail.setText(BookBoard.getUserEmail());
        }
        mBtnSubmit.setOnClickListener(v -> submit());
    }

    public int getTitleId() {
        return R.string.feedback_title;
    }

    /** What the admin inbox shows as the subject when no book is attached. */
    public String getSubject() {
        return LocaleHelper.getString(R.string.feedback_title);
    }

    public final void submit() {
        // A second tap while a request is pending is ignored.
        if (submitting) return;
        String name = mEdtName.getText().toString().trim();
        String email = mEdtEmail.getText().toString().trim();
        String message = mEdtMessage.getText().toString().trim();
        // The message is checked first, so an empty message is flagged even when the email is also
        // invalid.
        if (message.isEmpty()) {
            mEdtMessage.setError(LocaleHelper.getString(R.string.feedback_field_required));
            mEdtMessage.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEdtEmail.setError(LocaleHelper.getString(R.string.feedback_email_invalid));
            mEdtEmail.requestFocus();
            return;
        }
        FeedbackRequest request = new FeedbackRequest();
        // An empty name is sent as null rather than "".
        request.setName(name.isEmpty() ? null : name);
        request.setEmail(email);
        request.setComment(message);
        if (book != null) {
            request.setBook_id(book.getBookId());
            request.setBook_name(book.getName());
        } else {
            // Without a book, the subject fills the book-name field, so the feedback still carries
            // a heading.
            request.setBook_name(getSubject());
        }
        try {
            // A user id that is not a number leaves the request's user id unset.
            request.setUser_id(Integer.parseInt(BookBoard.currentUserId()));
        } catch (NumberFormatException ignored) {
            // not signed in: sent without a user
        }
        // Sending is locked before the call, so taps during the request cannot resend.
        submitting = true;
        mBtnSubmit.setEnabled(false);
        showProgress();
        BookBoard.instance.getApiClient().addFeedback(this, request);
    }

    @Override
    public void onSuccess(int apiCode, Object response) {
        // An answer arriving after the screen has closed is dropped, so no views or toasts are
        // touched.
        if (isFinishing() || isDestroyed()) return;
        hideProgress();
        showToast(LocaleHelper.getString(R.string.feedback_sent));
        finish();
    }

    @Override
    public void onApiError(int apiCode, Object error) {
        if (isFinishing() || isDestroyed()) return;
        hideProgress();
        // Unlocks sending so the user can try again with the same text.
        submitting = false;
        mBtnSubmit.setEnabled(true);
        showToast(LocaleHelper.getString(R.string.feedback_failed));
    }
}
