/*
 * Refreshes the settings screen's language label once the languages fetch answers, whatever the
 * list or error.
 */
package unnamed

import com.selnotra.notestore.SettingActivity
import com.selnotra.notestore.dashboard.BookLanguages

/**
 * Kind 20: the settings screen's early fetch of the book languages finished; the book language
 * row is refreshed while the screen is still alive. The fetched list stays in BookLanguages' cache
 * for the language sheet.
 */
class SettingLanguagesCallback(private val target: Any, private val kind: Byte) : (List<BookLanguages?>?, String?) -> Unit {
    override fun invoke(languages: List<BookLanguages?>?, error: String?) {
        // Every kind takes the one branch, so target must be a SettingActivity.
        when (kind.toInt()) {
            else -> {
                val activity = target as SettingActivity
                // A finished or destroyed screen is skipped so no view is touched after teardown.
                // The label is refreshed even when error is set.
                if (activity.isFinishing || activity.isDestroyed) return
                activity.updateLanguageLabel()
            }
        }
    }
}
