/*
 * Requests and abandons audio focus for the shared player. On API 26 and later it builds a focus
 * request with media usage and speech content type; below that it uses the older stream-based
 * call. The same listener object serves both paths, so abandoning always matches what was
 * requested. The listener is handed this instance, which makes resumeOnGain state shared with it,
 * and abandonFocus clears that state.
 */
package com.selnotra.notestore.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.media3.common.Player;

import unnamed.AudioFocusChangeListener;

/**
 * Holds audio focus for the audiobook player: ducks on a transient loss, pauses on a loss and
 * resumes on regain when a loss flagged it (AudioFocusChangeListener kind 0).
 */
public final class AudioFocusManager {

    public final AudioManager audioManager;
    public Player player;
    public boolean resumeOnGain;
    /**
     * The listener is created once per instance, because the pre-26 abandon call identifies the
     * request by its listener.
     */
    private final AudioManager.OnAudioFocusChangeListener listener;
    private AudioFocusRequest focusRequest;

    public AudioFocusManager(Context context, Player player) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.player = player;
        this.listener = new AudioFocusChangeListener(this, (byte) 0);
    }

    public boolean requestFocus() {
        // If the system service is missing, no focus is requested and the result is false.
        if (audioManager == null) return false;
        int result;
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                    .setOnAudioFocusChangeListener(listener)
                    .build();
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // Any result other than GRANTED returns false; ExoPlayerManager.play ignores the result
        // and starts playback anyway.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        if (audioManager == null) return;
        // If no request object was ever built, the listener-based call is used even on newer API
        // levels.
        if (Build.VERSION.SDK_INT >= 26 && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(listener);
        }
        resumeOnGain = false;
    }
}
