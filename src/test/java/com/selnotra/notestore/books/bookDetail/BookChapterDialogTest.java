package com.selnotra.notestore.books.bookDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.selnotra.notestore.R;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length 44>>stream\nBT /F1 12 Tf 20 100 Td (Page one text) Tj ET\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes());
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes());
        }
        int at = out.size();
        out.write((xref + "trailer<</Size 6/Root 1 0 R>>\nstartxref\n" + at + "\n%%EOF\n").getBytes());
        File file = File.createTempFile("book", ".pdf");
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    @Test
    public void opensThePdfWithItsTitleAndHandsItToPdfium() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File file = pdf();
        BookChapterDialog dialog = BookChapterDialog.showChapterDialog(activity.getSupportFragmentManager(), file.getPath(), "Emma", "102", false);
        ShadowLooper.idleMainLooper();
        assertEquals("Emma", String.valueOf(dialog.toolbar.getTitle()));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestServer.await(() -> dialog.pdfView.getPageCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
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
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestServer.tap(TestServer.withText(sheet.getWindow().getDecorView(), row));
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    @Test
    public void menuSheetsSaveTheThemeAndTheScrolling() throws Exception {
        BookChapterDialog dialog = open();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dialog.requireContext());
        TestServer.tap(dialog.requireView().findViewById(R.id.img_menu));
        Dialog options = tap("Reader settings");
        Dialog menu = tap("Night");
        assertFalse(options.isShowing() || menu.isShowing());
        assertTrue(prefs.getBoolean("pdftheme_pref", false) && prefs.getBoolean("pdf_theme_manual", false));
        assertEquals("NIGHT", prefs.getString("reader_theme_mode", null));
        TestServer.tap(dialog.requireView().findViewById(R.id.img_menu));
        tap("Reader settings");
        tap("Vertical scroll");
        // The scrolling reloads the document: its failure (and toast) comes within this test, not a later one.
        TestServer.await(dialog.pdfView::isRecycled);
        assertFalse(prefs.getBoolean("pdfhori_pref", true));
    }

    @Test
    public void bookmarkedPageIsListedUnderTheBookmarksTab() throws Exception {
        BookChapterDialog dialog = open();
        TestServer.tap(dialog.requireView().findViewById(R.id.btn_reader_bookmark));
        assertEquals("Page bookmarked: 1", ShadowToast.getTextOfLatestToast());
        TestServer.tap(dialog.requireView().findViewById(R.id.btn_reader_contents));
        ShadowLooper.idleMainLooper();
        Dialog list = ShadowDialog.getLatestDialog();
        TextView count = list.findViewById(R.id.chapter_count);
        // No outline: the document never loaded here.
        assertEquals("0", count.getText().toString());
        TestServer.tap(list.findViewById(R.id.tab_bookmarks));
        ShadowLooper.idleMainLooper();
        assertEquals("1", count.getText().toString());
        assertTrue(TestServer.shownTexts(list.getWindow().getDecorView()).toString(),
                TestServer.shownTexts(list.getWindow().getDecorView()).contains("Page 1  \u00b7  1"));
        TestServer.tap(dialog.requireView().findViewById(R.id.btn_reader_bookmark));
        assertEquals("Removed from bookmarks", ShadowToast.getTextOfLatestToast());
    }
}
