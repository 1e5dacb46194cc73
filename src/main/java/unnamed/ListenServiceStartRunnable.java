package unnamed;

import android.content.Intent;
import android.media.AudioAttributes;
import android.speech.tts.TextToSpeech;

import com.selnotra.notestore.reader.ReaderListenService;

import kotlin.text.StringsKt;

/**
 * Posted after the TTS engine finishes initialising. An action of 0 takes the setup path; any
 * other value takes the second path.
 */
public final class ListenServiceStartRunnable implements Runnable {
    public final int serviceId, action;
    public final ReaderListenService service;
    public final boolean speakOnEmpty;
    public final String text;

    public ListenServiceStartRunnable(int serviceId, ReaderListenService service, int action, String text, boolean speakOnEmpty) {
        this.service = service;
        this.serviceId = serviceId;
        this.action = action;
        this.text = text;
        this.speakOnEmpty = speakOnEmpty;
    }

    @Override
    public final void run() {
        ReaderListenService service = this.service;
        int serviceId = this.serviceId;
        // Ignore callbacks that belong to an outdated engine instance
        if (serviceId != service.initGeneration) {
            return;
        }
        int action = this.action;
        // Setup path: configure the engine, mark it ready, then run at most one piece of queued
        // work.
        if (action == 0) {
            try {
                TextToSpeech textToSpeech = service.tts;
                if (textToSpeech != null) {
                    // USAGE_MEDIA and CONTENT_TYPE_SPEECH.
                    textToSpeech.setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(1).build());
                }
                TextToSpeech textToSpeech2 = service.tts;
                if (textToSpeech2 != null) {
                    textToSpeech2.setOnUtteranceProgressListener(service.utteranceListener);
                }
                // Marked ready before any queued work below is started.
                service.ttsReady = true;
                // Read and cleared together so the resume request is used at most once, even when
                // a command or text wins below.
                boolean shouldResume = service.resumeAfterInit;
                service.resumeAfterInit = false;
                // Priority is pending command, then pending text, then resume; if none applies,
                // only the state is published.
                Intent intent = service.pendingCommand;
                if (intent != null) {
                    service.pendingCommand = null;
                    service.handleCommand(intent);
                    return;
                }
                String str = service.pendingText;
                if (str != null) {
                    service.pendingText = null;
                    service.speakText(str);
                    return;
                }
                // Resuming needs stored text; an empty currentText falls through to a plain state
                // publish.
                if (shouldResume && service.fullText.length() > 0) {
                    service.stopRequested = false;
                    service.speaking = true;
                    service.speakFrom(service.readPosition);
                    return;
                }
                service.publishState(true);
                return;
            } catch (Throwable e) {
                // Any failure leaves the engine not ready and shows the error. pendingCommand and
                // pendingText are not cleared here.
                service.resumeAfterInit = false;
                service.stopRequested = false;
                service.ttsReady = false;
                service.errorMessage = service.getString(2131955921);
                service.publishState(true);
                return;
            }
        }
        try {
            // The x check on text ends in the error state; pendingText is dropped, but ttsReady is
            // left as it was.
            if (StringsKt.isBlank(this.text)) {
                service.resumeAfterInit = false;
                service.pendingText = null;
                service.stopRequested = false;
                service.errorMessage = service.getString(2131955921);
                service.publishState(true);
                return;
            }
            // Resets playback and loads an empty source instead of reporting an error.
            if (this.speakOnEmpty) {
                service.resetPlayback();
                service.setSourceText("", false);
                return;
            }
            // Neither condition held: same error outcome as the x branch above.
            service.resumeAfterInit = false;
            service.pendingText = null;
            service.stopRequested = false;
            service.errorMessage = service.getString(2131955921);
            service.publishState(true);
        } catch (Throwable e) {
            service.resumeAfterInit = false;
            service.stopRequested = false;
            service.ttsReady = false;
            service.errorMessage = service.getString(2131955921);
            service.publishState(true);
        }
    }
}
