package com.selnotra.notestore.downloadFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.TxtReaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Own files: a book file opened with the library (a file in the downloads folder) is copied into the app, shows in the device tab and opens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAndSelfFragmentTest {
    @Test
    public void openedFileShowsInTheDeviceTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Walden.txt");
        Files.write(file.toPath(), "I went to the woods because I wished to live deliberately.".getBytes(StandardCharsets.UTF_8));

        Intent open = new Intent(app, MyPurchasedBookNewActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(file));
        MyPurchasedBookNewActivity library = Robolectric.buildActivity(MyPurchasedBookNewActivity.class, open).setup().get();
        // The copy may be stored after setup: the tab then reloads 120 ms later, so the clock runs while waiting.
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return library.deviceFragment != null && library.deviceFragment.items.size() == 1;
        });

        // The copy in the app's own storage is listed, and the book opens in the text reader.
        Intent reader = shadowOf(library).getNextStartedActivity();
        assertEquals(TxtReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(library.deviceFragment.items.get(0).bookId, reader.getStringExtra("book_id"));
        assertEquals("Walden", reader.getStringExtra("file_title"));
        File copy = new File(reader.getStringExtra("file_path"));
        assertEquals(app.getFilesDir(), copy.getParentFile());
        assertEquals(new String(Files.readAllBytes(file.toPath())), new String(Files.readAllBytes(copy.toPath())));
    }
}
