package unnamed;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.selnotra.notestore.aiEbooks.EbookGenerationService;
import com.selnotra.notestore.seller.GPTGenerationService;

import java.util.Locale;

/**
 * TTS init listener: kind 0 speaks at once in the ebook service, and other values speak after a
 * delay in the GPT service.
 */
public final class TtsInitListener3 implements TextToSpeech.OnInitListener {
    public final String text;
    public final Service service;
    public final byte kind;

    public TtsInitListener3(Service service, String str, byte b) {
        this.kind = b;
        this.service = service;
        this.text = str;
    }

    @Override
    public final void onInit(int status) {
        byte b = this.kind;
        String str = this.text;
        Service service = this.service;
        switch (b) {
            case 0:
                EbookGenerationService ebookService = (EbookGenerationService) service;
                int i = EbookGenerationService.NO_FLAGS;
                ebookService.getClass();
                // A status other than 0 means initialisation failed, so nothing is spoken.
                if (status != 0) {
                    return;
                }
                try {
                    int languageResult = ebookService.textToSpeech.setLanguage(Locale.US);
                    // Values -1 and -2 mean US English is missing or unsupported, so speaking is
                    // skipped.
                    if (languageResult == -1 || languageResult == -2) {
                        return;
                    }
                    // Queue mode 0 flushes any speech already queued.
                    ebookService.textToSpeech.speak(str, 0, null, null);
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
            default:
                GPTGenerationService gptService = (GPTGenerationService) service;
                int i2 = GPTGenerationService.NO_FLAGS;
                if (status != 0) {
                    gptService.speechEnd.onError(null);
                    return;
                }
                // The text is spoken on the main looper 350 ms after a successful init.
                new Handler(Looper.getMainLooper()).postDelayed(new SpeechRunnable(gptService, str, (byte) 1), 350L);
                return;
        }
    }
}
