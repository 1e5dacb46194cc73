package com.selnotra.notestore.studio.data

/**
 * Holds a submitted book's id, title and status together.
 */
data class RecentSubmission(val bookId: Int, val title: String, val status: String)
