/*
 * Builds its own test audio rather than reading a stored file. audio writes a WAV of silence whose
 * length in seconds is exact, and awaitPlayer pumps the main looper while the player works on its
 * own thread. The test opens that file through FileDownloader.openBook from a plain BaseActivity
 * and starts PremiumAudioActivity from the intent that call fired. It then checks the title, the
 * total length text, the manager's current URL and that the playback service was started.
 * MiniPlayerFragmentTest and AudioPlaybackServiceTest reuse both helpers.
 */
package com.selnotra.notestore.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** An audiobook the test writes, opened from the library (FileDownloader.openBook), plays on the shared media3 player. */
@RunWith(RobolectricTestRunner.class)
public class PremiumAudioActivityTest {

    /** [seconds] of 8 kHz 8-bit mono PCM silence in a WAV container (the player sniffs the container, not the name). */
    public static File audio(String suffix, int seconds) throws Exception {
        // One byte per sample at 8000 samples a second, so n is also the data size in bytes; for 3
        // seconds n is 24000.
        int n = 8000 * seconds;
        // 44 is the standard WAV header size, so 3 seconds gives a 24044-byte buffer; RIFF fields
        // are little-endian.
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes, that is 36 header bytes plus n
        // (24036 for 3 seconds). The header then gives PCM format 1, one channel, 8000 Hz, byte
        // rate 8000, block align 1, 8 bits and data size n. The loop after it fills every sample
        // with 128, the silent midpoint of unsigned 8-bit PCM.
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) b.put((byte) 128);
        // The suffix only shapes the file name; callers pass ".mp3" though the content is WAV.
        File file = File.createTempFile("audio", suffix);
        Files.write(file.toPath(), b.array());
        return file;
    }

    /** Runs the main looper with the clock moving, so the player's own thread gets on. */
    public static void awaitPlayer(java.util.concurrent.Callable<Boolean> done) throws Exception {
        TestServer.await(() -> {
            // Each poll moves the main looper 50 ms ahead and only then asks done, so the
            // condition is read after that round's posted player events have run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return done.call();
        });
    }

    /** A player an earlier test left belongs to that test's Application: dropped, not released (its release would wait on Robolectric's paused clock). */
    @Before
    public void dropStalePlayer() {
        TestServer.dropStalePlayer();
    }

    @After
    public void release() {
        ExoPlayerManager.releasePlayer();
    }

    @Test
    public void playsTheAudiobookAndShowsItsLength() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A plain BaseActivity is the caller of openBook; its next started activity is the audio
        // screen's intent.
        BaseActivity library = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File file = audio(".mp3", 3);
        FileDownloader.openBook(library, new BookReaderModel("Sea Stories", file.getPath(), "mp3"));
        Intent started = shadowOf(library).getNextStartedActivity();

        PremiumAudioActivity activity = Robolectric.buildActivity(PremiumAudioActivity.class, started).setup().get();
        assertEquals("Sea Stories", ((android.widget.TextView) activity.findViewById(com.selnotra.notestore.R.id.audioTitle)).getText().toString());
        // Duration stays unset until the player has parsed the file, so the wait comes before
        // reading the total.
        awaitPlayer(() -> activity.player.getDuration() > 0);
        // updateUi is called directly so totalView is refreshed from the duration just loaded.
        activity.updateUi();
        // 24000 one-byte samples at 8000 Hz is 3 seconds, shown as "00:03".
        assertEquals("00:03", activity.totalView.getText().toString());
        assertEquals(file.getPath(), ExoPlayerManager.currentAudioUrl);
        // Opening the book also starts AudioPlaybackService on the application.
        assertEquals(AudioPlaybackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
