package com.selnotra.notestore.reader

import android.widget.Toast
import androidx.lifecycle.withStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ReaderActivity.openReader() {
    try {
        // Opening and position collection run on the IO dispatcher, off the main thread.
        val (opened, allPositions, chapterStartFractions) = withContext(Dispatchers.IO) { loadOpenedData() }
        publication = opened.publication
        positions = allPositions
        scrubber.setTicks(chapterStartFractions)
        opened.publication.metadata.title
            ?.takeIf { it.isNotBlank() }
            ?.let { titleView.text = it }
        updateTopInset()
        // The navigator is attached only once the activity is at least started.
        lifecycle.withStarted { attachNavigator(opened.publication) }
    } catch (error: Exception) {
        // Any failure while opening shows the error, or a fallback text, and closes the reader.
        Toast.makeText(
            this,
            error.message ?: "Could not open this EPUB",
            Toast.LENGTH_LONG,
        ).show()
        finish()
    }
}
