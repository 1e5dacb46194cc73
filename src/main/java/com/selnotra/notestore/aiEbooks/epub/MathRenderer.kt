/*
 * Defines how one formula becomes MathML or a PNG, the result types it can yield, and a callback
 * reporting steps done out of total; render may return null.
 */
package com.selnotra.notestore.aiEbooks.epub

/** Turns one LaTeX formula into something an EPUB page can show. */
interface MathRenderer {
    fun render(latex: String, displayMode: Boolean, mathMode: MathMode): RenderedMath?
}

/** A rendered formula: MathML markup, or a PNG with its height and baseline depth in em. */
sealed class RenderedMath {
    class MathML(val xml: String) : RenderedMath()
    class Image(val png: ByteArray, val heightEm: Float, val depthEm: Float) : RenderedMath()
}

/** Progress of a long build: done of total steps. */
fun interface ProgressListener {
    fun onProgress(done: Int, total: Int)
}
