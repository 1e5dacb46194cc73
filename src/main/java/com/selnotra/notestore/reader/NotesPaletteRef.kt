package com.selnotra.notestore.reader

internal class NotesPaletteRef(
    private val receiver: ReaderActivity
) : () -> Any? {
    /**
     * Builds the palette for the notes list.
     */
    override fun invoke(): Any? {
        return receiver.buildPalette()
    }
}
