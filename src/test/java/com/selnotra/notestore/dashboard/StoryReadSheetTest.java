/*
 * Fetches book 105's detail from the test server, parses it into the book model and shows the
 * story sheet on a plain BaseActivity. After checking the title and author views, it taps Read and
 * waits until an activity start is recorded. It then checks the reader class and the content of
 * the file named by the "file_path" extra.
 */
package com.selnotra.notestore.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.google.gson.Gson;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.TxtReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The short-story sheet of story mode on the server's story (book 105): its read button downloads the story and opens it. */
@RunWith(RobolectricTestRunner.class)
public class StoryReadSheetTest {
    @Test
    public void readButtonDownloadsTheStoryAndOpensItsReader() throws Exception {
        TestServer.startProviders();
        TestServer.signIn();
        String json = TestServer.post(TestServer.API + "book-detail", "book_id", "105").getJSONArray("book_detail").get(0).toString();
        BookDescriptionModel story = new Gson().fromJson(json, BookDescriptionModel.class);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        StoryReadSheet.show(activity, story);
        // getRootView climbs from one known button to the dialog's whole view, so the title and
        // author views are found from that root.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.storyRead).getRootView();
        assertEquals("The River Stone", ((TextView) sheet.findViewById(R.id.storyTitle)).getText().toString());
        assertEquals("Mira Sen", ((TextView) sheet.findViewById(R.id.storyAuthor)).getText().toString());
        TestServer.tap(sheet.findViewById(R.id.storyRead));

        Intent[] opened = new Intent[1];
        // The one-element array lets the lambda keep the intent it pulled. getNextStartedActivity
        // removes the intent from the queue, so a later call would not return it.
        TestServer.await(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TxtReaderActivity.class.getName(), opened[0].getComponent().getClassName());
        String text = new String(Files.readAllBytes(new File(opened[0].getStringExtra("file_path")).toPath()));
        assertEquals(true, text.contains("stone that wanted to see the sea"));
    }
}
