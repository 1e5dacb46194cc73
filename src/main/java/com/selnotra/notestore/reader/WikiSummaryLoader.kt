package com.selnotra.notestore.reader

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadWikiSummary(queries: List<Pair<String, String>>, dialog: BottomSheetDialog, summarySection: View, summaryDivider: View, imageUrlRef: Ref.ObjectRef<String?>, titleView: TextView, extractView: TextView) {
    val summary = withContext(Dispatchers.IO) { ReaderTranslator.wikipedia(queries) }
    // The request can outlive the dialog; without this, hidden views would be updated.
    if (!dialog.isShowing) return

    // With no summary, both the section and its divider are hidden so no empty block remains.
    if (summary == null) {
        summarySection.visibility = View.GONE
        summaryDivider.visibility = View.GONE
        return
    }

    // The image URL is kept in the ref for later use; it may be null.
    imageUrlRef.element = summary.imageUrl
    titleView.text = summary.title
    extractView.text = summary.extract
    summarySection.visibility = View.VISIBLE
    summaryDivider.visibility = View.VISIBLE
}
