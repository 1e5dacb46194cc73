package com.selnotra.notestore.aiEbooks.epub

/**
 * Asked between build steps whether the run was cancelled.
 */
interface CancelSignal {
    fun isCancelled(): Boolean
}
