package com.selnotra.notestore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.selnotra.notestore.audio.PremiumAudioActivity;

@SuppressWarnings("deprecation")
public class MediaSessionService extends Service {

    public MediaPlayer mediaPlayer;
    public MediaSessionCompat mediaSession;
    public MediaNotificationManager notificationManager;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The player is created with no data source, so its duration and position below reflect
        // that empty state.
        mediaPlayer = new MediaPlayer();

        // initialize notification manager
        notificationManager = new MediaNotificationManager(this);

        // initialize mediaSession
        mediaSession = new MediaSessionCompat(this, "SOME_TAG");
        mediaSession.setActive(true);

        // set callbacks
        MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
            // These two overrides pause and resume the player when the session receives transport
            // commands.
            @Override
            public final void onPause() {
                mediaPlayer.pause();
            }

            @Override
            public final void onPlay() {
                mediaPlayer.start();
            }
        };

        mediaSession.setCallback(callback, null);

        MediaNotificationManager manager = notificationManager;
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString("android.media.metadata.ARTIST", "artist");
        metadataBuilder.putString("android.media.metadata.TITLE", "title");
        metadataBuilder.putLong("android.media.metadata.DURATION", mediaPlayer.getDuration());
        MediaMetadataCompat metadata = metadataBuilder.build();

        // pause action while playing, play action otherwise
        long actions = mediaPlayer.isPlaying() ? 2L : 4L;
        // The state is chosen with the same test as the actions, so the action offered always
        // matches the state.
        int state = mediaPlayer.isPlaying() ? 3 : 2;
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        stateBuilder.setActions(actions);
        long position = mediaPlayer.getCurrentPosition();
        long updateTime = SystemClock.elapsedRealtime();
        stateBuilder.setState(state, position, 1.0F, updateTime);
        PlaybackStateCompat playbackState = stateBuilder.build();
        MediaSessionCompat.Token token = mediaSession.getSessionToken();
        // The playing flag is taken from the built state, and it decides which notification action
        // is added.
        boolean isPlaying = playbackState.getState() == 3;

        // build the description from the metadata once and cache it
        MediaDescriptionCompat description = metadata.getDescription();

        Context context = manager.context;
        int sdkInt = Build.VERSION.SDK_INT;
        // Notification channels exist only from API 26. The channel is created once and never
        // recreated when it already exists.
        if (sdkInt >= 26) {
            NotificationManager systemNotificationManager = manager.notificationManager;
            if (systemNotificationManager.getNotificationChannel("com.example.android.musicplayer.channel") == null) {
                NotificationChannel channel = new NotificationChannel("com.example.android.musicplayer.channel",
                        "MediaSession", 2);
                channel.setDescription("MediaSession and MediaPlayer");
                channel.enableLights(true);
                channel.setLightColor(-65536);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
                systemNotificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                "com.example.android.musicplayer.channel");
        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        style.setMediaSession(token);
        // The compact view shows action index 0, the single action added below.
        style.setShowActionsInCompactView(0);
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, 1L);
        NotificationCompat.Builder styledBuilder = notificationBuilder.setStyle(style)
                .setColor(context.getColor(R.color.notification_accent))
                .setSmallIcon(R.drawable.ic_notification_small);
        Intent openIntent = new Intent(context, PremiumAudioActivity.class);
        openIntent.setFlags(536870912);
        BookBoard bookBoard = BookBoard.instance;
        openIntent.putExtra("bb_from_notification", true);
        styledBuilder.setContentIntent(PendingIntent.getActivity(context, 501, openIntent, 335544320))
                .setContentTitle(description.getTitle())
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context, 2L));
        // Exactly one action is added, chosen to match the current playing state.
        notificationBuilder.addAction(isPlaying ? manager.pauseAction : manager.playAction);
        Notification notification = notificationBuilder.build();
        notification.priority = 2;
        notification.defaults = 2;
        // From API 29 the overload taking a foreground service type is used. Both branches post
        // with the same notification id.
        if (sdkInt >= 29) {
            startForeground(888, notification, 2);
        } else {
            startForeground(888, notification);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, is tolerated and skips media-button handling.
        String intentAction = intent != null ? intent.getAction() : null;

        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            int keyCode = event.getKeyCode();
            // The toggle and headset hook keys switch the playing state on key down. Any other key
            // except pause starts playback, including play, next and other media keys.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                mediaPlayer.pause();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                }
            } else {
                mediaPlayer.start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mediaSession.setActive(false);
        mediaSession.release();
        mediaPlayer.release();
        super.onDestroy();
    }
}
