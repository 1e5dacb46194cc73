package unnamed

import android.os.Handler
import android.speech.tts.TextToSpeech
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The TextToSpeech init callback may not arrive on the handler's thread. The voice setup is
 * therefore posted to that handler so it runs there.
 */
class TtsInitListener4(val handler: Handler, val doneFlag: Ref.BooleanRef, val resultRef: Ref.ObjectRef<TextToSpeech?>, val callback: BookUiObserver, val text: String, val locale: Locale) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        val setup = VoiceSetupRunnable(doneFlag, status, resultRef, handler, callback, text, locale)
        handler.post(setup)
    }
}
