package com.selnotra.notestore.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.selnotra.notestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The AI chat as the dashboard opens it: a question goes to the AI proxy (the server replacement)
 * and its answer is shown; with the free questions used up the question is kept for the unlock
 * sheet instead of being sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void aQuestionGetsTheProxysAnswer() throws Exception {
        MainActivity chat = open();
        ((EditText) chat.findViewById(R.id.textFieldTextMessage)).setText("Why is the sky blue?");
        chat.findViewById(R.id.send_button).performClick();
        for (int i = 0; i < 100 && chat.busy; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        MainActivity.Msg last = chat.messages.get(chat.messages.size() - 1);
        assertEquals(1, last.type);
        assertTrue(last.text.contains("Why is the sky blue?"));
        assertEquals(4, com.selnotra.notestore.ai.core.AiQuota.getRemaining(chat));
    }

    @Test
    public void noFreeQuestionsLeftKeepsTheQuestion() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AICounter", 0).edit()
                .putInt("AIcount", 5).putLong("Expired", System.currentTimeMillis() + 60_000L).commit();
        MainActivity chat = open();
        chat.sendMessage("What is a prime number?");
        assertEquals("What is a prime number?", chat.pendingQuery);
        assertTrue(chat.messages.isEmpty());
    }
}
