package com.selnotra.notestore.notepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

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
        NotepadStore.Note note = NotepadStore.INSTANCE.saveNote(context, null, "Tides",
                Collections.singletonList(new NotepadStore.Page("Moon and sea.", "")), "", "");
        NotepadActivity home = Robolectric.buildActivity(NotepadActivity.class).setup().get();

        RecyclerView list = home.findViewById(R.id.recyclerNotes);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NoteEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(note.id, next.getStringExtra("pad.note.id"));
    }

    @Test
    public void emptyNotepadShowsTheEmptyState() {
        NotepadActivity home = Robolectric.buildActivity(NotepadActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyStateLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.notepadHeaderRow).getVisibility());
    }
}
