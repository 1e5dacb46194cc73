package com.selnotra.notestore.studio.data

/** The admin console's overview figures. */
data class AdminDashboard(
    val totalBooks: Long = 0L,
    val pendingBooks: Long = 0L,
    val pendingSubmissions: Long = 0L,
    val totalValue: Double = 0.0,
    val grossValue: Double = 0.0,
    val publishedAmount: Long = 0L,
    val salesAmount: Long = 0L,
    val totalWithdrawals: Long = 0L,
    val paidWithdrawals: Long? = null,
    val pendingWithdrawals: Long? = null,
    val withdrawalBalance: Double = 0.0,
    val kycReviews: Long = 0L,
    val kycPendingCount: Long = 0L,
    val kycTotalCount: Long = 0L,
    val topDownloadedTitle: String = "",
    val topDownloads: Long = 0L,
    val topLikedTitle: String = "",
    val topLikes: Long = 0L,
    val recentSubmissions: List<RecentSubmission> = emptyList(),
)
