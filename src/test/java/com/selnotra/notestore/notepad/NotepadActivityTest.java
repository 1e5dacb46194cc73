/*
 * Checks the notepad home screen under Robolectric. One test saves a note through NotepadStore,
 * taps its row in the RecyclerView and expects an editor intent that carries the note's id. The
 * other starts with no notes, taps the add button and then types a search that matches nothing.
 */
package com.selnotra.notestore.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import com.selnotra.notestore.TestServer;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The notepad home (opened from the drawer) lists the stored notes; a tap reopens one in the editor. */
@RunWith(RobolectricTestRunner.class)
public class NotepadActivityTest {

    @Test
    public void tappingANoteOpensItInTheEditor() {
        Context context = RuntimeEnvironment.getApplication();
        // The returned note's id is the value the started editor intent must carry.
        NotepadStore.Note note = NotepadStore.INSTANCE.saveNote(context, null, "Tides",
                Collections.singletonList(new NotepadStore.Page("Moon and sea.", "")), "", "");
        NotepadActivity home = Robolectric.buildActivity(NotepadActivity.class).setup().get();

        RecyclerView list = home.findViewById(R.id.recyclerNotes);
        // A RecyclerView creates no item views until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        TestServer.tap(list.findViewHolderForAdapterPosition(0).itemView);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NoteEditorActivity.class.getName(), next.getComponent().getClassName());
        // pad.note.id is the extra the editor uses to reopen a stored note.
        assertEquals(note.id, next.getStringExtra("pad.note.id"));
    }

    @Test
    public void emptyNotepadOffersANewNoteAndAMissedSearchSaysSo() {
        NotepadActivity home = Robolectric.buildActivity(NotepadActivity.class).setup().get();
        TestServer.tap(home.findViewById(R.id.btnAddNowSmall));
        assertEquals(NoteEditorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ((EditText) home.findViewById(R.id.searchInput)).setText("whales");
        assertTrue(home.findViewById(R.id.emptyView).isShown());
    }
}
