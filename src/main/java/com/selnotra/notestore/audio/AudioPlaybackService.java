/*
 * Runs as a started foreground service. onCreate registers a low-importance notification channel.
 * Each onStartCommand gets or creates the shared ExoPlayer, wraps it in a MediaSession once, posts
 * notification 1 in the foreground, and queues a task on a background thread when the cover URL
 * changes. The notification is rebuilt from ExoPlayerManager's static title, author, cover and URL
 * every time, and posted again whenever the playing state changes. onDestroy detaches the listener
 * and releases the session, but the player itself stays with ExoPlayerManager.
 */
package com.selnotra.notestore.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;

import com.selnotra.notestore.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DispatchRunnable4;

/**
 * Keeps the audiobook playing in the background: a foreground service with a media3 session on
 * ExoPlayerManager's player and a notification that opens the audio screen. Started and stopped
 * by PremiumAudioActivity.
 */
public class AudioPlaybackService extends Service {

    public static final String CHANNEL_ID = "audio_playback";
    /**
     * The executor is static and single-threaded, so queued cover tasks from every service
     * instance run one at a time, in order.
     */
    private static final ExecutorService artExecutor = Executors.newSingleThreadExecutor();

    public MediaSession mediaSession;
    public Bitmap artworkBitmap;
    /**
     * The cover URL that artworkBitmap belongs to; comparing against it keeps repeated starts for
     * the same cover from queueing the task again.
     */
    public String currentArtUrl;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Uses the same id 1 as startForeground, so it replaces the foreground notification
            // instead of adding a second one.
            if (nm != null) nm.notify(1, buildNotification());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) {
                // On API 26 and later the channel must exist before any notification is posted;
                // creating it again on a later onCreate does not add a second channel.
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.audio_channel_name), NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ExoPlayer player = ExoPlayerManager.getPlayer(this);
        // The guard stops repeated start commands from building a second session or adding the
        // listener twice.
        if (mediaSession == null) {
            mediaSession = new MediaSession.Builder(this, player).build();
            player.addListener(playerListener);
        }
        // Called on every start command, since the service is started through
        // startForegroundService and must enter the foreground promptly.
        startForeground(1, buildNotification());
        String art = ExoPlayerManager.currentCover;
        // A null or empty cover keeps the current art.
        if (art != null && !art.isEmpty() && !art.equals(currentArtUrl)) {
            currentArtUrl = art;
            // Cleared so the notification built before the new art is set shows no large icon
            // instead of the old cover.
            artworkBitmap = null;
            artExecutor.execute(new DispatchRunnable4(this, art, (byte) 9));
        }
        // NOT_STICKY: if the system kills the service, it is not recreated until started again.
        return START_NOT_STICKY;
    }

    public Notification buildNotification() {
        Intent open = new Intent(this, PremiumAudioActivity.class);
        open.putExtra("audio_url", ExoPlayerManager.currentAudioUrl);
        open.putExtra("title", ExoPlayerManager.currentTitle);
        open.putExtra("author", ExoPlayerManager.currentAuthor);
        open.putExtra("cover", ExoPlayerManager.currentCover);
        open.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A fixed request code with FLAG_UPDATE_CURRENT keeps one PendingIntent whose extras are
        // replaced with the latest book on every build.
        PendingIntent content = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Reads the static field rather than calling getPlayer, so building a notification never
        // creates a player; a null player counts as not playing.
        Player player = ExoPlayerManager.player;
        boolean playing = player != null && player.isPlaying();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(ExoPlayerManager.currentTitle)
                .setContentText(ExoPlayerManager.currentAuthor)
                .setContentIntent(content)
                .setOnlyAlertOnce(true)
                .setOngoing(playing)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        if (artworkBitmap != null) builder.setLargeIcon(artworkBitmap);
        return builder.build();
    }

    @Override
    public void onDestroy() {
        if (mediaSession != null) {
            // The session's player is the shared one, so only the listener added in onStartCommand
            // is removed.
            mediaSession.getPlayer().removeListener(playerListener);
            mediaSession.release();
            mediaSession = null;
        }
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
