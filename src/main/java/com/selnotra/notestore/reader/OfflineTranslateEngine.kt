package com.selnotra.notestore.reader

/**
 * The offline translator of the on-demand `:translate_offline` module, reached through
 * [OfflineTranslateModule.getEngine] (the module's class is loaded by name).
 */
interface OfflineTranslateEngine {

    /** The engine's own code for a reader language code, or null when it has no model for it. */
    fun mlCode(code: String): String?

    /** The languages whose models are on the device. */
    fun installedLanguages(): Set<String>

    /** Deletes the downloaded model of [language]; true when it is gone. */
    fun deleteLanguage(language: String): Boolean

    /** Pauses or resumes the download of a language pack. */
    fun setPackPaused(packId: String, paused: Boolean)
}
