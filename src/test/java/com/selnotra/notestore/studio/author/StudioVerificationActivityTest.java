package com.selnotra.notestore.studio.author;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.studio.ui.StudioUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Author verification as the studio's verify row opens it: a new author's request reaches the server (submit_verification.php). */
@RunWith(RobolectricTestRunner.class)
public class StudioVerificationActivityTest {

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Before
    public void freshViewModelFactory() throws Exception {
        TestServer.freshViewModelFactory();
    }

    /** A new author without name, address or documents is told to complete them; nothing reaches the server. */
    @Test
    public void aNewAuthorWithoutDetailsIsAskedToCompleteThem() throws Exception {
        LoginData login = TestServer.signIn();
        StudioVerificationActivity screen = Robolectric.buildActivity(StudioVerificationActivity.class,
                StudioVerificationActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        String submit = StudioUi.getString(R.string.studio_auth_submit_request);
        TestServer.await(() -> withText(screen.getWindow().getDecorView(), submit) != null);

        View row = withText(screen.getWindow().getDecorView(), submit);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        assertEquals(StudioUi.getString(R.string.studio_verify_name_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String profile = "https://api.studio.example/public/uploads/sellerapp/studio/author_profile.php";
        assertEquals("none", TestServer.post(profile, "user_id", String.valueOf(login.getId())).getString("verification_status"));
    }
}
