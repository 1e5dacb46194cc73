/*
 * Holds one book's translation settings and the process-wide translation state that every book
 * shares. An instance keeps the language pair, saved in its own preferences and mirrored to
 * ReaderTranslator, together with the enabled, paused and translating flags. translate looks in
 * the companion cache under the edition id before calling ReaderTranslator, and report delivers
 * each state on the main thread. The companion records which languages have offline models,
 * download outcomes and pack progress; the offline module and loadInstalledLanguages fill these,
 * and isOfflineReady and awaitDownload read them.
 */
package com.selnotra.notestore.reader

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Translates the open book for the EPUB reader: text of the page from [sourceLanguage] ("auto" =
 * detected) to [targetLanguage], offline through the on-demand module's engine when its model is
 * there, else online through [ReaderTranslator]. Reports each step as a [State] to [onState];
 * translated chunks are kept per book and language pair ("edition") in [cache].
 */
class ReaderBookTranslator(
    val context: Context,
    private val bookKey: String,
    var onState: ((State) -> Unit)? = null,
) {
    /**
     * Uses the application context, so the preferences hold no activity; saveState writes its
     * edition list to the same file name.
     */
    val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Read once at construction, and "auto" when nothing has been saved.
     */
    var sourceLanguage: String = prefs.getString("source_lang", null) ?: "auto"
        private set
    /**
     * With no saved target, ReaderTranslator derives one from the device language code.
     */
    var targetLanguage: String = prefs.getString("target_lang", null)
        ?: ReaderTranslator.getTargetLanguage(context, Locale.getDefault().language)
        private set

    /** Keeps translating when the language pair changes, instead of waiting for a new request. */
    var keepOpen = false

    @JvmField
    var enabled = false
    var paused = false
        private set
    /**
     * Set only around the ReaderTranslator call in translate; handleTap and isTranslating read it.
     */
    private var translating = false
    private var loaded = false
    /**
     * Languages whose model a translation waits for, kept in insertion order with duplicates
     * ignored.
     */
    private val waiting = LinkedHashSet<String>()

    init {
        // Each new instance overwrites the shared appContext; until one exists, saveState writes
        // nothing.
        appContext = context.applicationContext
    }

    /** Edition key of this book in this language pair. */
    val editionId: String get() = "$bookKey|$sourceLanguage|$targetLanguage"

    /**
     * The states handed to onState; the data classes carry language codes, such as the target code
     * for SameLanguage.
     */
    sealed class State {
        object Idle : State()
        object Working : State()
        object Translated : State()
        object Failed : State()
        object AiLimitFallback : State()
        object NeedsModule : State()
        object RestartRequired : State()
        data class AiLimitUnsupported(val a: String) : State()
        data class SameLanguage(val a: String) : State()
        /** The offline model of language [a] is missing; [b] is the language it pairs with. */
        data class NeedsLanguage(val a: String, val b: String?) : State()
        data class UnsupportedOffline(val a: String) : State()
    }

    /**
     * awaitDownload returns any outcome recorded in downloadOutcomes as it is, READY when the
     * model shows up, and TIMEOUT after two minutes.
     */
    enum class DownloadOutcome { READY, FAILED, TIMEOUT }

    fun setLanguages(source: String, target: String) {
        // An unchanged pair writes nothing; a new pair changes editionId, so later cache lookups
        // use another edition.
        if (source == sourceLanguage && target == targetLanguage) return
        sourceLanguage = source
        targetLanguage = target
        prefs.edit().putString("source_lang", source).putString("target_lang", target).apply()
        ReaderTranslator.saveLanguagePrefs(context, source, target)
    }

    fun setEnabled(on: Boolean) {
        enabled = on
        // Turning off also clears translating, so handleTap no longer consumes taps, and reports
        // Idle; turning on reports nothing.
        if (!on) {
            translating = false
            report(State.Idle)
        }
    }

    fun setTranslationEnabled(on: Boolean) = setEnabled(on)

    fun setPaused(value: Boolean) {
        paused = value
    }

    fun isTranslating(): Boolean = translating

    /** Translation is on for this book. */
    val isActive: Boolean get() = enabled

    /** The installed models have been read at least once. */
    fun isLoaded(): Boolean = loaded

    /** Both languages can be translated on this device without a network. */
    fun isOfflineReady(): Boolean =
        isOfflineReady(targetLanguage) && (sourceLanguage == "auto" || isOfflineReady(sourceLanguage))

    /** The target language's offline model is on the device. */
    fun isDownloaded(): Boolean = isOfflineReady(targetLanguage)

    fun isModelReady(language: String): Boolean = isOfflineReady(language)

    /** The languages whose offline models are installed, or null when there is no offline engine. */
    suspend fun loadInstalledLanguages(): Set<String>? = withContext(Dispatchers.IO) {
        // With no engine, or an engine that throws, the result is null and readyLanguages and
        // loaded stay as they were.
        val engine = OfflineTranslateModule.getEngine(context) ?: return@withContext null
        val installed = runCatching { engine.installedLanguages() }.getOrNull() ?: return@withContext null
        // Replaces rather than merges, so a language removed since the last read stops counting as
        // ready.
        readyLanguages.clear()
        readyLanguages.addAll(installed)
        loaded = true
        installed
    }

    suspend fun downloadedLanguages(): Set<String>? = loadInstalledLanguages()

    /** A tap on the page while a translation runs only pauses or resumes it. */
    fun handleTap(): Boolean {
        // With no translation running, the tap is not consumed and paused is left as it is.
        if (!translating) return false
        paused = !paused
        return true
    }

    /** Continues the translations that waited for [code]'s model. */
    fun resumeTranslation(code: String) {
        // Reports Working only when the language was really waited on and translation is still on.
        if (waiting.remove(code) && enabled) report(State.Working)
    }

    /** Stops the translation waiting for [code]; [force] also turns translation off. */
    fun stopTranslation(code: String, force: Boolean) {
        waiting.remove(code)
        // Without force, Failed is reported only once no other language is waited on.
        if (force) setEnabled(false) else if (waiting.isEmpty()) {
            translating = false
            report(State.Failed)
        }
    }

    /** Waits (up to two minutes) for the offline model of [language]; [wait] = hold translations for it. */
    suspend fun awaitDownload(language: String, wait: Boolean): DownloadOutcome {
        // Added even when the model is already there, so a later resumeTranslation or
        // stopTranslation still finds it.
        if (wait) waiting.add(language)
        if (isOfflineReady(language)) return DownloadOutcome.READY
        val outcome = withTimeoutOrNull(DOWNLOAD_TIMEOUT_MS) {
            while (true) {
                // A recorded outcome is removed and returned once; polling every 500 ms gives
                // about 240 checks before the 120 s timeout.
                downloadOutcomes.remove(language)?.let { return@withTimeoutOrNull it }
                if (isOfflineReady(language)) return@withTimeoutOrNull DownloadOutcome.READY
                delay(500)
            }
            // Only gives the lambda a value; the loop leaves through the returns above or the
            // timeout.
            @Suppress("UNREACHABLE_CODE")
            DownloadOutcome.FAILED
        } ?: DownloadOutcome.TIMEOUT
        // A READY taken from downloadOutcomes also marks the language ready for later
        // isOfflineReady calls.
        if (outcome == DownloadOutcome.READY) readyLanguages.add(language)
        return outcome
    }

    /** Restarts a pack the engine does not manage: without the offline module there is no source, so it fails. */
    fun downloadPack(packId: String) {
        // Publishes a FAILED phase built from the pack's last published state, or from a default
        // PackBytes when none was published.
        val current = packStates.value[packId] ?: PackBytes()
        updatePackState(packId, PackBytes.copy(current, false, PackBytes.Phase.FAILED, 3))
    }

    /**
     * Translates [text] to the target language; null when it failed. Same-language text comes
     * back unchanged with [State.SameLanguage].
     */
    suspend fun translate(text: String): String? {
        // Disabled translation or blank text gives null and reports no state.
        if (!enabled || text.isBlank()) return null
        // A cache hit returns at once and reports no state.
        cache[editionId]?.get(text)?.let { return it }
        translating = true
        report(State.Working)
        val result = ReaderTranslator.translate(text, sourceLanguage, targetLanguage)
        translating = false
        if (result == null) {
            report(State.Failed)
            return null
        }
        // Only the part before '-' is compared, so a detected "pt-BR" matches a target "pt". A
        // blank detection never counts as the same language, and same-language text is not cached.
        if (result.detectedLanguage.isNotBlank() && result.detectedLanguage.substringBefore('-') == targetLanguage.substringBefore('-')) {
            report(State.SameLanguage(targetLanguage))
            return text
        }
        // editionId is read again after the call, and the map for that edition is created on first
        // use.
        cache.getOrPut(editionId) { HashMap() }[text] = result.translatedText
        saveState()
        report(State.Translated)
        return result.translatedText
    }

    private fun report(state: State) {
        val listener = onState ?: return
        // Runs the listener directly on the main thread and posts it from any other thread, so
        // listeners always run on the main thread; with no listener the state is dropped.
        if (Looper.myLooper() == Looper.getMainLooper()) listener(state) else mainHandler.post { listener(state) }
    }

    companion object {
        private const val PREFS = "reader_book_translate"
        private const val DOWNLOAD_TIMEOUT_MS = 120_000L

        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())

        /** Offline translators the engine keeps open, per language. */
        @JvmField
        val translatorsByLanguage = HashMap<String, Any>()

        /** Languages whose model download was asked for and has not ended. */
        @JvmField
        val pendingLanguages = HashSet<String>()

        /** Languages whose offline model is on the device. */
        private val readyLanguages = HashSet<String>()

        /** Translated chunks per edition (book + language pair): source text -> translation. */
        @JvmField
        val cache = HashMap<String, HashMap<String, String>>()

        /** Editions with a translation under way. */
        @JvmField
        val pending = HashMap<String, Long>()

        /**
         * The latest download result per language; awaitDownload removes the entry, while
         * notifyOutcome only reads it.
         */
        @JvmField
        val downloadOutcomes = HashMap<String, DownloadOutcome>()

        /** Download id of the model download running per language. */
        @JvmField
        val pendingDownloads = HashMap<String, Long>()

        /**
         * Pack progress per id, held as an immutable map that publish replaces whole.
         */
        @JvmField
        val packStates = MutableStateFlow<Map<String, PackBytes>>(emptyMap())

        @JvmField
        val pausedPacks = HashSet<String>()

        @JvmField
        val pausedKeys = HashSet<String>()

        /** The latest run per pack; results of older runs are dropped. */
        @JvmField
        val runTokens = HashMap<String, Long>()

        /**
         * Answers only from readyLanguages, so it stays false until loadInstalledLanguages,
         * applyPack, notifyOutcome or awaitDownload adds the code.
         */
        @JvmStatic
        fun isOfflineReady(code: String): Boolean = code in readyLanguages

        /** Online translation knows the language. */
        @JvmStatic
        fun isSupportedCode(code: String): Boolean = ReaderTranslator.findLanguageByCode(code) != null

        @JvmStatic
        fun isEngineManaged(packId: String): Boolean = packId in OfflineTranslateModule.activePacks

        /** Forgets what is kept for a removed language: its readiness, outcomes and translations into it. */
        @JvmStatic
        fun evict(language: String) {
            readyLanguages.remove(language)
            downloadOutcomes.remove(language)
            pendingDownloads.remove(language)
            // Edition ids end with the target code, so "book|auto|fr" is dropped when "fr" is
            // evicted; editions using the language as source stay.
            cache.keys.filter { it.endsWith("|$language") }.forEach { cache.remove(it) }
        }

        /** Drops the open offline translators; they are made again when next needed. */
        @JvmStatic
        fun reset() {
            translatorsByLanguage.clear()
        }

        @JvmStatic
        fun forget(editionId: String) {
            cache.remove(editionId)
            pending.remove(editionId)
        }

        /** Keeps the list of editions with translations, so a reopened book knows them. */
        @JvmStatic
        fun saveState() {
            val context = appContext ?: return
            val json = JSONObject()
            // Only chunk counts are stored, e.g. {"book|auto|fr": 12}; the texts themselves are
            // not written.
            cache.forEach { (edition, chunks) -> json.put(edition, chunks.size) }
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("editions", json.toString()).apply()
        }

        /**
         * Set by each constructor, and null before any instance exists.
         */
        private var appContext: Context? = null

        fun publish(key: String, pack: PackBytes) {
            // Adding a pair returns a new map, and the StateFlow emits because the new map differs
            // from the old one; changing the old map in place would not emit.
            packStates.value = packStates.value + (key to pack)
        }

        fun updatePackState(key: String, pack: PackBytes) = publish(key, pack)

        /** A finished pack makes its language ready. */
        @JvmStatic
        fun applyPack(key: String, pack: PackBytes) {
            publish(key, pack)
            // Only DONE adds the key to readyLanguages; every other phase, FAILED included, leaves
            // readiness unchanged.
            if (pack.phase == PackBytes.Phase.DONE) readyLanguages.add(key)
        }

        fun notifyOutcome(key: String) {
            val outcome = downloadOutcomes[key] ?: return
            // Reads without removing, unlike awaitDownload, so an awaitDownload still polling also
            // receives the outcome.
            if (outcome == DownloadOutcome.READY) readyLanguages.add(key)
        }

        /** Languages with no download left running are no longer pending. */
        fun refreshState() {
            // Keeps only the languages that still have a download id in pendingDownloads.
            pendingLanguages.retainAll(pendingDownloads.keys)
        }
    }
}
