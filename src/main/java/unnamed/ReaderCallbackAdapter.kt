package unnamed

import com.selnotra.notestore.reader.OfflineTranslateModule
import com.selnotra.notestore.reader.ReaderActivity

import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator

/** Callback from reader UI controls into [readerActivity]; [kind] selects the action. */
class ReaderCallbackAdapter(@JvmField val readerActivity: ReaderActivity, @JvmField val kind: Byte) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        0 -> { val b = p1 as Int
            // Input is a 0 to 100 percentage stored as a fraction with a floor of 0.05, so 0
            // becomes 0.05 and 150 becomes 1.
            readerActivity.settings.prefs.edit().putFloat("brightness", (b / 100f).coerceIn(0.05f, 1f)).apply()
            readerActivity.applyBrightness(); Unit }
        1 -> { val v = p1 as Double
            // Line height is clamped to the range 1.0 to 2.0 before saving and applying.
            readerActivity.settings.prefs.edit().putFloat("line_height", v.toFloat().coerceIn(1.0f, 2.0f)).apply()
            readerActivity.submitPreferences(); Unit }
        2 -> { val v = p1 as Double
            // Margins are clamped to the range 0.5 to 2.0 before saving and applying.
            readerActivity.settings.prefs.edit().putFloat("margins", v.toFloat().coerceIn(0.5f, 2.0f)).apply()
            readerActivity.submitPreferences(); Unit }
        3 -> { val text = p1 as String
            readerActivity.applyHighlight()
            // The highlight is added only while the activity is still alive, so a late callback
            // after finish does nothing.
            if (!readerActivity.isFinishing && !readerActivity.isDestroyed) { readerActivity.addHighlight(text) }
            Unit }
        4 -> { val p = p1 as OfflineTranslateModule.Progress
            // Progress may arrive off the main thread, so it is handed to the UI thread before
            // touching views.
            readerActivity.runOnUiThread(SwitchRunnable(readerActivity, p, 25.toByte())); Unit }
        5 -> { val l = p1 as Link
            readerActivity.hidePanels()
            readerActivity.showJumpBack(null)
            readerActivity.navigator?.go(l, animated = true); Unit }
        6 -> { val loc = p1 as Locator
            readerActivity.lastLocator = loc
            // Clearing the pending locator marks that the reader has reached a real position.
            readerActivity.pendingLocator = null
            readerActivity.onLocatorUpdated(); Unit }
        else -> { val m = p1 as CharSequence; readerActivity.showMessage(m.toString()); Unit }
    }
}
