/*
 * A shared mutable slot, null when no state is requested. Any code can set or clear it.
 */
package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.BookState

/** The state the books tab opens on when another tab sends the author there. */
object BooksTabState {
    @JvmField var requestedState: BookState? = null
}
