package com.selnotra.notestore.studio.data

/**
 * All fields are strings as sent and received; status is kept as raw text.
 */
data class VerificationRequest(
    val authorId: String,
    val userId: String,
    val name: String,
    val email: String,
    val aadhar: String,
    val pan: String,
    val certificate: String,
    val submittedAt: String,
    val status: String,
) {
    /** The requesting author's name (the confirm dialog's wording). */
    val authorName: String get() = name
}
