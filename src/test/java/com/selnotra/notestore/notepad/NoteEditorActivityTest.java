/*
 * Drives the note editor under Robolectric and checks what ends up in NotepadStore. Each test
 * builds the activity, edits the title and body EditTexts or taps controls through TestServer, and
 * then pauses the activity so the editor stores its state. The store is read back with
 * listCustomNotes, and the first note or page is compared with what was typed, styled or scanned.
 * The assertions use get(0) and a size of one, so they assume the store holds only the note
 * written in the same test. The scan test feeds a result straight into NoteEditorResultHandler,
 * and the menu test finds the overflow button by its content description.
 */
package com.selnotra.notestore.notepad;

import static org.junit.Assert.assertEquals;
import com.selnotra.notestore.TestServer;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.NoteEditorResultHandler;

/**
 * Writing a note: the editor opened for a book (as NoteOpenHandler opens it) keeps the title and
 * the page text in the notepad store when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteEditorActivityTest {

    @Test
    public void leavingTheEditorStoresTheNote() {
        // The store is queried afterwards with this same application context, so the note the
        // activity saves is visible to listCustomNotes.
        Context context = RuntimeEnvironment.getApplication();
        // The two extras carry the book key and title as the note-open flow passes them; the later
        // getBookKey check shows the key is copied into the saved note.
        Intent intent = new Intent(context, NoteEditorActivity.class)
                .putExtra("pad.note.book", "book-7")
                .putExtra("pad.note.bookTitle", "Sea Stories");
        // setup runs create, start, resume and visible, so the views exist and the activity is
        // resumed before the pause below.
        ActivityController<NoteEditorActivity> c =
                Robolectric.buildActivity(NoteEditorActivity.class, intent).setup();
        NoteEditorActivity a = c.get();
        ((EditText) a.findViewById(R.id.edit_note_title)).setText("Chapter two");
        ((EditText) a.findViewById(R.id.edit_note_body)).setText("The whale turns north.");
        // Pausing is the save trigger under test: nothing calls a save method, so without this
        // step the list would be empty and the size check would fail.
        c.pause();

        List<NotepadStore.Note> notes = NotepadStore.INSTANCE.listCustomNotes(context);
        // One entry, not one per field: the title and body are stored together as a single note.
        assertEquals(1, notes.size());
        NotepadStore.Note note = notes.get(0);
        assertEquals("Chapter two", note.title);
        assertEquals("book-7", note.getBookKey());
        assertNotNull(note.getPages());
        // The typed body becomes the text of page 0.
        assertEquals("The whale turns north.", note.getPages().get(0).text);
    }

    /** An italic word inside a bold run keeps both styles when the note is stored. */
    @Test
    public void italicInsideBoldIsStored() {
        // Built without extras, so this note has no book key; only the stored text format is
        // checked.
        ActivityController<NoteEditorActivity> c = Robolectric.buildActivity(NoteEditorActivity.class).setup();
        EditText body = c.get().findViewById(R.id.edit_note_body);
        body.setText("Hello world");
        // Bold covers all eleven characters of "Hello world" (0 to 11) and italic covers "world"
        // (6 to 11), so the two spans overlap on the last word.
        body.getText().setSpan(new StyleSpan(Typeface.BOLD), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        body.getText().setSpan(new StyleSpan(Typeface.ITALIC), 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        c.pause();
        // The expected string writes bold as ** pairs and italic as _ pairs, with the bold run
        // closed and reopened where italic begins: "Hello " is one bold segment and "world" a
        // second bold segment that wraps the italic one.
        assertEquals("**Hello ****_world_**", NotepadStore.INSTANCE.listCustomNotes(c.get()).get(0).getPages().get(0).text);
    }

    /** There is no document scanner on this machine: tapping scan shows the editor's failure toast. */
    @Test
    public void scanWithoutScannerShowsTheFailureToast() {
        NoteEditorActivity a = Robolectric.buildActivity(NoteEditorActivity.class).setup().get();
        TestServer.tap(a.findViewById(R.id.edit_note_scan));
        // The failure arrives through posted work, so the main looper is idled before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text goes through LocaleHelper, so it matches whichever language the editor
        // uses.
        assertEquals(LocaleHelper.getLocalizedString(R.string.note_image_failed), ShadowToast.getTextOfLatestToast());
    }

    /** A scanner result's first page image is stored and placed in the note. */
    @Test
    public void scannedPageLandsInTheNote() throws Exception {
        ActivityController<NoteEditorActivity> c = Robolectric.buildActivity(NoteEditorActivity.class).setup();
        NoteEditorActivity a = c.get();
        // A real 40 by 60 PNG is written into the cache directory, so the Uri in the result points
        // at an image that can be read.
        File png = new File(a.getCacheDir(), "scan-page.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-page scanning result, built directly because no scanner runs in the test.
        GmsDocumentScanningResult result = new GmsDocumentScanningResult(
                Collections.singletonList(new GmsDocumentScanningResult.Page(Uri.fromFile(png))));
        Intent data = new Intent().putExtra("extra_scanning_result", result);
        // The handler is called directly with RESULT_OK and the prepared data, as a result
        // launcher would deliver it; the byte argument is passed as it stands.
        new NoteEditorResultHandler(a, (byte) 1).onActivityResult(new ActivityResult(Activity.RESULT_OK, data));
        // Pausing stores the note together with the image reference.
        c.pause();

        NotepadStore.Note note = NotepadStore.INSTANCE.listCustomNotes(a).get(0);
        String image = note.getPages().get(0).image;
        // The page text contains the image name, so the image is placed inline in the text as well
        // as kept in the page's image field.
        assertTrue(note.getPages().get(0).text.contains(image));
        // imageFile resolves the stored name to a file, and that file must exist.
        assertTrue(NotepadStore.INSTANCE.imageFile(a, image).isFile());
    }

    /** Words typed into the page go with Undo and come back with Redo. */
    @Test
    public void undoTakesBackTheTypingAndRedoRestoresIt() {
        NoteEditorActivity a = Robolectric.buildActivity(NoteEditorActivity.class).setup().get();
        EditText body = a.findViewById(R.id.edit_note_body);
        body.requestFocus();
        body.setText("The whale turns north.");
        // Undo and Redo are found by their visible text within the format row, so renaming those
        // labels breaks this lookup.
        TestServer.tap(TestServer.withText(a.findViewById(R.id.edit_note_format_row), "Undo"));
        // A single Undo clears the whole setText, so one programmatic set counts as one undo step.
        assertEquals("", body.getText().toString());
        TestServer.tap(TestServer.withText(a.findViewById(R.id.edit_note_format_row), "Redo"));
        assertEquals("The whale turns north.", body.getText().toString());
    }

    /** The toolbar's overflow offers "Export as PDF", which opens the export sheet for the written note. */
    @Test
    public void overflowExportsTheNoteAsPdf() {
        NoteEditorActivity a = Robolectric.buildActivity(NoteEditorActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_note_title)).setText("Chapter two");
        ((EditText) a.findViewById(R.id.edit_note_body)).setText("The whale turns north.");
        // The overflow button is found by AppCompat's own content description, because
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches that description
        // rather than an id.
        ArrayList<View> more = new ArrayList<>();
        a.findViewById(R.id.note_editor_toolbar).findViewsWithText(more,
                a.getString(androidx.appcompat.R.string.abc_action_menu_overflow_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        TestServer.tap(more.get(0));
        // tapPopupRow picks the menu row by its label; the export sheet then shows as a dialog
        // whose layout holds pdf_export_gate.
        TestServer.tapPopupRow("Export as PDF");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.pdf_export_gate));
    }
}
