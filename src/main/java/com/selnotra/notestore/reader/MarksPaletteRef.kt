package com.selnotra.notestore.reader

internal class MarksPaletteRef(
    private val receiver: ReaderActivity
) : () -> Any? {
    /**
     * Builds the palette for the marks list.
     */
    override fun invoke(): Any? {
        return receiver.buildPalette()
    }
}
