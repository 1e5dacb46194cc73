package unnamed;

import android.speech.tts.TextToSpeech;

import com.selnotra.notestore.seller.GPTGenerationService;

import java.util.Locale;

/**
 * Type 0 rebuilds the TextToSpeech engine and any other type speaks the text on the existing
 * engine.
 */
public final class SpeechRunnable implements Runnable {
    public final byte type;
    public final GPTGenerationService service;
    public final String text;

    public SpeechRunnable(GPTGenerationService gPTGenerationService, String str, byte b) {
        this.type = b;
        this.service = gPTGenerationService;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.text;
        GPTGenerationService gPTGenerationService = this.service;
        switch (this.type) {
            case 0:
                int i2 = GPTGenerationService.NOTIFICATION_ID;
                try {
                    TextToSpeech textToSpeech = gPTGenerationService.textToSpeech;
                    if (textToSpeech != null) {
                        // The old engine is stopped and shut down before it is replaced; a failure
                        // in either step does not block creating the new engine.
                        try {
                            textToSpeech.stop();
                        } catch (Exception unused) {
                        }
                        try {
                            gPTGenerationService.textToSpeech.shutdown();
                        } catch (Exception unused2) {
                        }
                        gPTGenerationService.textToSpeech = null;
                    }
                    // Speaking waits for the init callback, which receives the text.
                    gPTGenerationService.textToSpeech = new TextToSpeech(gPTGenerationService.getApplicationContext(), new TtsInitListener3(gPTGenerationService, str, (byte) 1));
                    gPTGenerationService.textToSpeech.setOnUtteranceProgressListener(gPTGenerationService.speechEnd);
                    return;
                } catch (Throwable unused3) {
                    gPTGenerationService.speechEnd.onError(null);
                    return;
                }
            default:
                int i3 = GPTGenerationService.NOTIFICATION_ID;
                try {
                    int i = gPTGenerationService.textToSpeech.setLanguage(Locale.US);
                    // -1 and -2 mean the US locale data is missing or unsupported, so plain
                    // English is tried next.
                    if (i == -1 || i == -2) {
                        gPTGenerationService.textToSpeech.setLanguage(Locale.ENGLISH);
                    }
                } catch (Throwable unused4) {
                }
                try {
                    // Mode 0 flushes the queue. "BOOK_DONE" is the utterance id that progress
                    // callbacks report.
                    if (gPTGenerationService.textToSpeech.speak(str, 0, null, "BOOK_DONE") != TextToSpeech.SUCCESS) {
                        gPTGenerationService.speechEnd.onError("BOOK_DONE");
                    }
                    return;
                } catch (Throwable unused5) {
                    gPTGenerationService.speechEnd.onError("BOOK_DONE");
                    return;
                }
        }
    }
}
