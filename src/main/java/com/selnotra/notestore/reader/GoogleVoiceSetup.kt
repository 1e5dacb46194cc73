package com.selnotra.notestore.reader

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import java.util.Locale
import kotlin.jvm.internal.Ref
import unnamed.BookUiObserver
import unnamed.VoiceSetupCallback

/**
 * Read-aloud with the Google speech engine: whether the engine and a voice for the book's language
 * are there, and the system screens that install them. A voice check reports once, through
 * [reportState], on its handler's thread.
 */
object GoogleVoiceSetup {
    const val GOOGLE_ENGINE = "com.google.android.tts"

    /** Where the voice check stands; the reader's voice button branches on the order. */
    enum class State { CHECKING, ENGINE_MISSING, VOICE_MISSING, READY, FAILED }

    /** A finished check: its [state], for [language], with what the check found ([detail], or null). */
    class Status(@JvmField val state: State, @JvmField val language: String, @JvmField val detail: String?)

    /**
     * Reports [state] for [language] to [callback] on [handler]'s thread, unless the check has
     * already reported ([done]); a check reports once, whichever of its result and its time-out
     * comes first.
     */
    @JvmStatic
    fun reportState(
        done: Ref.BooleanRef, handler: Handler, callback: VoiceSetupCallback, language: String,
        detail: Ref.ObjectRef<*>, state: State,
    ) {
        if (done.element) return
        done.element = true
        val status = Status(state, language, detail.element as? String)
        if (Looper.myLooper() == handler.looper) callback.onResult(status) else handler.post { callback.onResult(status) }
    }

    /**
     * Reports [state] for [language] to [listener] on [handler]'s thread, unless the check has
     * already reported ([done]); the probe engine in [probe] is shut down.
     */
    @JvmStatic
    fun reportResult(
        done: Ref.BooleanRef, handler: Handler, listener: BookUiObserver, language: String,
        probe: Ref.ObjectRef<TextToSpeech?>, state: State,
    ) {
        if (done.element) return
        done.element = true
        probe.element?.shutdown()
        probe.element = null
        val status = Status(state, language, null)
        if (Looper.myLooper() == handler.looper) listener.invoke(status) else handler.post { listener.invoke(status) }
    }

    /** Whether [tts] has a voice for [locale]. */
    @JvmStatic
    fun isLocaleAvailable(tts: TextToSpeech, locale: Locale): Boolean =
        tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE

    @JvmStatic
    fun isEngineInstalled(context: Context): Boolean =
        try {
            context.packageManager.getPackageInfo(GOOGLE_ENGINE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /** Whether the system's default speech engine is Google's. */
    @JvmStatic
    fun isGoogleEngineSelected(context: Context): Boolean =
        Settings.Secure.getString(context.contentResolver, "tts_default_synth") == GOOGLE_ENGINE

    /** Opens the Google engine's voice-data install screen; false when it could not be opened. */
    @JvmStatic
    fun openVoiceDataSettings(context: Context): Boolean =
        startSafely(context, Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA).setPackage(GOOGLE_ENGINE))

    /** Starts [intent]; false when no activity takes it or the start fails. */
    @JvmStatic
    fun startSafely(context: Context, intent: Intent): Boolean =
        try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
}
