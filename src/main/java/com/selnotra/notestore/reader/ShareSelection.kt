package com.selnotra.notestore.reader

import unnamed.quoteSheet

internal suspend fun ReaderActivity.shareSelection() {
    // Text read from the WebView's current selection.
    storeSelectedText(getWebSelectionText())
    // Prefer the navigator's selection text when it has one.
    val locatorText =
        runCatching { navigator?.currentSelection()?.locator?.text?.highlight }.getOrNull()
    if (locatorText != null) storeSelectedText(locatorText)

    // The navigator's text wins when present; otherwise the WebView text stored above is used.
    val text = selectedText
    // Blank selection ends without a sheet, but isLandscape is still reset.
    if (text.isBlank()) {
        isLandscape = false
        return
    }
    // No dialog can be shown while the activity is going away.
    if (isFinishing || isDestroyed) {
        isLandscape = false
        return
    }

    // Only one quote sheet is open at a time.
    quoteSheet?.dismissSheet()
    val sheet =
        ReaderQuoteSheet(
            activity = this,
            palette = buildPalette(),
        ) { dismissSelection() }
    quoteSheet = sheet

    val title = bookTitle
    // Author names are trimmed and have empty and literal "null" entries dropped, then duplicates
    // removed and joined, e.g. "A, B"; any failure gives "".
    val author =
        try {
            publication?.metadata?.authors
                ?.map { it.name.trim() }
                ?.filter { it.isNotEmpty() && !it.equals("null", ignoreCase = true) }
                ?.distinct()
                ?.joinToString(", ")
                .orEmpty()
        } catch (_: Throwable) {
            ""
        }

    sheet.showFor(text, title, author) {
        // Clears the field only if no newer sheet has replaced this one.
        if (quoteSheet === sheet) quoteSheet = null
    }
}
