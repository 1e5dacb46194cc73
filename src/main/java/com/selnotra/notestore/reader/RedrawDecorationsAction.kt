package com.selnotra.notestore.reader

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.readium.r2.navigator.epub.EpubNavigatorFragment

internal class RedrawDecorationsAction(
    private val receiver: ReaderActivity
) : () -> Unit {
    override operator fun invoke() {
        // The navigator is read once so the launched coroutine keeps the same instance even if the
        // field changes.
        val g: EpubNavigatorFragment? = receiver.navigator
        // With no navigator yet there is nothing to redraw.
        if (g == null) {
            return
        }
        receiver.lifecycleScope.launch {
            redrawDecorations(receiver, g)
        }
        return
    }
}
