package com.selnotra.notestore.reader

internal class ChaptersPaletteRef(
    private val receiver: ReaderActivity
) : () -> Any? {
    /**
     * Builds the palette for the chapters list.
     */
    override fun invoke(): Any? {
        return receiver.buildPalette()
    }
}
