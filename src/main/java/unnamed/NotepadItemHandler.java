package unnamed;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.R;
import com.selnotra.notestore.notepad.BookNotesActivity;
import com.selnotra.notestore.notepad.BookPad;
import com.selnotra.notestore.notepad.NoteEditorActivity;
import com.selnotra.notestore.notepad.NotepadActivity;
import com.selnotra.notestore.notepad.NotepadStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 opens a note, 1 confirms deleting a note, 2 opens a book's notes, other values confirm
 * deleting a book; obj must match the mode's type.
 */
public final class NotepadItemHandler implements Function1<Object, Unit> {

    public final byte mode;
    public final NotepadActivity activity;

    public NotepadItemHandler(NotepadActivity notepadActivity, byte mode) {
        this.mode = mode;
        this.activity = notepadActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        byte b = this.mode;
        NotepadActivity notepadActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                NotepadStore.Note note = (NotepadStore.Note) obj;
                int openNoteMarker = NotepadActivity.DEFAULT_VALUE;
                // Fails fast with an exception if the item is null before its id is read.
                note.getClass();
                notepadActivity.startActivity(new Intent(notepadActivity, (Class<?>) NoteEditorActivity.class).putExtra("pad.note.id", note.id));
                return unit;
            case 1:
                NotepadStore.Note note2 = (NotepadStore.Note) obj;
                int deleteNoteMarker = NotepadActivity.DEFAULT_VALUE;
                note2.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(notepadActivity);
                // The message is set directly on the alert params because the builder is used
                // without a title.
                builder.setMessage(R.string.pad_delete_note_message);
                // Deletion only happens from the positive button; cancel just dismisses, and kind
                // 6 selects the note delete action.
                builder.setPositiveButton(R.string.delete, new DialogActionListener(notepadActivity, note2, (byte) 6)).setNegativeButton(R.string.cancel, null).show();
                return unit;
            case 2:
                BookPad bookPad = (BookPad) obj;
                int openBookMarker = NotepadActivity.DEFAULT_VALUE;
                bookPad.getClass();
                notepadActivity.startActivity(new Intent(notepadActivity, (Class<?>) BookNotesActivity.class).putExtra("pad.book.key", bookPad.bookKey).putExtra("pad.book.title", bookPad.title));
                return unit;
            default:
                BookPad bookPad2 = (BookPad) obj;
                int deleteBookMarker = NotepadActivity.DEFAULT_VALUE;
                bookPad2.getClass();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(notepadActivity);
                builder2.setMessage(R.string.pad_delete_book_message);
                // Kind 5 selects the book delete action, distinct from the note delete used above.
                builder2.setPositiveButton(R.string.delete, new DialogActionListener(notepadActivity, bookPad2, (byte) 5)).setNegativeButton(R.string.cancel, null).show();
                return unit;
        }
    }


}
