package com.selnotra.notestore.reader

import org.readium.r2.navigator.epub.EpubNavigatorFragment

internal suspend fun evaluateSelectionHighlightCss(
    fragment: EpubNavigatorFragment,
    script: String,
) {
    // Any failure from the script is swallowed, so a broken highlight script never reaches the
    // caller.
    runCatching { fragment.evaluateJavascript(script) }
}
