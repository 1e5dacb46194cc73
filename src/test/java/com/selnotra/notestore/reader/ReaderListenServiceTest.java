/*
 * Starts ReaderListenService with the extras the reader passes and checks how it reads a
 * one-chapter EPUB. The book is read on the device engine, paused by the toggle action, or played
 * through the cloud narrator on a MediaPlayer when the AI subscription is set. Robolectric's
 * TextToSpeech shadow is started by hand through its init listener, and it reports the last text
 * spoken. The MediaPlayer shadow is given a 400 ms duration, so playback ends by itself. Each test
 * keeps its controller in the field so the After method can destroy the service, and
 * ListenHub.ttsUiState is read as shared state to see what the UI would show.
 */
package com.selnotra.notestore.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.selnotra.notestore.audio.ListenHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Read aloud: the service, started with the extras the reader's Listen button puts, speaks the chapter on the text-to-speech engine. */
@RunWith(RobolectricTestRunner.class)
public class ReaderListenServiceTest {
    /** The service under test, ended after each test so no session is left to the next. */
    private ServiceController<ReaderListenService> controller;

    @org.junit.After
    public void endTheSession() {
        // destroy runs the service's full shutdown, the same as the system stopping it.
        controller.destroy();
    }

    @Test
    public void speaksTheChapterAndPausesOnToggle() throws Exception {
        File book = File.createTempFile("book", ".epub");
        // The book only needs the chapter file that listen.href names; no container or package
        // file is written.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
            zip.putNextEntry(new ZipEntry("OEBPS/ch1.xhtml"));
            zip.write("<html><body><h1>Chapter One</h1><p>The lantern burned all night.</p></body></html>".getBytes());
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReaderListenService.class)
                .putExtra("listen.path", book.getPath()).putExtra("listen.title", "Lantern Tales")
                .putExtra("listen.book_id", "7").putExtra("listen.href", "ch1.xhtml");
        // create followed by startCommand with flags 0 and start id 1 delivers the start intent as
        // the system would.
        controller = Robolectric.buildService(ReaderListenService.class, start).create().startCommand(0, 1);
        ReaderListenService service = controller.get();
        ShadowTextToSpeech tts = shadowOf(service.tts);
        // Robolectric's engine reports its start-up only when told to.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
        // The heading and the paragraph are joined with one space, so block text is flattened into
        // a single spoken string.
        assertEquals("Chapter One The lantern burned all night.", tts.getLastSpokenText());
        assertTrue(ListenHub.ttsUiState.get().active);
        // Notification id 2 is the one the service posts for the session, titled from the
        // listen.title extra.
        assertEquals("Lantern Tales", shadowOf((android.app.NotificationManager) service.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .getNotification(2).extras.getString(Notification.EXTRA_TITLE));

        // The same extras with the toggle action and start id 2 reach the running service as a
        // second command.
        controller.withIntent(new Intent(start).setAction("bookboard.listen.TOGGLE")).startCommand(0, 2);
        assertTrue(!service.speaking && !ListenHub.ttsUiState.get().playing);
    }

    /** The listen service on a test-made book with the cloud narrator "soft". */
    private ReaderListenService startSoftNarrator() throws Exception {
        File book = File.createTempFile("book", ".epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
            zip.putNextEntry(new ZipEntry("OEBPS/ch1.xhtml"));
            // The sentence repeated 100 times gives more text than CHUNK, so the cloud path has to
            // split it.
            zip.write(("<html><body><p>" + "The keeper watched the sea all night long. ".repeat(100) + "</p></body></html>").getBytes());
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReaderListenService.class)
                .putExtra("listen.path", book.getPath()).putExtra("listen.href", "ch1.xhtml").putExtra("listen.narrator", "soft");
        controller = Robolectric.buildService(ReaderListenService.class, start).create().startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void cloudNarratorNeedsTheAiSubscriptionElseTheDeviceVoiceReads() throws Exception {
        // With no subscription in the preferences, the device engine reads the text and no
        // MediaPlayer is created.
        ReaderListenService service = startSoftNarrator();
        shadowOf(service.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(shadowOf(service.tts).getLastSpokenText()).contains("The keeper watched"));
        assertNull(service.mediaPlayer);
    }

    @Test
    public void cloudNarratorPlaysEachChunkOnTheMediaPlayerAndMovesOnAtItsEnd() throws Exception {
        // Every source the MediaPlayer shadow loads reports a 400 ms duration, so each chunk
        // finishes on its own.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // The AI subscription as the purchase leaves it (no billing here: the test sets it).
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putBoolean("bookboard", true).putString("purchase_key", "ai_monthly_bookboard").commit();
        ReaderListenService service = startSoftNarrator();
        shadowOf(service.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Each chunk is synthesised by the server and played on a MediaPlayer, whose end moves the
        // position on and starts the next; the device engine speaks nothing.
        com.selnotra.notestore.TestServer.await(() -> {
            // Each round moves the main looper 500 ms, past one chunk's 400 ms, so the next chunk
            // can start.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            return service.isAtEnd();
        });
        // More text than one CHUNK means the end was reached through at least two chunks.
        assertTrue(service.fullText.length() > ReaderListenService.CHUNK);
        // A null last spoken text shows the device engine never spoke.
        assertNull(shadowOf(service.tts).getLastSpokenText());
        assertFalse(service.speaking || ListenHub.ttsUiState.get().playing);
    }
}
