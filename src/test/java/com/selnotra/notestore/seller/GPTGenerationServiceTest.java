/*
 * Starts the AI writing service with a prompt, as the system would, and polls the notification
 * manager until the answer notification appears. It then checks that the notification's text
 * contains the prompt.
 */
package com.selnotra.notestore.seller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older AI writing service sends its prompt to the AI proxy and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class GPTGenerationServiceTest {

    @Test
    public void promptIsAnsweredInANotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, GPTGenerationService.class).putExtra("prompt", "A poem about rivers");
        // The service is created first, then given the start intent with no flags and start id 1.
        Robolectric.buildService(GPTGenerationService.class, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification answer = null;
        // Up to 300 passes of 100 ms each, about 30 seconds. Each pass idles the main looper so
        // the service's posted work can post the notification.
        for (int i = 0; i < 300 && answer == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // The answer notification uses the id one above NOTIFICATION_ID.
            answer = shadowOf(nm).getNotification(GPTGenerationService.NOTIFICATION_ID + 1);
        }
        assertNotNull(answer);
        assertTrue(shadowOf(answer).getContentText().toString().contains("A poem about rivers"));
    }
}
