package com.selnotra.notestore.aiEbooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.selnotra.notestore.R;
import com.selnotra.notestore.aiEbooks.epub.BookSettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen opened as the AI-ebook form opens it (topic extra); Save stores the settings. */
@RunWith(RobolectricTestRunner.class)
public class BookCustomizeActivityTest {

    @Test
    public void saveStoresTheSettingsForTheTopic() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookCustomizeActivity.class)
                .putExtra("topic", "Volcanoes").putExtra("writing_language", "Students");
        BookCustomizeActivity screen = Robolectric.buildActivity(BookCustomizeActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.bookTitleInput)).setText("Fire Mountains");
        screen.findViewById(R.id.saveSettingsButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Fire Mountains", BookSettingsStore.loadSettings(screen).getTitle());
        assertEquals("Volcanoes", BookSettingsStore.loadSettings(screen).getForTopic());
    }
}
