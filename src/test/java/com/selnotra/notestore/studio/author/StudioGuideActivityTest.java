/*
 * Checks where the rows of StudioGuideActivity lead. rowOf finds a view by its exact text and
 * climbs to its clickable row, and each row is tapped in turn. The email row is checked through
 * the system clipboard, and the other rows through the intent Robolectric recorded for the tap.
 * Pages inside the app are opened through PrivacyActivity, with the address passed in the data
 * extra. One guide link instead starts an intent whose data is the address.
 */
package com.selnotra.notestore.studio.author;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.selnotra.notestore.TestServer;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The studio guide as the More tab opens it: its contact rows copy the address, open WhatsApp's hand-off and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class StudioGuideActivityTest {

    /**
     * Depth-first search for a TextView whose text equals label exactly. On a match it climbs to
     * the nearest ancestor with a click listener. It returns null when no text matches.
     */
    static View rowOf(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = rowOf(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void contactRowsReachTheirTargets() {
        StudioGuideActivity screen = Robolectric.buildActivity(StudioGuideActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        String email = screen.getString(R.string.studio_guide_email);
        TestServer.tap(rowOf(root, email));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The email row copies the address as the clipboard's first item; that text must equal the
        // row's label.
        assertEquals(email, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        TestServer.tap(rowOf(root, screen.getString(R.string.studio_guide_whatsapp)));
        // The WhatsApp row only starts the WhatsAppRedirect activity; where that activity goes
        // next is not checked.
        assertEquals(WhatsAppRedirect.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        TestServer.tap(rowOf(root, screen.getString(R.string.studio_guide_privacy)));
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy row reuses PrivacyActivity and passes StudioConstants.PRIVACY_POLICY_URL as
        // its data extra.
        assertEquals(StudioConstants.PRIVACY_POLICY_URL, privacy.getStringExtra("data"));
    }

    @Test
    public void guideLinksOpenTheirPages() {
        StudioGuideActivity screen = Robolectric.buildActivity(StudioGuideActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        TestServer.tap(rowOf(root, screen.getString(R.string.studio_guide_link_publish)));
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), guide.getComponent().getClassName());
        // The publish guide opens inside the app, through PrivacyActivity with its address in the
        // data extra.
        assertEquals("https://readwell.example/PublishGuide/", guide.getStringExtra("data"));

        TestServer.tap(rowOf(root, screen.getString(R.string.studio_guide_link_kdp)));
        // The second link's intent carries its address as data and names no component, unlike the
        // pages opened inside the app.
        assertEquals("https://kdp.amazon.com/en_US/help/topic/G200635650", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
