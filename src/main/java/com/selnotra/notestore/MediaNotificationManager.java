/*
 * Creates, once per instance, the notification service handle and two reusable actions for a media
 * notification. The fields are final, so every post made through one instance shares the same
 * Action objects.
 */
package com.selnotra.notestore;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The system notification service and the play and pause actions of MediaSessionService's
 * notification; each action sends its media-button intent back to the session.
 */
public class MediaNotificationManager {

    public final Context context;
    public final NotificationManager notificationManager;
    public final NotificationCompat.Action playAction;
    public final NotificationCompat.Action pauseAction;

    public MediaNotificationManager(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // buildMediaButtonPendingIntent wraps the PlaybackStateCompat action as a media-button
        // broadcast to the app's MediaButtonReceiver, which passes it on to the active media
        // session.
        this.playAction = new NotificationCompat.Action(android.R.drawable.ic_media_play, "Play",
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY));
        this.pauseAction = new NotificationCompat.Action(android.R.drawable.ic_media_pause, "Pause",
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE));
    }
}
