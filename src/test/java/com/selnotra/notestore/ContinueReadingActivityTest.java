/*
 * Stores a text book on the device shelf and fires NotificationReceiver with a full set of
 * continue-reading extras. It takes the posted notification's content intent and starts
 * ContinueReadingActivity from it. It then checks the title, the details view and the reader that
 * the read button opens.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.TxtReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A tap on the continue-reading reminder opens the hand-off card of the reminded book, whose read button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ContinueReadingActivityTest {
    @Test
    public void reminderTapShowsTheBookAndReadsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "lantern.txt");
        // The book's content is a real file, and the reader intent is expected to carry its path
        // unchanged.
        Files.write(file.toPath(), "Once upon a time".getBytes());
        BookReaderModel book = new BookReaderModel("Lantern Tales", file.getPath(), "txt");
        // Storing the book gives it the id read just below.
        BookReaderModel.updateTransaction(book, context);
        // A device book's reminder names it by its shelf id, as the dashboard arms it on opening the book.
        String id = "local_" + book.getId();

        // The alarm fires; the reminder's tap intent starts the screen.
        new NotificationReceiver().onReceive(context, new Intent(context, NotificationReceiver.class)
                .putExtra("notification-id", 7).putExtra("notification-title", "Continue reading")
                .putExtra("notification-content", "Pick up where you left off").putExtra("notification-book-id", id));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the notification-id extra, 7; the wait covers a post
        // that lands after onReceive returns.
        TestServer.await(() -> shadowOf(nm).getNotification(7) != null);
        Intent tap = shadowOf(shadowOf(nm).getNotification(7).contentIntent).getSavedIntent();
        assertEquals(ContinueReadingActivity.class.getName(), tap.getComponent().getClassName());

        // The activity is built from the notification's own intent, so its extras are exactly what
        // the reminder carried.
        ContinueReadingActivity activity = Robolectric.buildActivity(ContinueReadingActivity.class, tap).setup().get();
        TextView title = activity.findViewById(R.id.titleView_reading_handoff);
        TestServer.await(() -> "Lantern Tales".contentEquals(title.getText()));
        // 0 is View.VISIBLE.
        assertEquals(0, activity.findViewById(R.id.detailsView).getVisibility());

        TestServer.tap(activity.findViewById(R.id.optionTryButton));
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(TxtReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets the stored file path, not the shelf id.
        assertEquals(file.getPath(), reader.getStringExtra("file_path"));
    }
}
