package com.selnotra.notestore.aiEbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.aiEbooks.epub.BookSettingsStore;
import com.selnotra.notestore.aiEbooks.epub.CoverMode;
import com.selnotra.notestore.aiEbooks.epub.EbookFileStore;
import com.selnotra.notestore.studio.cover.CoverStudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/**
 * The settings screen opened as the AI-ebook form opens it (topic extra); a theme and accent chosen
 * there and saved reach the EPUB the generation service writes for that topic.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCustomizeActivityTest {

    @Test
    public void savedSettingsReachTheGeneratedEpub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, BookCustomizeActivity.class)
                .putExtra("topic", "Volcanoes").putExtra("writing_language", "Students");
        BookCustomizeActivity screen = Robolectric.buildActivity(BookCustomizeActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.bookTitleInput)).setText("Fire Mountains");
        ((Spinner) screen.findViewById(R.id.themeSpinner)).setSelection(screen.themeNames.indexOf("kids"));
        ((Spinner) screen.findViewById(R.id.accentSpinner)).setSelection(BookCustomizeActivity.colorHexOptions.indexOf("#7B1E3A"));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.saveSettingsButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Fire Mountains", BookSettingsStore.loadSettings(screen).getTitle());
        assertEquals("Volcanoes", BookSettingsStore.loadSettings(screen).getForTopic());

        app.getSharedPreferences("MyPref", 0).edit().putBoolean("bookboard", true).commit();
        TestServer.signIn();
        MainActivity form = Robolectric.buildActivity(MainActivity.class).setup().get();
        form.topicInput.setText("Volcanoes");
        form.findViewById(R.id.generatePremiumButton).performClick();
        Intent request = shadowOf(app).getNextStartedService();
        EbookGenerationService service = Robolectric.buildService(EbookGenerationService.class, request)
                .create().startCommand(0, 1).get();
        for (int i = 0; i < 600 && service.isRunning; i++) Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        File[] books = EbookFileStore.INSTANCE.directory(app).listFiles();
        assertEquals(1, books.length);
        try (ZipFile epub = new ZipFile(books[0])) {
            String css = new String(epub.getInputStream(epub.getEntry("OEBPS/style.css")).readAllBytes(), StandardCharsets.UTF_8);
            String opf = new String(epub.getInputStream(epub.getEntry("OEBPS/content.opf")).readAllBytes(), StandardCharsets.UTF_8);
            String nav = new String(epub.getInputStream(epub.getEntry("OEBPS/nav.xhtml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue("the theme chosen is the book's", nav.contains("th-kids"));
            assertTrue("the accent chosen is the book's", css.contains("#7B1E3A"));
            assertTrue("the title saved is the book's", opf.contains("Fire Mountains"));
        }
    }

    @Test
    public void coverMadeInTheCoverStudioBecomesTheBookCover() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookCustomizeActivity.class).putExtra("topic", "Tides");
        BookCustomizeActivity screen = Robolectric.buildActivity(BookCustomizeActivity.class, open).setup().get();
        screen.findViewById(R.id.coverStudioButton).performClick();
        ShadowActivity.IntentForResult studio = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CoverStudioActivity.class.getName(), studio.intent.getComponent().getClassName());
        assertEquals("Tides", studio.intent.getStringExtra("cs_title"));
        String out = studio.intent.getStringExtra("cs_out");
        shadowOf(screen).receiveResult(studio.intent, Activity.RESULT_OK, new Intent().putExtra("cs_res_path", out));
        screen.findViewById(R.id.saveSettingsButton).performClick();
        assertEquals(out, BookSettingsStore.loadSettings(screen).getCoverImagePath());
        assertEquals(CoverMode.IMAGE_ONLY, BookSettingsStore.loadSettings(screen).getCoverMode());
    }

    /** The page toggles: page numbers on shows their option row, images off; both are saved. */
    @Test
    public void pageTogglesAreSaved() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookCustomizeActivity.class).putExtra("topic", "Bees");
        BookCustomizeActivity screen = Robolectric.buildActivity(BookCustomizeActivity.class, open).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.pageNumberOptions).getVisibility());
        ((CheckBox) screen.findViewById(R.id.pageNumbersCheck)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.imagesCheck)).setChecked(false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pageNumberOptions).getVisibility());
        screen.findViewById(R.id.saveSettingsButton).performClick();
        assertTrue(BookSettingsStore.loadSettings(screen).getShowPageNumbers());
        assertFalse(BookSettingsStore.loadSettings(screen).getShowImages());
    }
}
