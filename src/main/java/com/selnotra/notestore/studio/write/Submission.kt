/*
 * Records one book sent to the store; id and submittedAt only rename bookId and at.
 */
package com.selnotra.notestore.studio.write

/** A book sent to the store from a project: the store's book id, the title sent and when. */
data class Submission(val bookId: Int, val title: String, val at: Long) {
    /** The book id as the project screen keys submission states. */
    val id: String get() = bookId.toString()
    val submittedAt: Long get() = at
}
