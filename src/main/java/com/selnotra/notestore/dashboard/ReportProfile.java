package com.selnotra.notestore.dashboard;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.request.FeedbackRequest;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

public class ReportProfile extends ReportBaseActivity {

    // the book whose publisher profile is being reported
    public BookDescriptionModel bookDescription;

    @Override
    public final List getReasons() {
        return Arrays.asList(
                Reason.create(R.string.report_reason_wrong_author_publisher, "Wrong author or publisher shown"),
                Reason.create(R.string.report_reason_fake_account, "Fake account or impersonation"),
                Reason.create(R.string.report_reason_inappropriate_profile, "Inappropriate name, photo or bio"),
                new Reason(R.string.report_reason_copyright_dmca, "Copyright infringement (DMCA)", true,
                        false),
                new Reason(R.string.report_reason_something_else, "Something else", false,
                        true));
    }

    @Override
    public final int getTitleId() {
        return R.string.title_report_profile;
    }

    @Override
    public final void fillRequest(FeedbackRequest payload, String checked,
                                  String details) {
        // The publisher is used when it is non-blank after trimming; otherwise the book name is
        // used, the same rule as getHeadline.
        String who = StringUtils.nullToEmpty(bookDescription.getPublisher()).trim();
        if (TextUtils.isEmpty(who))
            who = StringUtils.nullToEmpty(bookDescription.getName());

        payload.setComment("Profile Report - " + joinWithDetail(checked, details) +
                "\n\nAuthor/Publisher: " + who +
                "\n" + bookDescription.getName() +
                "\nBook ID = " + bookDescription.getBookId());
        // The book's own id and name identify the report, even though the subject is the
        // publisher.
        payload.setBook_id(bookDescription.getBookId());
        payload.setBook_name(bookDescription.getName());
    }

    @Override
    public final boolean loadItem() {
        bookDescription = (BookDescriptionModel) getIntent().getSerializableExtra("bookdetail");
        return bookDescription != null;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_author;
    }

    @Nullable
    @Override
    public final CharSequence getSubtitle() {
        // This is never null, so the quote view is always visible on this screen, even when the
        // name is empty.
        return String.format(LocaleHelper.getString(R.string.report_publisher_of),
                StringUtils.nullToEmpty(bookDescription.getName()));
    }

    @Override
    public final String getHeadline() {
        // headline is the publisher (that's what gets reported); the book goes in the subtitle
        String publisher = StringUtils.nullToEmpty(bookDescription.getPublisher()).trim();
        return TextUtils.isEmpty(publisher) ? StringUtils.nullToEmpty(bookDescription.getName()) : publisher;
    }

    @Override
    public final int getActivityTitleId() {
        return R.string.title_activity_report_profile;
    }

}
