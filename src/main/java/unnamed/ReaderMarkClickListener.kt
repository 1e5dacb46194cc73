package unnamed

import android.app.Activity
import android.view.View
import com.selnotra.notestore.reader.ReaderCustomColorSheet
import com.selnotra.notestore.reader.ReaderCustomHighlight
import com.selnotra.notestore.reader.ReaderMark
import com.selnotra.notestore.reader.ReaderMarkSheet
import com.selnotra.notestore.reader.ReaderPanelStyle

/**
 * kind 0 opens the custom colour picker, kind 1 toggles expansion, and any other kind stops
 * editing.
 */
class ReaderMarkClickListener(val sheet: ReaderMarkSheet, val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> {
                val activity: Activity = sheet.activity
                // The picker is not shown over an activity that is finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val host = sheet.activity
                    val palette: ReaderPanelStyle.Palette = sheet.palette
                    val presetColors = ReaderCustomHighlight.presetColors
                    val mark: ReaderMark = sheet.mark
                    var initialColor: String? = null
                    val normalized = ReaderCustomHighlight.normalizeHex(mark.color)
                    if (normalized != null) {
                        // The two built-in highlight colours fall back to the saved custom colour
                        if (!normalized.equals("#F6C945", ignoreCase = true) &&
                            !normalized.equals("#7BC67E", ignoreCase = true)
                        ) {
                            initialColor = normalized
                        }
                        // The picker starts from the saved custom colour when the mark's colour is
                        // one of the two built-ins or cannot be normalized.
                        if (initialColor == null) {
                            initialColor = ReaderCustomHighlight.loadSavedColor(activity)
                        }
                    } else {
                        initialColor = ReaderCustomHighlight.loadSavedColor(activity)
                    }
                    val onColorPicked = ActionFunction2(sheet, 28.toByte())
                    ReaderCustomColorSheet(
                        host,
                        palette,
                        initialColor,
                        { onColorPicked.invoke(it) },
                        { DefaultValueFactory(12.toByte()).invoke() }
                    ).show()
                }
            }
            1 -> {
                // The flag is flipped before the toggle is redrawn, so the toggle shows the new
                // state.
                sheet.isExpanded = !sheet.isExpanded
                sheet.updateExpandToggle()
            }
            else -> {
                sheet.stopEditing()
            }
        }
    }
}
