package com.selnotra.notestore.dashboard;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selnotra.notestore.R;
import com.selnotra.notestore.books.model.ReviewModel;
import com.selnotra.notestore.models.request.FeedbackRequest;
import com.selnotra.notestore.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

import unnamed.TextUtils2;

public class ReportComment extends ReportBaseActivity {

    // the review/comment being reported
    public ReviewModel review;

    @Override
    public final List getReasons() {
        // Only the last reason requires details; the label strings are sent in the payload, not
        // the localised text.
        return Arrays.asList(
                Reason.create(R.string.report_reason_spam_advertising, "Spam or advertising"),
                Reason.create(R.string.report_reason_offensive, "Rude or offensive language"),
                Reason.create(R.string.report_reason_hate_harassment, "Hate speech or harassment"),
                Reason.create(R.string.report_reason_sexual_content, "Nudity or sexual content"),
                Reason.create(R.string.report_reason_contains_spoilers, "Contains spoilers"),
                new Reason(R.string.report_reason_something_else, "Something else", false,
                        true));
    }

    @Override
    public final int getTitleId() {
        return R.string.title_report_comment;
    }

    @Override
    public final void fillRequest(FeedbackRequest payload, String checked,
                                  String details) {
        // A missing reviewer name becomes empty, so the book name can be just " Review".
        String by = StringUtils.nullToEmpty(review.getUserName());
        payload.setComment("Review Report - " + joinWithDetail(checked, details)
                + "\n\nReview: " + StringUtils.nullToEmpty(review.getReview())
                + "\nReview ID = " + review.getId() + "\nBy: " + by);
        // The review id is sent in the book id field of the shared feedback request.
        payload.setBook_id(review.getId());
        payload.setBook_name(by + " Review");
    }

    @Override
    public final boolean loadItem() {
        // The same "bookdetail" extra key as the other report screens, but it must hold a
        // ReviewModel here, or the cast throws.
        review = (ReviewModel) getIntent().getSerializableExtra("bookdetail");
        return review != null;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_review;
    }

    @Nullable
    @Override
    public final CharSequence getSubtitle() {
        String body = StringUtils.nullToEmpty(review.getReview()).trim();
        // A blank review returns null, which makes the base class hide the quote view; otherwise
        // the body is wrapped in curly quotes.
        return TextUtils.isEmpty(body)
                ? null : TextUtils2.concatThreeStrings("“", body, "”");
    }

    @Override
    public final String getHeadline() {
        return StringUtils.nullToEmpty(review.getUserName());
    }

    @Override
    public final int getActivityTitleId() {
        return R.string.title_activity_report_comment;
    }

}
