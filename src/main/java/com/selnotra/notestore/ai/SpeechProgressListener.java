/*
 * Turns the end or failure of a spoken reply into UI work. TextToSpeech may call these methods off
 * the UI thread, so each outcome is posted to the activity's UI thread as a MainActionRunnable,
 * with tag 0 for done and 1 for error; start does nothing.
 */
package com.selnotra.notestore.ai;

import android.speech.tts.UtteranceProgressListener;

/** Clears the chat's speaking highlight when a spoken reply ends or fails. */
public final class SpeechProgressListener extends UtteranceProgressListener {
    public final MainActivity activity;

    public SpeechProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        activity.runOnUiThread(new MainActionRunnable(this, (byte) 0));
    }

    @Override
    public void onError(String utteranceId) {
        activity.runOnUiThread(new MainActionRunnable(this, (byte) 1));
    }
}
