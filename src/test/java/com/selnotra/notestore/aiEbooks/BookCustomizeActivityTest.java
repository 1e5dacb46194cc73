/*
 * Tests the settings screen that sits between the AI-ebook form and the generation service. The
 * first test chains the screens by hand. The form's Customise tap starts the settings screen, and
 * its cover button starts the studio for a result. The studio's result is passed back, the
 * settings are saved, and the form's premium tap starts the service, which the test runs directly
 * until isRunning clears. The written EPUB is then unzipped and parsed with epublib to find the
 * chosen theme, accent, title and cover, while the second test checks the page toggles through
 * BookSettingsStore.
 */
package com.selnotra.notestore.aiEbooks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.aiEbooks.epub.BookSettingsStore;
import com.selnotra.notestore.aiEbooks.epub.EbookFileStore;
import com.selnotra.notestore.studio.cover.CoverStudioActivity;
import com.selnotra.notestore.studio.ui.StudioUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.epub.EpubReader;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/**
 * The settings screen opened from the AI-ebook form's Customise button: a title typed there, a cover
 * saved in the cover studio, a theme and accent chosen, saved, reach the EPUB the form then has written.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCustomizeActivityTest {

    @Test
    public void customisedBookCarriesTheTypedTitleAndTheStudiosCover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is stored before the form is built, so the form's setup reads it.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("bookboard", true).commit();
        TestServer.signIn();
        MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
        form.topicInput.setText("Volcanoes");
        TestServer.tap(form.findViewById(R.id.customizeButton));
        // The settings screen is built from the exact intent the form started, so it receives
        // whatever the form passed along, including the topic.
        BookCustomizeActivity screen = Robolectric.buildActivity(BookCustomizeActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.bookTitleInput)).setText("Fire Mountains");
        ((Spinner) screen.findViewById(R.id.themeSpinner)).setSelection(screen.themeNames.indexOf("kids"));
        ((Spinner) screen.findViewById(R.id.accentSpinner)).setSelection(BookCustomizeActivity.colorHexOptions.indexOf("#7B1E3A"));
        TestServer.tap(screen.findViewById(R.id.coverStudioButton));
        ShadowActivity.IntentForResult studio = shadowOf(screen).getNextStartedActivityForResult();
        // The typed title reaches the studio as its cs_title extra.
        assertEquals("Fire Mountains", studio.intent.getStringExtra("cs_title"));
        CoverStudioActivity studioScreen = Robolectric.buildActivity(CoverStudioActivity.class, studio.intent).setup().get();
        TestServer.tap(TestServer.withText(studioScreen.getWindow().getDecorView(), StudioUi.getString(R.string.cover_studio_save)));
        // The studio must finish before its result code and result intent can be read and passed
        // back against the same request intent.
        TestServer.await(studioScreen::isFinishing);
        shadowOf(screen).receiveResult(studio.intent, shadowOf(studioScreen).getResultCode(), shadowOf(studioScreen).getResultIntent());
        assertEquals("the typed title outlives the studio", "Fire Mountains", ((EditText) screen.findViewById(R.id.bookTitleInput)).getText().toString());
        TestServer.tap(screen.findViewById(R.id.saveSettingsButton));
        // Saving sets RESULT_OK for the form; the typed title, theme, accent and cover then have
        // to reach the book the form requests.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        TestServer.tap(form.findViewById(R.id.generatePremiumButton));
        // Robolectric records the started service instead of running it, so the test builds and
        // runs the service itself.
        Intent request = shadowOf(app).getNextStartedService();
        EbookGenerationService service = Robolectric.buildService(EbookGenerationService.class, request)
                .create().startCommand(0, 1).get();
        // Allows up to 600 sleeps of 100 ms, about a minute, for the service to finish, then idles
        // the main looper so the work it posted there runs.
        for (int i = 0; i < 600 && service.isRunning; i++) Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one book is expected, so the directory must hold nothing else.
        File[] books = EbookFileStore.INSTANCE.directory(app).listFiles();
        assertEquals(1, books.length);
        try (ZipFile epub = new ZipFile(books[0])) {
            String css = new String(epub.getInputStream(epub.getEntry("OEBPS/style.css")).readAllBytes(), StandardCharsets.UTF_8);
            String opf = new String(epub.getInputStream(epub.getEntry("OEBPS/content.opf")).readAllBytes(), StandardCharsets.UTF_8);
            String nav = new String(epub.getInputStream(epub.getEntry("OEBPS/nav.xhtml")).readAllBytes(), StandardCharsets.UTF_8);
            // The theme appears as a class name in the navigation page, the accent in the
            // stylesheet and the title in the package metadata.
            assertTrue("the theme chosen is the book's", nav.contains("th-kids"));
            assertTrue("the accent chosen is the book's", css.contains("#7B1E3A"));
            assertTrue("the title typed is the book's", opf.contains("<dc:title>Fire Mountains</dc:title>"));
        }
        // The studio's image is the book's cover image and its first page.
        Book book = new EpubReader().readEpub(new FileInputStream(books[0]));
        // The studio wrote its image to the path in cs_out, and the book's cover image must be
        // those same bytes.
        assertArrayEquals(Files.readAllBytes(new File(studio.intent.getStringExtra("cs_out")).toPath()), book.getCoverImage().getData());
        // The first spine item is the cover page, and it must refer to the cover image by its
        // href.
        assertTrue(new String(book.getSpine().getSpineReferences().get(0).getResource().getData(), StandardCharsets.UTF_8).contains(book.getCoverImage().getHref()));
    }

    /** The page toggles: page numbers on shows their option row, images off; both are saved. */
    @Test
    public void pageTogglesAreSaved() {
        // Only a topic extra is given, so the screen is opened without the form.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookCustomizeActivity.class).putExtra("topic", "Bees");
        BookCustomizeActivity screen = Robolectric.buildActivity(BookCustomizeActivity.class, open).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.pageNumberOptions).getVisibility());
        TestServer.tap(screen.findViewById(R.id.pageNumbersCheck));
        TestServer.tap(screen.findViewById(R.id.imagesCheck));
        // The page-number options appear once page numbers are checked. Because images read false
        // after one tap, their box starts out checked.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pageNumberOptions).getVisibility());
        TestServer.tap(screen.findViewById(R.id.saveSettingsButton));
        assertTrue(BookSettingsStore.loadSettings(screen).getShowPageNumbers());
        assertFalse(BookSettingsStore.loadSettings(screen).getShowImages());
    }
}
