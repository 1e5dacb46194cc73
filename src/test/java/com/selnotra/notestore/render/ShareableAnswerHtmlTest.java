/*
 * Drives the chat screen from question to shared page: it types a question, sends it, waits for
 * the exchange to finish, then taps the share button on the newest card. The started activity
 * carries an ACTION_SEND intent inside its EXTRA_INTENT, and that intent's stream uri names a file
 * in the cache's shared_notes folder. The test reads that file and checks that it holds both the
 * question and the answer. The setup step clears the file-provider roots, so no test starts with
 * roots left by an earlier one.
 */
package com.selnotra.notestore.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.ai.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

/** An AI chat answer, shared from its card, goes out as a page holding the question and the answer. */
@RunWith(RobolectricTestRunner.class)
public class ShareableAnswerHtmlTest {
    @org.junit.Before
    public void freshFileProviderRoots() throws Exception {
        com.selnotra.notestore.TestServer.clearFileProviderRoots();
    }


    @Test
    public void sharedAnswerIsAPageWithQuestionAndAnswer() throws Exception {
        MainActivity chat = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) chat.findViewById(R.id.textFieldTextMessage)).setText("Why is the sky blue?");
        TestServer.tap(chat.findViewById(R.id.send_button));
        // A count of two shows the answer arrived, and busy being false shows the exchange is
        // over, so both must hold before the cards are read.
        TestServer.await(() -> !chat.busy && chat.messages.size() == 2); // the question and its answer

        RecyclerView list = chat.findViewById(R.id.listChat);
        // The newest card is at the last adapter position; with two messages that is position 1,
        // the answer.
        int last = list.getAdapter().getItemCount() - 1;
        TestServer.tap(list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.btnShare));
        TestServer.await(() -> shadowOf(chat).peekNextStartedActivity() != null);

        Intent send = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri page = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The page the uri names (read from its file: Robolectric cannot close a provider's stream).
        String html = new String(Files.readAllBytes(new File(new File(chat.getCacheDir(), "shared_notes"),
                page.getLastPathSegment()).toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("Why is the sky blue?"));
        // The answer's text, as the server returns it, contains this phrase, so finding it proves
        // the answer is on the page.
        assertTrue(html.contains("Replacement AI proxy"));
    }
}
