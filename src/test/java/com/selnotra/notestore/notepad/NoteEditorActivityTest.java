package com.selnotra.notestore.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.selnotra.notestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Writing a note: the editor opened for a book (as NoteOpenHandler opens it) keeps the title and
 * the page text in the notepad store when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteEditorActivityTest {

    @Test
    public void leavingTheEditorStoresTheNote() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, NoteEditorActivity.class)
                .putExtra("pad.note.book", "book-7")
                .putExtra("pad.note.bookTitle", "Sea Stories");
        ActivityController<NoteEditorActivity> c =
                Robolectric.buildActivity(NoteEditorActivity.class, intent).setup();
        NoteEditorActivity a = c.get();
        ((EditText) a.findViewById(R.id.edit_note_title)).setText("Chapter two");
        ((EditText) a.findViewById(R.id.edit_note_body)).setText("The whale turns north.");
        c.pause();

        List<NotepadStore.Note> notes = NotepadStore.INSTANCE.listCustomNotes(context);
        assertEquals(1, notes.size());
        NotepadStore.Note note = notes.get(0);
        assertEquals("Chapter two", note.title);
        assertEquals("book-7", note.getBookKey());
        assertNotNull(note.getPages());
        assertEquals("The whale turns north.", note.getPages().get(0).text);
    }
}
