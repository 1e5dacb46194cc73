package com.selnotra.notestore.reader

import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Forgets the language in the translator caches, deletes its offline model
 * and refreshes the reader's language state, then reports the outcome.
 */
internal suspend fun confirmDeleteLanguage(
    translator: ReaderBookTranslator,
    selectedLanguage: String,
    activity: ReaderActivity,
    languageName: String
) {
    // Decides whether the cache clean-up runs now or is posted to the main looper.
    val main = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()
    if (main) {
        ReaderBookTranslator.translatorsByLanguage.remove(selectedLanguage)
        ReaderBookTranslator.pendingLanguages.remove(selectedLanguage)
        ReaderBookTranslator.evict(selectedLanguage)
        ReaderBookTranslator.reset()
    } else {
        // The caches are only touched on the main thread.
        ReaderBookTranslator.mainHandler.post {
            ReaderBookTranslator.translatorsByLanguage.remove(selectedLanguage)
            ReaderBookTranslator.pendingLanguages.remove(selectedLanguage)
            ReaderBookTranslator.evict(selectedLanguage)
            ReaderBookTranslator.reset()
        }
    }
    val engine = OfflineTranslateModule.getEngine(translator.context)
    val removed = if (engine != null) {
        // Deletion runs on the IO dispatcher; with no engine it counts as a failed removal.
        withContext(Dispatchers.IO) { engine.deleteLanguage(selectedLanguage) }
    } else {
        false
    }
    activity.downloadingLanguages.remove(selectedLanguage)
    // A null result keeps the previous installed set rather than blanking it.
    activity.installedLanguages = translator.loadInstalledLanguages() ?: activity.installedLanguages
    // Language bookkeeping above is kept even if the activity is going away; only UI updates are
    // skipped.
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }
    activity.updateTranslatePill()
    val messageResId = if (removed) R.string.translation_language_removed else R.string.translation_delete_failed
    activity.showMessage(LocaleHelper.format(messageResId, languageName))
}
