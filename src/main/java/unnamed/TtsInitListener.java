package unnamed;

import android.speech.tts.TextToSpeech;

import com.selnotra.notestore.ai.MainActivity;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final MainActivity activity;

    public TtsInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        // Auto speak stays off unless the engine reports SUCCESS.
        this.activity.autoSpeak = status == TextToSpeech.SUCCESS;
    }
}
