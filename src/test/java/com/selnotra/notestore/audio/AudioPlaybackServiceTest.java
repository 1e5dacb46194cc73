/*
 * Starts a 30-second generated file on the shared ExoPlayerManager, then builds
 * AudioPlaybackService through Robolectric with the same explicit intent the app sends. The checks
 * tie three things together. The service's media session must wrap the very player instance the
 * manager holds. The foreground notification must carry the title set on the manager. The
 * notification's tap intent must reopen the audio screen on the same file path.
 */
package com.selnotra.notestore.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import org.junit.After;
import com.selnotra.notestore.TestServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background playback service, started as the audio screen starts it, holds a media session on the playing audiobook. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackServiceTest {
    /** A player an earlier test left belongs to that test's Application: dropped, not released (its release would wait on Robolectric's paused clock). */
    @Before
    public void dropStalePlayer() {
        TestServer.dropStalePlayer();
    }

    /**
     * Releases the manager's static player after each test, so the next test starts with no player
     * left over.
     */
    @After
    public void release() {
        ExoPlayerManager.releasePlayer();
    }

    @Test
    public void keepsTheAudiobookInAForegroundNotificationWithASession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = PremiumAudioActivityTest.audio(".mp3", 30).getPath();
        // Title and author are static fields on the manager, set before play and before the
        // service is built; the notification title below is checked against this value.
        ExoPlayerManager.currentTitle = "Sea Stories";
        ExoPlayerManager.currentAuthor = "Audiobook";
        ExoPlayerManager.play(app, path);

        // create() then startCommand(0, 1), with flags 0 and start id 1, so the service runs its
        // start path and posts its foreground notification.
        AudioPlaybackService service = Robolectric.buildService(AudioPlaybackService.class, new Intent(app, AudioPlaybackService.class))
                .create().startCommand(0, 1).get();
        // assertSame, not assertEquals: the session must hold the manager's own player object.
        assertSame(ExoPlayerManager.player, service.mediaSession.getPlayer());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Sea Stories", shown.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent behind the content PendingIntent is what a tap on the notification
        // would launch.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PremiumAudioActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(path, open.getStringExtra("audio_url"));
    }
}
