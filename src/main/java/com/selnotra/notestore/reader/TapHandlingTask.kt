package com.selnotra.notestore.reader

import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.input.TapEvent

internal suspend fun runTapTask(
    translator: ReaderBookTranslator,
    activity: ReaderActivity,
    navigator: EpubNavigatorFragment,
    event: TapEvent
) {
    // When the translator consumes the tap, normal tap handling is skipped.
    if (translator.handleTap()) {
        return
    }
    activity.onTap(navigator, event)
}
