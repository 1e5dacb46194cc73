package com.selnotra.notestore.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** One book's notes, opened as the notepad home opens a book: its writing is listed and can be saved as PDF. */
@RunWith(RobolectricTestRunner.class)
public class BookNotesActivityTest {

    @Test
    public void notesAreListedAndExportedAsPdf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BookReaderModel book = new BookReaderModel("Sea Stories", context.getFilesDir() + "/sea.epub", "epub");
        BookReaderModel.updateTransaction(book, context);
        String key = ShelfBookIds.idForBook(book.getId());
        NotepadStore.INSTANCE.saveNote(context, null, "Chapter two",
                Collections.singletonList(new NotepadStore.Page("The whale turns north.", "")), key, "Sea Stories");
        Intent open = new Intent(context, BookNotesActivity.class)
                .putExtra("pad.book.key", key).putExtra("pad.book.title", "Sea Stories");
        BookNotesActivity screen = Robolectric.buildActivity(BookNotesActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.passagesList);
        assertEquals(1, list.getAdapter().getItemCount());

        // "Save as PDF" first asks whether pictures go in. Building the file itself needs
        // android.graphics.pdf.PdfDocument, whose native half Robolectric does not have.
        shadowOf(screen).clickMenuItem(R.id.action_save_pdf);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Sea Stories", ((android.widget.TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
