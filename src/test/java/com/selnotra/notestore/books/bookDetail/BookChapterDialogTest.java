/*
 * Exercises the PDF reader dialog under Robolectric, where Pdfium's native code cannot load, so
 * every test works with a reader whose document load has failed. pdf() writes a minimal valid file
 * to a temp path. open() shows the dialog through showChapterDialog and waits for PDFView to
 * recycle, so the failure's toast lands before the test taps anything. The tests then drive the
 * menu sheets and read the saved preferences, and check the bookmark toasts and list. After a real
 * download through FileDownloader, they check the info panel's share text. That panel leaves a
 * static download task set, which the last test clears.
 */
package com.selnotra.notestore.books.bookDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.selnotra.notestore.R;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.selnotra.notestore.utils.file_download.TaskDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** A one-page PDF the test writes, opened the way the downloads screen does (BookChapterDialog.showChapterDialog). */
@RunWith(RobolectricTestRunner.class)
public class BookChapterDialogTest {

    /** The smallest well-formed PDF: one page with one line of text, and a correct cross-reference table. */
    static File pdf() throws Exception {
        // Objects are numbered 1 to 5 in array order, so the "n 0 R" references (pages 2, page 3,
        // contents 4, font 5) hold only while the order stays. Length 44 is the exact byte count
        // of the content line between stream and endstream.
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length 44>>stream\nBT /F1 12 Tf 20 100 Td (Page one text) Tj ET\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        // Every string written is ASCII, so out.size() is both the byte offset and the character
        // count.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes());
        // The table covers objects 0 to 5: entry 0 is the fixed free-list head, then one 20-byte
        // in-use entry per object added in the loop.
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // Each offset is taken before its object is written; the header is 9 bytes, so object
            // 1 is recorded as 0000000009.
            xref.append(String.format("%010d 00000 n \n", out.size()));
            out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes());
        }
        // startxref must name the first byte of the "xref" keyword, which is the stream length
        // right after the last object.
        int at = out.size();
        // Size 6 must equal the number of table entries, entry 0 included.
        out.write((xref + "trailer<</Size 6/Root 1 0 R>>\nstartxref\n" + at + "\n%%EOF\n").getBytes());
        // A new temp file per call, so each reader gets its own copy.
        File file = File.createTempFile("book", ".pdf");
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    @Test
    public void opensThePdfWithItsTitleAndHandsItToPdfium() throws Exception {
        // The BaseActivity only supplies the fragment manager that the dialog is shown on.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File file = pdf();
        BookChapterDialog dialog = BookChapterDialog.showChapterDialog(activity.getSupportFragmentManager(), file.getPath(), "Emma", "102", false);
        // Running the queued main-thread work lets the dialog build its view and set the toolbar
        // title.
        ShadowLooper.idleMainLooper();
        assertEquals("Emma", String.valueOf(dialog.toolbar.getTitle()));
        // Advancing the clock past the delayed load start; the await then accepts either outcome,
        // pages counted or the view recycled.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestServer.await(() -> dialog.pdfView.getPageCount() > 0 || dialog.pdfView.isRecycled());
        // Pdfium's native library has no build for the test machine, so PDFView reports the load failure
        // through the dialog's error path (PdfViewListener); on a device the page count would be 1.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error loading PDF")
                && ShadowToast.getTextOfLatestToast().contains("PdfiumCore.nativeOpenDocument"));
    }

    /** The reader as the downloads screen opens it, past its first load (which fails here: no Pdfium). */
    static BookChapterDialog open() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BookChapterDialog dialog = BookChapterDialog.showChapterDialog(activity.getSupportFragmentManager(), pdf().getPath(), "Emma", "102", false);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The load (started 500 ms on) fails on an AsyncTask thread; PDFView recycles itself just before the error toast.
        TestServer.await(dialog.pdfView::isRecycled);
        return dialog;
    }

    /** Taps [row] of the sheet last shown and returns the sheet. */
    static Dialog tap(String row) {
        // ShadowDialog tracks only the newest dialog, so callers must tap rows in the order the
        // sheets open.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Rows are found by their shown text, so renaming a menu label breaks these lookups.
        TestServer.tap(TestServer.withText(sheet.getWindow().getDecorView(), row));
        // Idling runs the click's posted work, so the next sheet is showing before the caller
        // looks for it.
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    @Test
    public void menuSheetsSaveTheThemeAndTheScrolling() throws Exception {
        BookChapterDialog dialog = open();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dialog.requireContext());
        TestServer.tap(dialog.requireView().findViewById(R.id.img_menu));
        // Reader settings opens a second sheet; keeping both lets the test check that a theme
        // choice closes each of them.
        Dialog options = tap("Reader settings");
        Dialog menu = tap("Night");
        assertFalse(options.isShowing() || menu.isShowing());
        // Night stores the theme flag, the flag that it was chosen by hand, and the mode name.
        assertTrue(prefs.getBoolean("pdftheme_pref", false) && prefs.getBoolean("pdf_theme_manual", false));
        assertEquals("NIGHT", prefs.getString("reader_theme_mode", null));
        TestServer.tap(dialog.requireView().findViewById(R.id.img_menu));
        tap("Reader settings");
        // Vertical scroll writes pdfhori_pref; reading it with a default of true proves a false
        // was really stored.
        tap("Vertical scroll");
        // The scrolling reloads the document: its failure (and toast) comes within this test, not a later one.
        TestServer.await(dialog.pdfView::isRecycled);
        assertFalse(prefs.getBoolean("pdfhori_pref", true));
    }

    @Test
    public void bookmarkedPageIsListedUnderTheBookmarksTab() throws Exception {
        BookChapterDialog dialog = open();
        TestServer.tap(dialog.requireView().findViewById(R.id.btn_reader_bookmark));
        // The current page is 1 even though nothing rendered, so the bookmark is for page 1.
        assertEquals("Page bookmarked: 1", ShadowToast.getTextOfLatestToast());
        // Contents opens the list sheet on its chapters tab; chapter_count is shared by both tabs.
        TestServer.tap(dialog.requireView().findViewById(R.id.btn_reader_contents));
        ShadowLooper.idleMainLooper();
        Dialog list = ShadowDialog.getLatestDialog();
        TextView count = list.findViewById(R.id.chapter_count);
        // No outline: the document never loaded here.
        assertEquals("0", count.getText().toString());
        TestServer.tap(list.findViewById(R.id.tab_bookmarks));
        ShadowLooper.idleMainLooper();
        // Switching tabs makes the same count view show the single bookmark.
        assertEquals("1", count.getText().toString());
        // The assertion message lists every shown text, so a format change is visible in the
        // failure.
        assertTrue(TestServer.shownTexts(list.getWindow().getDecorView()).toString(),
                TestServer.shownTexts(list.getWindow().getDecorView()).contains("Page 1  \u00b7  1"));
        // Tapping again on a bookmarked page toggles the bookmark off.
        TestServer.tap(dialog.requireView().findViewById(R.id.btn_reader_bookmark));
        assertEquals("Removed from bookmarks", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoPanelSharesTheDownloadedBook() throws Exception {
        // The panel takes its title from the last-read book's download task: the book is downloaded, then opened
        // from the same task, as the downloads screen does.
        TestServer.startProviders();
        // Both singletons are cleared so getInstance builds a fresh downloader and database helper
        // for this test rather than reusing ones from an earlier test.
        FileDownloader.instance = null;
        TaskDbHelper.instance = null;
        FileDownloader downloader = FileDownloader.getInstance(BookBoard.instance);
        BaseActivity downloads = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The URL is served by the test server started above; book 102 is the id the panel and
        // share link are checked against.
        FileDownloader.startDownload(downloads, new DownloadTask("102", "Emma", null, "purchased", "https://backend.example/public/uploads/books/102.pdf"));
        // Status 3 is awaited as the finished state before the stored task is reused.
        TestServer.await(() -> downloader.getTasksByBook("102").stream().anyMatch(t -> t.status == 3));
        // Starting the finished task again opens the reader, tagged success_dialog, instead of
        // downloading.
        FileDownloader.startDownload(downloads, downloader.getTasksByBook("102").get(0));
        TestServer.await(() -> downloads.getSupportFragmentManager().findFragmentByTag("success_dialog") != null);
        BookChapterDialog dialog = (BookChapterDialog) downloads.getSupportFragmentManager().findFragmentByTag("success_dialog");
        java.util.ArrayList<View> info = new java.util.ArrayList<>();
        // The info button is looked up by its content description in the toolbar.
        dialog.toolbar.findViewsWithText(info, "Book info", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        TestServer.tap(info.get(0));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals("Emma", ((TextView) panel.findViewById(R.id.tv_book_title)).getText().toString());
        TestServer.tap(panel.findViewById(R.id.img_share));
        // The share intent is started from the hosting downloads activity, so its shadow records
        // it.
        Intent share = Shadows.shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The title is wrapped in asterisks, and the link carries the book's id and title.
        assertEquals("*Emma*\n \n *Read Now -* \n https://books.example/share-book?id=102&title=Emma",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The panel keeps the task in a static that a later test's reader would take its title from.
        MyPurchasedBookNewActivity.downloadTask = null;
    }
}
