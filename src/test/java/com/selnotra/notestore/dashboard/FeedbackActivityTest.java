package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feature request as Settings opens it: an empty message is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void emptyMessageStaysOnTheForm() {
        FeatureRequestActivity screen = Robolectric.buildActivity(FeatureRequestActivity.class).setup().get();
        screen.mEdtEmail.setText("reader@books.example");
        screen.mBtnSubmit.performClick();
        assertFalse(screen.submitting);
        assertNotNull(screen.mEdtMessage.getError());
    }
}
