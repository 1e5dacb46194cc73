package unnamed

import android.os.Handler
import android.speech.tts.TextToSpeech
import com.selnotra.notestore.reader.GoogleVoiceSetup
import kotlin.jvm.internal.Ref
import java.util.Locale

/**
 * Reports the voice setup result unless [cancelled]. Attempt 0 checks whether the engine
 * supports [locale]; any other attempt reports [GoogleVoiceSetup.State.FAILED].
 * If reporting throws, [GoogleVoiceSetup.State.FAILED] is reported instead.
 */
class VoiceSetupRunnable(
    private val cancelled: Ref.BooleanRef,
    private val attempt: Int,
    private val ttsHolder: Ref.ObjectRef<TextToSpeech?>,
    private val handler: Handler,
    private val setupListener: BookUiObserver,
    private val utteranceId: String,
    private val locale: Locale
) : Runnable {
    override fun run() {
        // Checked before any work so a cancelled setup reports nothing at all.
        if (cancelled.element) return

        if (attempt == 0) {
            try {
                val tts = ttsHolder.element
                val state =
                    if (tts != null && GoogleVoiceSetup.isLocaleAvailable(tts, locale)) {
                        GoogleVoiceSetup.State.READY
                    } else {
                        GoogleVoiceSetup.State.VOICE_MISSING
                    }
                GoogleVoiceSetup.reportResult(cancelled, handler, setupListener, utteranceId, ttsHolder, state)
                // Returning here keeps the fallback below from sending a second result after a
                // successful report.
                return
            } catch (e: Throwable) {
                // reported as FAILED below
            }
        } else {
            try {
                GoogleVoiceSetup.reportResult(
                    cancelled, handler, setupListener, utteranceId, ttsHolder, GoogleVoiceSetup.State.FAILED
                )
                return
            } catch (e: Throwable) {
                // reported as FAILED below
            }
        }
        // Reached only when reporting threw, so the listener still gets a final FAILED result; an
        // exception from this call propagates.
        GoogleVoiceSetup.reportResult(
            cancelled, handler, setupListener, utteranceId, ttsHolder, GoogleVoiceSetup.State.FAILED
        )
    }
}
