package com.selnotra.notestore.reader

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Views of one language pack's row in the translate sheet.
 */
internal class PackSlot(
    val progressBar: ProgressBar,
    val titleView: TextView,
    val iconView: ImageView,
)
