/*
 * Opens AiPrompt and, through openTemplate, taps the first explore row that is a template with or
 * without choice fields. It then works that template's sheet through activeDialog. Once the fields
 * are filled and any chips tapped, submitting should start MainActivity with the built prompt in
 * the Imput_data extra. The first test goes on to build that chat from the same intent and waits
 * for the AI proxy's answer, which arrives off the main thread.
 */
package com.selnotra.notestore.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The writing templates as the chat menu opens them: a template's sheet, once filled, sends the
 * built prompt to the chat, which has the AI proxy answer it; an empty field keeps the sheet open; a
 * template with choice chips is sent with the chips tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class AiPromptTest {

    @Test
    public void aFilledTemplateSendsItsPromptToTheChat() throws Exception {
        // The first template whose fields are all typed in (no choice chips).
        AiPrompt screen = openTemplate(false);
        assertNotNull(screen.activeDialog);
        // Submitting with every field still empty must start nothing, and the same dialog is used
        // for the filled attempt below.
        TestServer.tap(screen.activeDialog.findViewById(R.id.btnSubmit));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // Every EditText under the container gets "7", whatever its kind, so no field is left
        // empty.
        for (EditText field : allFields(screen.activeDialog.findViewById(R.id.fieldsContainer))) field.setText("7");
        TestServer.tap(screen.activeDialog.findViewById(R.id.btnSubmit));
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
        String prompt = sent.getStringExtra("Imput_data");
        assertNotNull(prompt);

        // The chat opened with it asks the AI proxy at once.
        MainActivity chat = Robolectric.buildActivity(MainActivity.class, sent).setup().get();
        // Waits until the chat is no longer busy and holds two messages; the second must contain
        // the built prompt.
        TestServer.await(() -> !chat.busy && chat.messages.size() == 2);
        assertTrue(chat.messages.get(1).text.contains(prompt));
    }

    @Test
    public void aTemplateWithChoiceChipsIsSentWithTheTappedChips() {
        AiPrompt screen = openTemplate(true);
        android.view.View fields = screen.activeDialog.findViewById(R.id.fieldsContainer);
        for (EditText field : allFields(fields)) field.setText("7");
        // Tapping the first chip of each group gives every choice field a selection before
        // submitting.
        for (com.google.android.material.chip.ChipGroup group : chipGroups(fields)) TestServer.tap(group.getChildAt(0));
        TestServer.tap(screen.activeDialog.findViewById(R.id.btnSubmit));
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
    }

    /**
     * Collects chip groups depth-first without searching inside a group already found.
     */
    private static java.util.List<com.google.android.material.chip.ChipGroup> chipGroups(android.view.View root) {
        java.util.List<com.google.android.material.chip.ChipGroup> out = new java.util.ArrayList<>();
        if (root instanceof com.google.android.material.chip.ChipGroup) out.add((com.google.android.material.chip.ChipGroup) root);
        else if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(chipGroups(g.getChildAt(i)));
        }
        return out;
    }

    /** Opens the explore list's first template with (or without) choice chips. */
    private static AiPrompt openTemplate(boolean withChoices) {
        AiPrompt screen = Robolectric.buildActivity(AiPrompt.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.exploreList);
        AiPrompt.ExploreAdapter adapter = (AiPrompt.ExploreAdapter) list.getAdapter();
        // Walks rows from 0, skipping anything that is not a Template or whose hasChoices differs.
        // If no row matches, get runs past the end and throws IndexOutOfBoundsException.
        int row = 0;
        while (!(adapter.rows.get(row) instanceof AiTemplates.Template)
                || hasChoices((AiTemplates.Template) adapter.rows.get(row)) != withChoices) row++;
        // Scrolling and idling lay the row out, so findViewHolderForAdapterPosition returns a
        // holder instead of null for a row off screen.
        list.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        TestServer.tap(list.findViewHolderForAdapterPosition(row).itemView);
        return screen;
    }

    private static boolean hasChoices(AiTemplates.Template template) {
        // A field whose ft is 3 is what this test counts as a choice field.
        for (AiTemplates.Field field : template.fields) if (field.ft == 3) return true;
        return false;
    }

    private static java.util.List<EditText> allFields(android.view.View root) {
        java.util.List<EditText> out = new java.util.ArrayList<>();
        // Depth-first, so the fields come in layout order.
        if (root instanceof EditText) out.add((EditText) root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(allFields(g.getChildAt(i)));
        }
        return out;
    }
}
