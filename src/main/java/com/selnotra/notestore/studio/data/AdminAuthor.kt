package com.selnotra.notestore.studio.data

/** One author row of the admin console. */
data class AdminAuthor(
    @JvmField val id: String,
    @JvmField val name: String,
    val email: String = "",
    val image: String = "",
    val bookCount: Long = 0L,
    val saleCount: Long = 0L,
    val aadhar: String = "",
    val pan: String = "",
    val certificate: String = "",
    val isVerified: Boolean = false,
) {
    val authorId: String get() = id
}
