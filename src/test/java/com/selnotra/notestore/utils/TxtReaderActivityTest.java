/*
 * Drives TxtReaderActivity under Robolectric with books written to temporary files: plain text, a
 * zipped DOCX holding only its document part, and HTML. Each test builds the launch intent through
 * open, waits with TestServer.await for the activity's load flag or its HTML to appear, and then
 * asserts on the activity's views and fields. The settings test opens the same file twice, so
 * values chosen in the first instance must be read back by the second. Searches go through the
 * search helper, which waits until the result list's adapter is replaced.
 */
package com.selnotra.notestore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TXT and DOCX books the test writes, opened with the intent FileDownloader.openBook sends. */
@RunWith(RobolectricTestRunner.class)
public class TxtReaderActivityTest {

    /**
     * Puts the path under both "data" and "file_path" and the title under both key casings, so the
     * intent carries each form FileDownloader.openBook may send. setup() takes the activity
     * through create, start, resume and visible, so loading has already begun when the instance is
     * returned.
     */
    private TxtReaderActivity open(File file, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxtReaderActivity.class);
        intent.putExtra("book_id", id);
        intent.putExtra("data", file.getPath());
        intent.putExtra("file_path", file.getPath());
        intent.putExtra("FILE_TITLE", "Lantern");
        intent.putExtra("file_title", "Lantern");
        return Robolectric.buildActivity(TxtReaderActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTextOfATxtBookAndItsTitle() throws Exception {
        File file = File.createTempFile("book", ".txt");
        Files.write(file.toPath(), "The lantern burned all night.\nMorning came.".getBytes(StandardCharsets.UTF_8));
        TxtReaderActivity activity = open(file, "-1");
        // Waits for the load to set pageLoaded; reading contentText earlier could see an empty
        // view.
        TestServer.await(() -> activity.pageLoaded);
        assertTrue(activity.contentText.getText().toString().contains("The lantern burned all night."));
        assertEquals("Lantern", activity.titleText.getText().toString());
    }

    @Test
    public void settingsSheetChangesLineSpacingAndTheReaderKeepsIt() throws Exception {
        File file = File.createTempFile("book", ".txt");
        // Long enough to scroll: auto scroll stops at the end of the text.
        Files.write(file.toPath(), "The lantern burned all night.\n".repeat(200).getBytes(StandardCharsets.UTF_8));
        TxtReaderActivity activity = open(file, "-1");
        TestServer.await(() -> activity.pageLoaded);
        TestServer.tap(activity.findViewById(R.id.top_settings_button));
        // The tap's work on the main looper must run before the dialog can report that it is
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.settingsDialog.isShowing());
        assertFalse(activity.isFinishing());
        // The sheet's buttons are looked up through loadingView, which holds the sheet's view only
        // while the sheet is open and is expected to be null after it closes.
        TestServer.tap(activity.loadingView.findViewById(R.id.settings_spacing_loose));
        // Tapping "loose" sets a multiplier of 1.7, checked here within 0.001.
        assertEquals(1.7f, activity.contentText.getLineSpacingMultiplier(), 0.001f);
        float size = activity.contentText.getTextSize();
        TestServer.tap(activity.loadingView.findViewById(R.id.settings_font_larger));
        assertTrue(activity.contentText.getTextSize() > size);
        TestServer.tap(activity.autoScrollSwitch);
        assertTrue(activity.autoScrolling);
        // Dismissing and then idling lets the dismiss handling run before loadingView is checked.
        activity.settingsDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.loadingView);

        // A second instance on the same file and id; its intent carries no settings, so a spacing
        // of 1.7 and a fontSize of 18 after the one "larger" tap must come from what the first
        // instance stored.
        TxtReaderActivity reopened = open(file, "-1");
        TestServer.await(() -> reopened.pageLoaded);
        assertEquals(1.7f, reopened.contentText.getLineSpacingMultiplier(), 0.001f);
        assertEquals(18f, reopened.fontSize, 0.001f);
    }

    @Test
    public void readsADocxBookIntoItsHtmlPage() throws Exception {
        File file = File.createTempFile("book", ".docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            // The only entry is word/document.xml with one paragraph, so the page text can come
            // from that part alone.
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + "<w:p><w:r><w:t>Docx lantern text</w:t></w:r></w:p></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        TxtReaderActivity activity = open(file, "-1");
        // A DOCX book is checked through htmlContent rather than pageLoaded; the assertion message
        // prints the HTML when the text is missing.
        TestServer.await(() -> activity.htmlContent != null);
        assertTrue(String.valueOf(activity.htmlContent), activity.htmlContent.contains("Docx lantern text"));
    }

    /**
     * Captures the current adapter and waits until another instance is set, so every finished
     * search must install a new adapter; if the same one were reused, the wait would never end.
     */
    private void search(TxtReaderActivity activity, String query) throws Exception {
        // The search panel stays open for the next search; the top bar hides under it.
        if (!activity.isPanelShowing()) TestServer.tap(activity.findViewById(R.id.top_search_button));
        Object before = activity.searchResultList.getAdapter();
        activity.searchInput.setText(query);
        // Calling onEditorAction directly fires the same IME_ACTION_SEARCH action that the
        // keyboard's search key sends.
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> activity.searchResultList.getAdapter() != before);
    }

    @Test
    public void searchInATxtBookListsTheHitsAndATapGoesToIt() throws Exception {
        File file = File.createTempFile("book", ".txt");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) text.append(i == 150 ? "The lantern went out.\n" : "Night fell again.\n");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        TxtReaderActivity activity = open(file, "-1");
        TestServer.await(() -> activity.pageLoaded);
        search(activity, "lantern");
        assertEquals(1, activity.searchResultList.getAdapter().getItemCount());
        assertEquals("1 result", activity.searchHeaderText.getText().toString());
        // The list has no child views until it is measured and laid out; a 1000 by 1000 box makes
        // getChildAt(0) return the hit's row.
        activity.searchResultList.measure(0, 0);
        activity.searchResultList.layout(0, 0, 1000, 1000);
        TestServer.tap(activity.searchResultList.getChildAt(0));
        // Tapping a hit is expected to close the search panel.
        assertFalse(activity.isPanelShowing());
    }

    @Test
    public void searchInAnHtmlBookFindsItsTextWithoutTagsAndWithEntitiesDecoded() throws Exception {
        File file = File.createTempFile("book", ".html");
        // Worked case: the first paragraph decodes to "Fish & chips", while the double-escaped
        // second one decodes only to "fish &amp; chips". The query therefore matches once, in the
        // first paragraph only, despite its capital F. "lantern" appears only in the head's title.
        Files.write(file.toPath(), ("<html><head><title>lantern</title></head><body><p>Fish &amp; chips</p>"
                + "<p><i>More</i> fish &amp;amp; chips</p></body></html>").getBytes(StandardCharsets.UTF_8));
        TxtReaderActivity activity = open(file, "-1");
        TestServer.await(() -> activity.htmlContent != null);
        search(activity, "fish & chips");
        assertEquals(1, activity.searchResultList.getAdapter().getItemCount());
        // No "<" in loadedText shows that the searched text has its tags removed.
        assertFalse(activity.loadedText.contains("<"));
        search(activity, "lantern");
        // Zero hits for "lantern" shows that the head's title is not part of the searched text.
        assertEquals(0, activity.searchResultList.getAdapter().getItemCount());
    }
}
