package com.selnotra.notestore.dashboard;

import androidx.annotation.Nullable;

import com.selnotra.notestore.R;
import com.selnotra.notestore.author.AuthorListModel;
import com.selnotra.notestore.models.request.FeedbackRequest;
import com.selnotra.notestore.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class ReportAuthor extends ReportBaseActivity {

    // the author/publisher being reported
    public AuthorListModel author;

    @Override
    public final List getReasons() {
        // The label strings here are written into the request comment, while the resource id is
        // only used for the on-screen text; only the last reason requires details.
        return Arrays.asList(
                Reason.create(R.string.report_reason_fake_account, "Fake account or impersonation"),
                Reason.create(R.string.report_reason_spam_advertising, "Spam or advertising"),
                Reason.create(R.string.report_reason_scam_links, "Scam or misleading links"),
                Reason.create(R.string.report_reason_inappropriate_profile, "Inappropriate name, photo or bio"),
                Reason.create(R.string.report_reason_hate_harassment, "Hate speech or harassment"),
                new Reason(R.string.report_reason_something_else, "Something else", false,
                        true));
    }

    @Override
    public final int getTitleId() {
        return R.string.title_report_author;
    }

    @Override
    public final void fillRequest(FeedbackRequest payload, String checked,
                                  String details) {
        // A missing author name becomes an empty string, so the comment and book name never
        // contain the text "null".
        String name = StringUtils.nullToEmpty(author.getAuthorName());
        payload.setComment("User Report - " + joinWithDetail(checked, details)
                + "\n\nAuthor: " + name + "\nAuthor ID = " + author.getAuthorId());
        // The author id is sent in the book id field, because the request model has no
        // author-specific field.
        payload.setBook_id(author.getAuthorId());
        payload.setBook_name(name + " User Report");
    }

    @Override
    public final boolean loadItem() {
        // The extra key "bookdetail" is shared by all report screens; a missing or null extra
        // makes onCreate finish the activity before any view is built.
        author = (AuthorListModel) getIntent().getSerializableExtra("bookdetail");
        return author != null;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_author;
    }

    @Nullable
    @Override
    public final CharSequence getSubtitle() {
        return null;
    }

    @Override
    public final String getHeadline() {
        return StringUtils.nullToEmpty(author.getAuthorName());
    }

    @Override
    public final int getActivityTitleId() {
        return R.string.title_activity_report_author;
    }

}
