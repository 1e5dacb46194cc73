package com.selnotra.notestore.reader

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadDictionary(dialog: BottomSheetDialog, headwordView: TextView, sensesContainer: LinearLayout, contentView: View, footerView: View, word: String, activity: ReaderActivity, headerColor: Int, senseColor: Int) {
    // Lookup exceptions are turned into null, so a failure leaves the dictionary section hidden.
    val entry = runCatching { withContext(Dispatchers.IO) { ReaderDictionary.lookup(word) } }.getOrNull()
    if (entry == null || !dialog.isShowing) return

    val shownHeadword = entry.headword
    headwordView.text = shownHeadword
    headwordView.visibility = if (shownHeadword.isBlank()) View.GONE else View.VISIBLE

    // Clears senses from any earlier lookup before the new ones are added.
    sensesContainer.removeAllViews()
    var lastPos = ""
    entry.senses.forEachIndexed { index, sense ->
        val pos = sense.partOfSpeech
        val definition = sense.definition
        val example = sense.example
        // A part-of-speech header appears only when it differs from the previous sense's, so
        // consecutive senses share one header.
        if (pos.isNotBlank() && pos != lastPos) {
            val posHeader = TextView(activity).apply {
                text = pos.replaceFirstChar { it.titlecase(Locale.ROOT) }
                setTextColor(headerColor); textSize = 13f
                // The top padding is 10dp converted to pixels, e.g. 30px at density 3.0.
                setPadding(0, (10 * resources.displayMetrics.density).toInt(), 0, 4)
                setTypeface(typeface, Typeface.ITALIC)
            }
            sensesContainer.addView(posHeader)
            lastPos = pos
        }
        val defView = TextView(activity).apply {
            // Numbering follows the sense index across all headers, starting at 1.
            text = "${index + 1}. $definition"; setTextColor(senseColor); textSize = 16f
            setPadding(0, 6, 0, 4)
        }
        sensesContainer.addView(defView)
        // Null or blank examples add no view.
        if (!example.isNullOrBlank()) {
            val exView = TextView(activity).apply {
                text = "“$example”"; setTextColor(headerColor); textSize = 14f
                setTypeface(typeface, Typeface.ITALIC)
                setPadding(0, 0, 0, 8)
            }
            sensesContainer.addView(exView)
        }
    }
    contentView.visibility = View.VISIBLE
    footerView.visibility = View.VISIBLE
}
