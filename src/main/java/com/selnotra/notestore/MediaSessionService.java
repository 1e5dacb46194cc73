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
        mediaSession.f();

        // set callbacks
        MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
            // These two overrides pause and resume the player when the session receives transport
            // commands.
            @Override
            public final void b() {
                mediaPlayer.pause();
            }

            @Override
            public final void c() {
                mediaPlayer.start();
            }
        };

        mediaSession.setCallback(callback, null);

        MediaNotificationManager manager = notificationManager;
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putString("android.media.metadata.ARTIST", "artist");
        metadataBuilder.putString("android.media.metadata.TITLE", "title");
        metadataBuilder.a(mediaPlayer.getDuration());
        MediaMetadataCompat metadata = new MediaMetadataCompat(metadataBuilder.a);

        // pause action while playing, play action otherwise
        long actions = mediaPlayer.isPlaying() ? 2L : 4L;
        // The state is chosen with the same test as the actions, so the action offered always
        // matches the state.
        int state = mediaPlayer.isPlaying() ? 3 : 2;
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        stateBuilder.f = actions;
        long position = mediaPlayer.getCurrentPosition();
        long updateTime = SystemClock.elapsedRealtime();
        stateBuilder.b = state;
        stateBuilder.c = position;
        stateBuilder.i = updateTime;
        stateBuilder.e = 1.0F;
        PlaybackStateCompat playbackState = stateBuilder.a();
        MediaSessionCompat.Token token = mediaSession.b();
        // The playing flag is taken from the built state, and it decides which notification action
        // is added.
        boolean isPlaying = playbackState.a == 3;

        // build the description from the metadata once and cache it
        MediaDescriptionCompat description = metadata.c;
        if (description == null) {
            Bundle bundle = metadata.a;
            CharSequence mediaIdText = bundle.getCharSequence("android.media.metadata.MEDIA_ID");
            String mediaId = mediaIdText != null ? mediaIdText.toString() : null;
            CharSequence[] texts = new CharSequence[3];
            CharSequence displayTitle = bundle.getCharSequence("android.media.metadata.DISPLAY_TITLE");
            // Without a display title, the first three non-empty text fields are taken in the
            // order of the key table.
            if (TextUtils.isEmpty(displayTitle)) {
                // take the first three non-empty text fields in preference order
                int keyIndex = 0;
                int textIndex = 0;
                while (textIndex < 3 && keyIndex < MediaMetadataCompat.e.length) {
                    CharSequence text = bundle.getCharSequence(MediaMetadataCompat.e[keyIndex]);
                    keyIndex++;
                    if (!TextUtils.isEmpty(text)) {
                        texts[textIndex] = text;
                        textIndex++;
                    }
                }
            } else {
                texts[0] = displayTitle;
                texts[1] = bundle.getCharSequence("android.media.metadata.DISPLAY_SUBTITLE");
                texts[2] = bundle.getCharSequence("android.media.metadata.DISPLAY_DESCRIPTION");
            }
            Bitmap icon = null;
            // The first key holding a bitmap wins; values that fail the cast are ignored.
            for (String key : MediaMetadataCompat.f) {
                try {
                    icon = (Bitmap) bundle.getParcelable(key);
                } catch (Exception ignored) {
                }
                if (icon != null) {
                    break;
                }
            }
            Uri iconUri = null;
            // The first non-empty URI string among the keys is used.
            for (String key : MediaMetadataCompat.g) {
                CharSequence uriText = bundle.getCharSequence(key);
                String uriString = uriText != null ? uriText.toString() : null;
                if (!TextUtils.isEmpty(uriString)) {
                    iconUri = Uri.parse(uriString);
                    break;
                }
            }
            CharSequence mediaUriText = bundle.getCharSequence("android.media.metadata.MEDIA_URI");
            String mediaUriString = mediaUriText != null ? mediaUriText.toString() : null;
            Uri mediaUri = !TextUtils.isEmpty(mediaUriString) ? Uri.parse(mediaUriString) : null;
            MediaDescriptionCompat.Builder descriptionBuilder = new MediaDescriptionCompat.Builder();
            descriptionBuilder.a = mediaId;
            descriptionBuilder.b = texts[0];
            descriptionBuilder.c = texts[1];
            descriptionBuilder.d = texts[2];
            descriptionBuilder.e = icon;
            descriptionBuilder.f = iconUri;
            descriptionBuilder.h = mediaUri;
            Bundle extras = new Bundle();
            if (bundle.containsKey("android.media.metadata.BT_FOLDER_TYPE")) {
                extras.putLong("android.media.extra.BT_FOLDER_TYPE",
                        bundle.getLong("android.media.metadata.BT_FOLDER_TYPE", 0L));
            }
            if (bundle.containsKey("android.media.metadata.DOWNLOAD_STATUS")) {
                extras.putLong("android.media.extra.DOWNLOAD_STATUS",
                        bundle.getLong("android.media.metadata.DOWNLOAD_STATUS", 0L));
            }
            // Extras are set only when at least one value was copied; otherwise the builder's
            // extras stay unset.
            if (!extras.isEmpty()) {
                descriptionBuilder.g = extras;
            }
            description = new MediaDescriptionCompat(descriptionBuilder.a, descriptionBuilder.b,
                    descriptionBuilder.c, descriptionBuilder.d, descriptionBuilder.e, descriptionBuilder.f,
                    descriptionBuilder.g, descriptionBuilder.h);
            metadata.c = description;
        }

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
        style.b = token;
        // The compact view shows action index 0, the single action added below.
        style.a = new int[]{0};
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, 1L);
        NotificationCompat.Builder styledBuilder = notificationBuilder.setStyle(style)
                .setColor(context.getColor(2131099786))
                .setSmallIcon(2131231658);
        Intent openIntent = new Intent(context, PremiumAudioActivity.class);
        openIntent.setFlags(536870912);
        BookBoard bookBoard = BookBoard.instance;
        openIntent.putExtra("bb_from_notification", true);
        styledBuilder.setContentIntent(PendingIntent.getActivity(context, 501, openIntent, 335544320))
                .setContentTitle(description.b)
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
            // Any key other than pause starts playback, including play, next and other media keys.
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
