/*
 * Checks the screen shown once an ebook is ready, built by open() with a file path and the title
 * as extras. One test writes a small file and follows the library button to the purchased-books
 * screen on its device tab. The other test points at a file that does not exist and checks that
 * nothing starts and loading ends.
 */
package com.selnotra.notestore.aiEbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The screen the ready-ebook notification opens: the saved book goes to the library's device tab. */
@RunWith(RobolectricTestRunner.class)
public class EbookcreatedTest {

    private Ebookcreated open(String path) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, Ebookcreated.class).putExtra("path", path).putExtra("title", "Volcanoes");
        return Robolectric.buildActivity(Ebookcreated.class, intent).setup().get();
    }

    @Test
    public void savedBookOpensInTheLibrary() throws Exception {
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Volcanoes.epub");
        // The file only needs to exist at the path handed to the screen.
        Files.write(book.toPath(), new byte[] {'P', 'K', 3, 4});
        Ebookcreated screen = open(book.getPath());
        assertEquals("Volcanoes", ((TextView) screen.findViewById(R.id.ebookTitleText)).getText().toString());
        TestServer.tap(screen.findViewById(R.id.libraryButton));
        // The book is read on the screen's executor before the library opens.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyPurchasedBookNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("open_device_tab", false));
        // The screen finishes itself after handing over to the library.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void missingFileIsReportedNotOpened() {
        Ebookcreated screen = open(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.epub").getPath());
        TestServer.tap(screen.findViewById(R.id.openEbookButton));
        // Idling the main looper lets the missing-file path complete before the started activities
        // and isLoading are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(false, screen.isLoading);
    }
}
