package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderBookTranslator

import kotlin.jvm.internal.Ref

/**
 * Holds the views, sizes and state of the translate sheet, so a tap can redraw the sheet in place.
 * The action code decides whether the shared flag is switched on or off.
 */
class ReaderTranslateClickListener2(
   val flag: Ref.BooleanRef,
   val translator: ReaderBookTranslator,
   val switchView: SwitchCompat,
   val titleView: TextView,
   val headerView: View,
   val subtitleView: TextView,
   val topPadding: Int,
   val bottomPadding: Int,
   val sidePadding: Int,
   val labelView: TextView,
   val spacing: Int,
   val rowView: View,
   val detailView: TextView,
   val noteView: TextView,
   val separatorView: View,
   val captionView: TextView,
   val host: ReaderActivity,
   val footerView: View,
   val progressBar: ProgressBar,
   val statusView: TextView,
   val errorView: TextView,
   val panelView: View,
   val overlayView: View,
   val countView: TextView,
   val hintLabel: TextView,
   val maxCount: Int,
   val cache: HashMap<*, *>,
   val container: LinearLayout,
   val resultRef: Ref.ObjectRef<*>,
   val minWidth: Int,
   val maxWidth: Int,
   val scale: Float,
   val rowHeight: Int,
   val colorRes: Int,
   val enabled: Boolean,
   val action: Byte
): View.OnClickListener {
    override fun onClick(view: View) {
        when (action.toInt()) {
            // The flag is set before the redraw, because the same reference is passed in and the
            // sheet is drawn from its new value.
            0 -> { flag.element = true
                ReaderActivity.updateTranslateSheet(
                    scale, topPadding, bottomPadding, sidePadding, spacing,
                    maxCount, minWidth, maxWidth, rowHeight, colorRes, headerView,
                    rowView, separatorView, footerView, panelView, overlayView, container,
                    progressBar, titleView, subtitleView, labelView, detailView, noteView,
                    captionView, statusView, errorView, countView, hintLabel, switchView,
                    host, translator, cache, flag, resultRef, enabled
                ) }
            else ->{ flag.element = false
                // This call is the same as in the other branch. Only the flag value set before it
                // differs.
                ReaderActivity.updateTranslateSheet(
                    scale, topPadding, bottomPadding, sidePadding, spacing, maxCount, minWidth, maxWidth, rowHeight, colorRes, headerView,
                    rowView, separatorView, footerView, panelView, overlayView,container, progressBar,
                    titleView, subtitleView, labelView, detailView, noteView, captionView, statusView, errorView,
                    countView, hintLabel, switchView, host, translator, cache, flag, resultRef, enabled
                ) }
        } }
}
