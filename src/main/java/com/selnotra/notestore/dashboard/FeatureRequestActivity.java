/*
 * Reuses the whole feedback form and changes only the toolbar title and the subject sent when no
 * book is attached.
 */
package com.selnotra.notestore.dashboard;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

/** A feature request from Settings: the feedback form, filed under its own subject. */
public class FeatureRequestActivity extends FeedbackActivity {
    @Override
    public int getTitleId() {
        return R.string.feature_request_title;
    }

    /**
     * Sent as the book name in the feedback request whenever no book is attached.
     */
    @Override
    public String getSubject() {
        return LocaleHelper.getString(R.string.feature_request_title);
    }
}
