package com.selnotra.notestore.reader

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener

/**
 * Bridge to the on-demand `:translate_offline` feature module. Lives in the
 * reader while the actual ML Kit code lives in the module's dex, hidden
 * behind [OfflineTranslateEngine].
 */
object OfflineTranslateModule {

    /** Languages supported by the offline engine. */
    val supportedLanguages: Set<String> = setOf(
        "en", "hi", "bn", "mr", "te", "ta", "gu", "kn", "ur",
        "es", "fr", "de", "pt", "it", "ru", "ar", "zh-CN",
        "ja", "ko", "id", "tr", "vi", "th",
        "af", "sq", "be", "bg", "ca", "hr", "cs", "da", "nl",
        "eo", "et", "fi", "gl", "ka", "el", "ht", "he", "hu",
        "is", "ga", "lv", "lt", "mk", "ms", "mt", "no",
        "fa", "pl", "ro", "sk", "sl", "sw", "sv", "tl", "uk",
        "cy",
    )

    /** True when the module is installed but ML Kit is neither initialized
     * nor currently loading. */
    fun isOfflineEngineAvailable(context: Context): Boolean {
        // Returns false once ML Kit is initialized or loading, even when the module is installed.
        return !MlKitBootstrap.initialized && !MlKitBootstrap.loading && isInstalled(context)
    }

    /** Whether the offline-translate feature module is installed on this device. */
    @JvmStatic
    fun isInstalled(context: Context): Boolean {
        return try {
            val manager = SplitInstallManagerFactory.create(context.applicationContext)
            // Any failure while querying the install state reads as not installed.
            MODULE_NAME in manager.installedModules
        } catch (e: Throwable) { false }
    }

    /** Lazily constructed engine. Null until ML Kit init + module-installed
     * are both true. */
    @JvmStatic
    fun getEngine(context: Context): OfflineTranslateEngine? {
        // A built engine is cached and returned without rechecking install or init state.
        _engine?.let { return it }
        if (!MlKitBootstrap.initialized || !isInstalled(context)) {
            // Re-checks the install state; the result is not used.
            isInstalled(context)
            return null
        }
        val constructed = runCatching {
            // SplitCompat wrap so dex from the on-demand module is accessible.
            SplitCompat.install(context.applicationContext)
            // Loaded by name through reflection because the class lives only in the feature
            // module's dex.
            val clazz = Class.forName("com.selnotra.notestore.translate_offline.MlKitOfflineEngine")
            val ctor = clazz.getConstructor(Context::class.java)
            ctor.newInstance(context.applicationContext) as OfflineTranslateEngine
        }.getOrElse { null }
        if (constructed != null) _engine = constructed
        return constructed
    }

    var _engine: OfflineTranslateEngine? = null

    /** Language packs the engine is fetching now. */
    @JvmField
    val activePacks: MutableSet<String> = mutableSetOf()

    /** States of the on-demand module install. */
    sealed class Progress {
        object Installing : Progress()
        data class Downloading(val percent: Int) : Progress()
        object Installed : Progress()
        data class Failed(val errorCode: Int?) : Progress()
    }

    private const val MODULE_NAME = "translate_offline"
    var installListener: SplitInstallStateUpdatedListener? = null

    /**
     * A failure to unregister is ignored; the listener reference is cleared either way.
     */
    fun unregisterListener(manager: SplitInstallManager) {
        installListener?.let {
            runCatching { manager.unregisterListener(it) }
        }
        installListener = null
    }
}
