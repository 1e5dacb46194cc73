package com.selnotra.notestore.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

/** The older EPUB builder: the chapters typed in become an EPUB that is handed to a share target. */
@RunWith(RobolectricTestRunner.class)
public class WriteABookActivityNewTest {

    /** As on a device, the public Downloads folder sits in the external storage root that the FileProvider shares. */
    @Before
    public void storageAsOnADevice() throws Exception {
        TestServer.clearFileProviderRoots();
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    /** The shared EPUB as the share target reads it: through the content URI, copied to a file. */
    private static File sharedEpub(Intent shared) throws Exception {
        File copy = File.createTempFile("shared", ".epub");
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(shared.getParcelableExtra(Intent.EXTRA_STREAM))) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return copy;
    }

    @Test
    public void typedChaptersBecomeASharedEpub() throws Exception {
        TestServer.startProviders();
        WriteABookActivityNew screen = Robolectric.buildActivity(WriteABookActivityNew.class).setup().get();
        ((EditText) screen.findViewById(R.id.chapterTitle)).setText("The Shore");
        ((EditText) screen.findViewById(R.id.chapterContent)).setText("Waves came in.");
        TestServer.tap(screen.findViewById(R.id.addChapterBtn));
        TestServer.tap(screen.findViewById(R.id.generateEpubBtn));

        Intent[] shared = new Intent[1];
        TestServer.await(() -> (shared[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        // A content URI the share target is granted to read: a file URI in an intent throws on Android 7 and later.
        assertEquals("content", ((Uri) shared[0].getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue((shared[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (ZipFile zip = new ZipFile(sharedEpub(shared[0]))) {
            assertEquals("mimetype", zip.entries().nextElement().getName());
            String page = new String(zip.getInputStream(zip.getEntry("OEBPS/page1.html")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("The Shore") && page.contains("Waves came in."));
        }
    }

    /** A chapter title and text with an ampersand or angle bracket still give a table of contents and a page that parse. */
    @Test
    public void markupCharactersInAChapterKeepTheEpubWellFormed() throws Exception {
        TestServer.startProviders();
        WriteABookActivityNew screen = Robolectric.buildActivity(WriteABookActivityNew.class).setup().get();
        ((EditText) screen.findViewById(R.id.chapterTitle)).setText("Salt & Pepper");
        ((EditText) screen.findViewById(R.id.chapterContent)).setText("If a < b & b > c.");
        TestServer.tap(screen.findViewById(R.id.addChapterBtn));
        TestServer.tap(screen.findViewById(R.id.generateEpubBtn));

        Intent[] shared = new Intent[1];
        TestServer.await(() -> (shared[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try (ZipFile zip = new ZipFile(sharedEpub(shared[0]))) {
            for (String name : new String[] {"OEBPS/toc.ncx", "OEBPS/page1.html"}) {
                String text = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(zip.getInputStream(zip.getEntry(name))).getDocumentElement().getTextContent();
                assertTrue(name + ": " + text, text.contains("Salt & Pepper"));
            }
        }
    }
}
