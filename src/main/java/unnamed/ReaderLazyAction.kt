package unnamed

import android.view.View
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderEngine
import com.selnotra.notestore.utils.LocaleHelper

/**
 * One lazily run closure per byte code, so a single class serves many call sites; the code chooses
 * which activity member to call or read.
 */
class ReaderLazyAction(
    private val activity: ReaderActivity,
    private val action: Byte,
) : () -> Any? {
    override fun invoke(): Any? {
        // Codes 0 to 17 each map to one member; any other byte, including negatives, falls through
        // to reading the title extra.
        return when (action) {
            0.toByte() -> activity.applySavedDecorations()
            1.toByte() -> activity.ensureOfflineTranslateReady()
            // Missing string extras become an empty string, except code 9, which can still return
            // null.
            2.toByte() -> activity.intent.getStringExtra("reader.book_id").orEmpty()
            3.toByte() -> activity.intent.getBooleanExtra("reader.protected", false)
            4.toByte() -> activity.intent.getBooleanExtra("reader.preview", false)
            5.toByte() -> activity.showNotice(LocaleHelper.getString(2131953858))
            6.toByte() -> activity.showNotice(LocaleHelper.getString(2131953862))
            7.toByte() -> activity.intent.getBooleanExtra("reader.sample", false)
            // Only clears isLandscape while the selection bar is visible, then returns Unit so the
            // closure always yields a value.
            8.toByte() -> {
                if (activity.selectionBar.visibility == View.VISIBLE) {
                    activity.isLandscape = false
                }
                Unit
            }
            9.toByte() -> activity.intent.getStringExtra("reader.progress_pref_key")
            10.toByte() -> activity.showTranslateSheet()
            11.toByte() -> activity.intent.getBooleanExtra("reader.auto_listen", false)
            12.toByte() -> activity.translateOpenSheet()
            13.toByte() -> activity.showListenSheet()
            14.toByte() -> activity.navigator
            15.toByte() -> activity.translateDownloadSheet()
            16.toByte() -> ReaderEngine(activity.applicationContext)
            17.toByte() -> activity.intent.getStringExtra("reader.file_path").orEmpty()
            else -> activity.intent.getStringExtra("reader.title").orEmpty()
        }
    }
}
