/*
 * Keeps the single ExoPlayer and the current book's metadata in static fields, so every screen and
 * the service see the same state. getPlayer(context) builds the player lazily on the application
 * context and gives it an end-of-track listener and a focus manager. play reloads only when the
 * URL changed. releasePlayer tears all of this down so the next getPlayer builds a fresh player.
 * sleepTimerRunnable polls once a second on the main handler until sleepTimerEndAt has passed.
 * pausedForAd makes sure only a pause taken by onAdShown is undone.
 */
package com.selnotra.notestore.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import unnamed.PremiumAudioTask;

/**
 * The one audiobook player of the app (media3 ExoPlayer), shared by the audio screen, the
 * playback service and the dashboard's mini player; also runs the sleep timer and pauses for ads.
 */
public final class ExoPlayerManager {

    /**
     * Holds no instance state; every member is static.
     */
    public static final ExoPlayerManager INSTANCE = new ExoPlayerManager();

    private ExoPlayerManager() {
    }

    public static ExoPlayer player;
    public static AudioFocusManager audioFocusManager;
    /**
     * Built on the main looper, so timer ticks run on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static String currentAudioUrl;
    public static String currentTitle;
    public static String currentAuthor;
    public static String currentCover;
    public static String artworkUrl;

    /** Sleep timer: end time on the elapsedRealtime clock, 0 when off. */
    public static long sleepTimerEndAt;
    public static boolean sleepAtEndOfTrack;
    public static PremiumAudioTask sleepTimerCallback;
    public static PremiumAudioTask updateTask;
    /** play-when-ready as it was when the sleep timer paused playback. */
    public static boolean savedState;
    public static boolean resumeRequested;
    private static boolean pausedForAd;

    public static final Runnable sleepTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // A cancelled timer stops here without posting again. With an end time 60 000 ms
            // ahead, the check runs each second and pauses on the tick at or after 60 s.
            if (sleepTimerEndAt == 0L) return;
            if (SystemClock.elapsedRealtime() >= sleepTimerEndAt) {
                sleepTimerEndAt = 0L;
                if (player != null) {
                    // Records play-when-ready before pausing.
                    savedState = player.getPlayWhenReady();
                    player.setPlayWhenReady(false);
                }
            } else {
                handler.postDelayed(this, 1000L);
            }
            // The callback runs on every tick, both while counting down and at expiry.
            if (sleepTimerCallback != null) sleepTimerCallback.run();
        }
    };

    private static final Player.Listener endListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // End-of-track mode fires only at STATE_ENDED and clears itself, so it happens once.
            if (state == Player.STATE_ENDED && sleepAtEndOfTrack) {
                sleepAtEndOfTrack = false;
                savedState = false;
                if (sleepTimerCallback != null) sleepTimerCallback.run();
            }
            // Runs on every playback-state change, not only at the end.
            if (updateTask != null) updateTask.run();
        }
    };

    public static ExoPlayer getPlayer(Context context) {
        if (player == null) {
            // Uses the application context so the long-lived static player holds no activity.
            Context app = context.getApplicationContext();
            player = new ExoPlayer.Builder(app).build();
            // ExoPlayer then pauses when output becomes noisy, such as when headphones are
            // unplugged.
            player.setHandleAudioBecomingNoisy(true);
            player.addListener(endListener);
            audioFocusManager = new AudioFocusManager(app, player);
        }
        return player;
    }

    public static ExoPlayer getPlayer() {
        return player;
    }

    /** Loads and starts url; the same url already loaded just resumes. */
    public static void play(Context context, String url) {
        ExoPlayer p = getPlayer(context);
        // The same URL with media loaded skips setMediaItem and prepare, so the position is kept
        // and playback just resumes.
        if (!url.equals(currentAudioUrl) || p.getMediaItemCount() == 0) {
            currentAudioUrl = url;
            // A leading slash is treated as a local file path; anything else is parsed as a URI.
            Uri uri = url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
            p.setMediaItem(MediaItem.fromUri(uri));
            p.prepare();
        }
        if (audioFocusManager != null) audioFocusManager.requestFocus();
        p.play();
    }

    public static boolean isSleepTimerActive() {
        return sleepAtEndOfTrack || sleepTimerEndAt != 0L;
    }

    public static void cancelSleepTimer() {
        sleepTimerEndAt = 0L;
        sleepAtEndOfTrack = false;
        // Removing the posted runnable stops the polling loop right away.
        handler.removeCallbacks(sleepTimerRunnable);
    }

    /** Opening another reader pauses the audiobook. */
    public static void onScheduledRun() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** A full-screen ad is showing: pause and remember to resume. */
    public static void onAdShown() {
        if (player != null && player.isPlaying()) {
            // Only marks the pause when audio was playing, so an ad shown over paused audio does
            // not start it afterwards.
            pausedForAd = true;
            player.pause();
        }
    }

    public static void resumeAfterAd() {
        if (pausedForAd && player != null) {
            // The flag is cleared before play, so a second call (onAdFinished and then release)
            // does nothing.
            pausedForAd = false;
            player.play();
        }
    }

    public static void onAdFinished() {
        resumeAfterAd();
    }

    /** Releases the hold taken by onAdShown when the ad ends or never shows. */
    public static void release() {
        // Does not free the player; releasePlayer does that.
        resumeAfterAd();
    }

    /** Frees the player itself (the audio screen's close). */
    public static void releasePlayer() {
        // Cancelled first so no timer tick touches the player after it is released.
        cancelSleepTimer();
        if (player != null) {
            player.removeListener(endListener);
            player.release();
            player = null;
        }
        if (audioFocusManager != null) {
            audioFocusManager.abandonFocus();
            audioFocusManager = null;
        }
        // Clearing the URL makes the next play reload; title, author and cover keep their values.
        currentAudioUrl = null;
    }
}
