package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderBookTranslator
import com.selnotra.notestore.utils.LocaleHelper
import java.util.HashMap
import kotlin.jvm.internal.Ref

class ReaderTranslationLambda : Function0<Any?> {
    final val scale: Float

    final val columnCount: Int

    final val rowCount: Int

    final val startIndex: Int

    final val pageSize: Int

    final val minPadding: Int

    final val maxPadding: Int

    final val spacing: Int

    final val textSize: Int

    final val iconSize: Int

    final val headerView: View

    final val footerView: View

    final val leftDivider: View

    final val rightDivider: View

    final val bottomView: View

    final val topView: View

    final val container: LinearLayout

    final val progressBar: ProgressBar

    final val statusText: TextView

    final val titleText: TextView

    final val authorText: TextView

    final val subtitleText: TextView

    final val priceText: TextView

    final val ratingText: TextView

    final val dateText: TextView

    final val pagesText: TextView

    final val descriptionText: TextView

    final val footerText: TextView

    final val toggle: SwitchCompat

    final val readerActivity: ReaderActivity

    final val translator: ReaderBookTranslator

    final val pageTexts: HashMap<String, Any?>

    final val changedFlag: Ref.BooleanRef

    final val lastQuery: Ref.ObjectRef<String>

    final val isLandscape: Boolean

    public constructor(scale: Float, columnCount: Int, rowCount: Int, startIndex: Int, pageSize: Int, minPadding: Int, maxPadding: Int, spacing: Int, textSize: Int, iconSize: Int, headerView: View, footerView: View, leftDivider: View, rightDivider: View, bottomView: View, topView: View, container: LinearLayout, progressBar: ProgressBar, statusText: TextView, titleText: TextView, authorText: TextView, subtitleText: TextView, priceText: TextView, ratingText: TextView, dateText: TextView, pagesText: TextView, descriptionText: TextView, footerText: TextView, toggle: SwitchCompat, readerActivity: ReaderActivity, translator: ReaderBookTranslator, pageTexts: HashMap<String, Any?>, changedFlag: Ref.BooleanRef, lastQuery: Ref.ObjectRef<String>, isLandscape: Boolean) {
        this.scale = scale
        this.columnCount = columnCount
        this.rowCount = rowCount
        this.startIndex = startIndex
        this.pageSize = pageSize
        this.minPadding = minPadding
        this.maxPadding = maxPadding
        this.spacing = spacing
        this.textSize = textSize
        this.iconSize = iconSize
        this.headerView = headerView
        this.footerView = footerView
        this.leftDivider = leftDivider
        this.rightDivider = rightDivider
        this.bottomView = bottomView
        this.topView = topView
        this.container = container
        this.progressBar = progressBar
        this.statusText = statusText
        this.titleText = titleText
        this.authorText = authorText
        this.subtitleText = subtitleText
        this.priceText = priceText
        this.ratingText = ratingText
        this.dateText = dateText
        this.pagesText = pagesText
        this.descriptionText = descriptionText
        this.footerText = footerText
        this.toggle = toggle
        this.readerActivity = readerActivity
        this.translator = translator
        this.pageTexts = pageTexts
        this.changedFlag = changedFlag
        this.lastQuery = lastQuery
        this.isLandscape = isLandscape
    }

    public override operator fun invoke(): Any? {
        val query: String = ReaderActivity.buildTranslateSheetState(translator, readerActivity, changedFlag)
        // A matching query with rows already built means only the progress and each row are
        // refreshed, avoiding rebuilding the whole sheet.
        if (query == lastQuery.element && container.getChildCount() != 0) {
            val progress: Int? = readerActivity.downloadProgress
            if (progress != null) {
                progressBar.setProgress(progress)
                statusText.setText(LocaleHelper.formatString(2131956671, progress))
            }
            // Iterates a copy of the keys so updatePackRow may change pageTexts without a
            // ConcurrentModificationException.
            val iterator: Iterator<Any?> = pageTexts.keys.toList().iterator()
            while (iterator.hasNext()) {
                val element: Any? = iterator.next()
                val key: String = element as String
                ReaderActivity.updatePackRow(
                    minPadding,
                    startIndex,
                    readerActivity,
                    translator,
                    key,
                    pageTexts,
                    isLandscape)
            }
        } else {
            // A new query or an empty container rebuilds the whole sheet from all the layout
            // values.
            ReaderActivity.updateTranslateSheet(
                scale,
                columnCount,
                rowCount,
                startIndex,
                pageSize,
                minPadding,
                maxPadding,
                spacing,
                textSize,
                iconSize,
                headerView,
                footerView,
                leftDivider,
                rightDivider,
                bottomView,
                topView,
                container,
                progressBar,
                titleText,
                authorText,
                subtitleText,
                priceText,
                ratingText,
                dateText,
                pagesText,
                statusText,
                descriptionText,
                footerText,
                toggle,
                readerActivity,
                translator,
                pageTexts,
                changedFlag,
                lastQuery,
                isLandscape)
        }
        return Unit
    }
}
