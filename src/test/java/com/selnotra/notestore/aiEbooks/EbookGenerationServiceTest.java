/*
 * Follows a premium request from the AI-ebook form to a finished EPUB. The form is filled, its
 * premium button is tapped, and the started service intent is caught and checked. The service is
 * then built from that intent, run directly and polled until it stops, and the written book is
 * unzipped and inspected. The daily generation count is checked last, once the book exists.
 */
package com.selnotra.notestore.aiEbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import org.robolectric.RuntimeEnvironment;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.aiEbooks.epub.EbookFileStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/** The AI-ebook form hands a premium request to the generation service, which writes an EPUB. */
@RunWith(RobolectricTestRunner.class)
public class EbookGenerationServiceTest {

    @Test
    public void premiumRequestWritesEpubWithItsChapters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is stored before the form is built, as its setup reads it.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("bookboard", true).commit();
        TestServer.signIn();

        MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
        form.topicInput.setText("Photosynthesis");
        ((SeekBar) form.findViewById(R.id.chapterSeek)).setProgress(1); // two chapters
        TestServer.tap(form.findViewById(R.id.generatePremiumButton));

        // The form only starts the service; Robolectric records the intent without running it.
        Intent request = shadowOf(app).getNextStartedService();
        assertNotNull("the form starts the generation service", request);
        assertEquals(EbookGenerationService.class.getName(), request.getComponent().getClassName());
        assertEquals(2, request.getIntExtra("totalChapters", 0));

        EbookGenerationService service = Robolectric.buildService(EbookGenerationService.class, request)
                .create().startCommand(0, 1).get();
        // Polls up to 600 times, 100 ms apart, which is about a minute. It then idles the main
        // looper so the work the service posted there runs.
        for (int i = 0; i < 600 && service.isRunning; i++) Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        File[] books = EbookFileStore.INSTANCE.directory(app).listFiles();
        assertNotNull(books);
        assertEquals(1, books.length);
        try (ZipFile epub = new ZipFile(books[0])) {
            // The EPUB format requires mimetype to be the zip's first entry, so only that first
            // entry's name is checked.
            assertEquals("mimetype", epub.entries().nextElement().getName());
            assertNotNull(epub.getEntry("META-INF/container.xml"));
            assertNotNull(epub.getEntry("OEBPS/content.opf"));
            String ch1 = new String(epub.getInputStream(epub.getEntry("OEBPS/ch1.xhtml")).readAllBytes(), StandardCharsets.UTF_8);
            assertNotNull(epub.getEntry("OEBPS/ch2.xhtml"));
            assertTrue("chapter text comes from the AI proxy", ch1.contains("Photosynthesis"));
        }
        // The one finished book counts once toward today's generation count.
        assertEquals(1, GenerationLimitUtils.getTodayCount(app));
    }
}
