/*
 * Runs the prompt-answering service under Robolectric from start to self-stop. The test starts it
 * with a "prompt" extra and polls the notification manager until the answer notification appears.
 * It then finishes the speech engine's initialisation by hand, checks the spoken text, and waits
 * for the service to stop itself.
 */
package com.selnotra.notestore.seller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.selnotra.notestore.TestServer;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The older AI writing service sends its prompt to the AI proxy, shows the answer and reads it
 * aloud before it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class GPTGenerationServiceTest {

    @Test
    public void promptIsAnsweredInANotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, GPTGenerationService.class).putExtra("prompt", "A poem about rivers");
        GPTGenerationService service = Robolectric.buildService(GPTGenerationService.class, start).create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification answer = null;
        // Polls up to 300 times with 100 ms sleeps, about 30 seconds in all. Each round idles the
        // paused main looper, since work posted to it runs only when the test idles it.
        for (int i = 0; i < 300 && answer == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // The answer is looked up one id above NOTIFICATION_ID, so a notification under the
            // base id alone does not end the loop.
            answer = shadowOf(nm).getNotification(GPTGenerationService.NOTIFICATION_ID + 1);
        }
        assertNotNull(answer);
        assertTrue(shadowOf(answer).getContentText().toString().contains("A poem about rivers"));
        // The service keeps running, so its speech engine is not shut down, until the answer is read aloud.
        assertFalse(shadowOf(service).isStoppedBySelf());
        TextToSpeech tts = service.textToSpeech;
        // The shadow TextToSpeech never initialises on its own, so the test calls the service's
        // listener with SUCCESS to let it speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Moves the main looper clock on 350 ms so that work posted with a delay up to that long
        // runs before the spoken text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertTrue(shadowOf(tts).getLastSpokenText().contains("A poem about rivers"));
        TestServer.await(() -> shadowOf(service).isStoppedBySelf());
    }
}
