/*
 * Covers a book's notes screen and the PDF export sheet that PdfExportGate shows. The first test
 * stores a book and a note under ShelfBookIds.idForBook and opens BookNotesActivity with that key.
 * It then walks the sheet from its gate through the premium link and the ad path to the export
 * failure. The second test hands export a builder that returns prepared full and light files, so
 * the size offer and the shared stream can be checked without real PDF drawing. Before the sheet's
 * results are read, PdfExportGate.executor is drained by waiting on an empty task, and the main
 * looper is idled.
 */
package com.selnotra.notestore.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** One book's notes, opened as the notepad home opens a book: its writing is listed and its PDF export sheet opens. */
@RunWith(RobolectricTestRunner.class)
public class BookNotesActivityTest {

    @Test
    public void notesAreListedAndExportedAsPdf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BookReaderModel book = new BookReaderModel("Sea Stories", context.getFilesDir() + "/sea.epub", "epub");
        // The book is stored first so it has the id that idForBook turns into the notes key.
        BookReaderModel.updateTransaction(book, context);
        String key = ShelfBookIds.idForBook(book.getId());
        // The note is saved under the same key the intent passes below, so the screen finds
        // exactly this note.
        NotepadStore.INSTANCE.saveNote(context, null, "Chapter two",
                Collections.singletonList(new NotepadStore.Page("The whale turns north.", "")), key, "Sea Stories");
        Intent open = new Intent(context, BookNotesActivity.class)
                .putExtra("pad.book.key", key).putExtra("pad.book.title", "Sea Stories");
        BookNotesActivity screen = Robolectric.buildActivity(BookNotesActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.passagesList);
        // One saved note gives one row.
        assertEquals(1, list.getAdapter().getItemCount());

        // "Save as PDF" opens the export sheet; a reader without the unlock sees the gate first.
        shadowOf(screen).clickMenuItem(R.id.action_save_pdf);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.pdf_export_gate).getVisibility());
        TestServer.tap(sheet.findViewById(R.id.pdf_export_premium));
        // The premium link starts BuyPremiumActivity, which is read back from the shadow's record
        // of started activities.
        assertEquals(BuyPremiumActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // No ad can be shown here, so the reward answer is "not shown": the sheet builds the file.
        // Building it needs android.graphics.pdf.PdfDocument, whose native half Robolectric does
        // not have, so the sheet ends with the failure message.
        TestServer.tap(sheet.findViewById(R.id.pdf_export_watch_ad));
        shadowOf(Looper.getMainLooper()).idle();
        // With the gate hidden after the ad tap, the sheet has moved on to building the file.
        assertEquals(View.GONE, sheet.findViewById(R.id.pdf_export_gate).getVisibility());
        // Waiting on an empty task lets the export work queued earlier on the executor run first;
        // the idle that follows delivers its result on the main thread.
        PdfExportGate.executor.submit(() -> { }).get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertEquals(context.getString(R.string.export_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The sheet builds the file, then the lighter copy: over 4 KiB smaller, it is offered and, taken, is the one sent. */
    @Test
    public void lighterCopyIsOfferedAndSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.clearFileProviderRoots();
        File full = new File(context.getCacheDir(), "notes_full.pdf");
        File light = new File(context.getCacheDir(), "notes_light.pdf");
        // At 100,000 bytes against 20,000, the light copy is 80,000 bytes smaller, well past 4 KiB
        // (4,096 bytes), so the offer must appear.
        Files.write(full.toPath(), new byte[100_000]);
        Files.write(light.toPath(), new byte[20_000]);
        Intent open = new Intent(context, BookNotesActivity.class).putExtra("pad.book.key", "k1").putExtra("pad.book.title", "Sea Stories");
        BookNotesActivity screen = Robolectric.buildActivity(BookNotesActivity.class, open).setup().get();
        // The builder ignores the notes and returns a prepared file: the light one when asked for
        // the lighter copy, and the full one otherwise.
        PdfExportGate.INSTANCE.export(screen, "Sea Stories", "notes", lighter -> lighter ? light : full);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        TestServer.tap(sheet.findViewById(R.id.pdf_export_watch_ad));
        shadowOf(Looper.getMainLooper()).idle();
        PdfExportGate.executor.submit(() -> { }).get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        TextView offer = sheet.findViewById(R.id.pdf_export_offer);
        // The offer line names the light copy's size of 20,000 bytes as formatSize writes it.
        assertEquals(context.getString(R.string.studio_pdf_opt_line, PdfExportGate.formatSize(20_000)), offer.getText().toString());
        TestServer.tap(offer);
        // Taking the offer hides it, which shows the light copy has been chosen.
        assertEquals(View.GONE, offer.getVisibility());
        TestServer.tap(sheet.findViewById(R.id.pdf_export_send));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Send opens a chooser; the real send intent is its EXTRA_INTENT, and that intent's stream
        // must point at the light file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("notes_light.pdf"));
    }
}
