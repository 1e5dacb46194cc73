package unnamed

import android.view.View
import com.selnotra.notestore.reader.PageTheme
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.utils.SoftHaptics

/**
 * Reader settings panel click handler; kind 0 to 4 picks a page theme, 5 turns scroll reading off,
 * and any other value turns it on.
 */
class ReaderClickListener2(
    val view: View,
    val activity: ReaderActivity,
    val kind: Byte
) : View.OnClickListener {

    /**
     * Secondary constructor taking the same values in a different order.
     */
    constructor(
        activity: ReaderActivity,
        view: View,
        kind: Byte
    ) : this(
        view,
        activity,
        kind
    )

    override fun onClick(view: View) {
        val kind = this.kind
        val panel = this.view
        val reader = this.activity
        when (kind.toInt()) {
            0 -> {
                ReaderActivity.applyTheme(panel, reader, PageTheme.AUTO)
            }

            1 -> {
                ReaderActivity.applyTheme(panel, reader, PageTheme.SEPIA)
            }

            2 -> {
                ReaderActivity.applyTheme(panel, reader, PageTheme.LIGHT)
            }

            3 -> {
                ReaderActivity.applyTheme(panel, reader, PageTheme.DARK)
            }

            4 -> {
                ReaderActivity.applyTheme(panel, reader, PageTheme.GREEN)
            }

            5 -> {
                // Acts only when the mode really changes, so repeated taps give no haptic, write
                // or rebind.
                if (reader.settings.isReadByScrolling()) {
                    SoftHaptics.pulseViewSoft(view)
                    reader.settings.prefs.edit().putBoolean("read_by_scrolling", false).apply()
                    // The panel is rebound after the write so it shows the new mode before
                    // preferences are resubmitted to the reader.
                    reader.bindFontPanel(panel)
                    reader.submitPreferences()
                }
            }

            else -> {
                if (!reader.settings.isReadByScrolling()) {
                    SoftHaptics.pulseViewSoft(view)
                    reader.settings.prefs.edit().putBoolean("read_by_scrolling", true).apply()
                    reader.bindFontPanel(panel)
                    reader.submitPreferences()
                }
            }
        }
    }
}
