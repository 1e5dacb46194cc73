package com.selnotra.notestore.studio.write

/** Starting a new book from the create sheet. */
object WriteNew {
    /** The option picked in the create sheet: 5 write with AI, 1 upload a file, 2 the admin upload. */
    data class PendingResult(val code: Int)
}
