package com.selnotra.notestore.notepad

import android.text.Spanned

/**
 * Re-applies image span widths from the body view's text area (width minus
 * padding). Each changed span is removed and set again so the layout
 * measures it anew.
 */
class ImageSpanResizer(
    val activity: NoteEditorActivity,
) : Runnable {
        override fun run() {
            val bodyView = activity.bodyView
            val spanned = bodyView.text ?: return
            // Text-area width, e.g. a width of 1080 with padding of 40 on each side gives 1000.
            val viewW = bodyView.width - bodyView.paddingLeft - bodyView.paddingRight
            // Before layout the width is zero or less, so the spans are left as they are.
            if (viewW <= 0) return
            for (span in spanned.getSpans(0, spanned.length, NoteEditorActivity.NoteImageSpan::class.java)) {
                // Spans that are not full width take 72%, e.g. 1000 gives 720.
                val target = if (span.fullWidth) viewW else (viewW * 0.72f).toInt()
                if (span.width != target) {
                    span.width = target
                    val s = spanned.getSpanStart(span)
                    val e = spanned.getSpanEnd(span)
                    // Only spans that are still attached with a non-empty range are set again.
                    if (s >= 0 && e > s) {
                        spanned.removeSpan(span)
                        spanned.setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
    }
