/*
 * Checks that StudioFollowersActivity lists a reader who follows the signed-in author. Two users
 * are signed in: one becomes the author and gets an author_id, and the other follows that id
 * through author_follow.php. The author's login is then saved, so the screen loads that author's
 * followers. The test waits for the total line to read one follower before reading the list.
 */
package com.selnotra.notestore.studio.author;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.studio.ui.StudioUi;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** An author's followers as the studio's followers row opens it: a reader who followed the author is listed. */
@RunWith(RobolectricTestRunner.class)
public class StudioFollowersActivityTest {

    @Test
    public void aReaderWhoFollowedIsListed() throws Exception {
        LoginData author = TestServer.signIn();
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(author.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        String studio = "https://api.studio.example/public/uploads/sellerapp/studio/";
        String authorId = String.valueOf(TestServer.post(studio + "author_profile.php", "user_id", String.valueOf(author.getId())).getInt("author_id"));
        LoginData reader = TestServer.signIn();
        // The follow is sent with the reader's user id, so the reader's name is what the list must
        // show.
        TestServer.post(studio + "author_follow.php", "action", "follow", "author_id", authorId, "user_id", String.valueOf(reader.getId()));
        // signIn is called twice, and saveLogin makes the author, not the later reader, the user
        // the screen loads for.
        BookBoard.saveLogin(author);

        StudioFollowersActivity screen = Robolectric.buildActivity(StudioFollowersActivity.class).setup().get();
        // The total is formatted with "1", so the wait ends only when exactly one follower is
        // counted.
        String total = StudioUi.getFormattedString(R.string.total_followers, "1");
        TestServer.await(() -> TestServer.shownTexts(screen.getWindow().getDecorView()).contains(total));
        RecyclerView list = screen.findViewById(R.id.followersList);
        // Measuring and laying out the RecyclerView at a fixed 1080 by 1920 makes it create its
        // row views. Their texts can only be read after that.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(TestServer.shownTexts(list).toString(), TestServer.shownTexts(list).contains(reader.getName()));
    }
}
