/*
 * Passes each utterance callback of the TextToSpeech engine to the service as a ReaderProgressTask
 * posted on the service's main-thread handler, so service state changes on the main thread and not
 * on the engine's callback thread. onStart and onDone each use their own task form. onError and
 * onStop share one form, and onStop ignores whether the utterance was interrupted.
 */
package com.selnotra.notestore.reader;

import android.speech.tts.UtteranceProgressListener;

import unnamed.ReaderProgressTask;

/**
 * The engine's utterance events, handed to the service's main-thread handler.
 */
public final class ReaderListenService$progressListener$1 extends UtteranceProgressListener {
    public static int stableFlags;
    /** The progress key range events are filed under (none are kept apart). */
    public static int progressKey;
    /**
     * The service whose handler receives every task.
     */
    public final ReaderListenService service;

    public ReaderListenService$progressListener$1(ReaderListenService service) {
        this.service = service;
    }

    @Override
    public void onStart(String utteranceId) {
        service.handler.post(new ReaderProgressTask(service, utteranceId, (byte) 0));
    }

    @Override
    public void onDone(String utteranceId) {
        service.handler.post(new ReaderProgressTask(utteranceId, service));
    }

    @Override
    public void onError(String utteranceId) {
        service.handler.post(new ReaderProgressTask(service, utteranceId, (byte) 3));
    }

    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        service.handler.post(new ReaderProgressTask(service, utteranceId, (byte) 3));
    }
}
