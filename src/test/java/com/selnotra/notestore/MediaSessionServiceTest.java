/*
 * Builds the media-session service directly and checks its foreground notification, its media
 * session and its handling of media-button intents. Robolectric's MediaPlayer is given a known
 * source before the service exists, so the player the service creates can start. The test then
 * reads the notification and sends its single action through the media-button receiver. Finally it
 * delivers play and pause key intents through onStartCommand, in that order, checking the player
 * after each.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.KeyEvent;

import com.selnotra.notestore.audio.PremiumAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The legacy media-session service (no starter in the tree), started directly: its notification opens the audio screen and its button reaches it through the media-button receiver; media keys play and pause its player. */
@RunWith(RobolectricTestRunner.class)
public class MediaSessionServiceTest {
    @Test
    public void postsItsSessionNotificationAndTakesMediaKeys() throws Exception {
        // Nothing in the tree hands the service a file; Robolectric's MediaPlayer needs one to report a duration,
        // so each new player gets the test's audio file.
        String path = com.selnotra.notestore.audio.PremiumAudioActivityTest.audio(".wav", 3).getPath();
        // Registers the file as a source lasting 3000 ms with no preparation delay, so prepare
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The listener runs for every MediaPlayer created from here on, including the one inside
        // the service; checked IOExceptions become AssertionError because the lambda cannot throw
        // them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            try {
                player.setDataSource(path);
                player.prepare();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // create runs only onCreate, so the notification and active session asserted below come
        // from creation alone.
        ServiceController<MediaSessionService> controller = Robolectric.buildService(MediaSessionService.class).create();
        MediaSessionService service = controller.get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, shown.actions.length);
        assertEquals(PremiumAudioActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(service.mediaSession.isActive());
        // The notification's button goes through the media-button receiver, which hands the key to this service.
        Intent button = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        // The receiver looks up this package's service that handles media buttons and starts it
        // with the intent, which the next assertion reads back.
        new androidx.media.session.MediaButtonReceiver().onReceive(service, button);
        assertEquals(MediaSessionService.class.getName(), shadowOf(service).getNextStartedService().getComponent().getClassName());

        Intent pause = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        Intent play = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        // Each delivery gets its own start id, 1 then 2, as the system would give; play comes
        // first so the pause check shows a change from playing.
        controller.withIntent(play).startCommand(0, 1);
        assertTrue(service.mediaPlayer.isPlaying());
        controller.withIntent(pause).startCommand(0, 2);
        assertEquals(false, service.mediaPlayer.isPlaying());
    }
}
