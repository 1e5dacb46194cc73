package com.selnotra.notestore.studio.data

/** An author's reach figures and public contact details. */
data class AuthorAnalytics(
    val totalViews: Long = 0L,
    val totalDownloads: Long = 0L,
    val totalBooks: Long = 0L,
    val totalSales: Long = 0L,
    val totalEarnings: Double = 0.0,
    val rating: Double = 0.0,
    val website: String = "",
    val phone: String = "",
    val email: String = "",
)
