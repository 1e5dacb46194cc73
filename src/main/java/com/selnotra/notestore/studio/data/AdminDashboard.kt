package com.selnotra.notestore.studio.data

/** The admin console's overview figures. */
data class AdminDashboard(
    val totalBooks: Long = 0L,
    val pendingBooks: Long = 0L,
    val pendingSubmissions: Long = 0L,
    val totalValue: Double = 0.0,
    val grossValue: Double = 0.0,
    val publishedAmount: Double = 0.0,
    val salesAmount: Double = 0.0,
    val totalWithdrawals: Double = 0.0,
    val paidWithdrawals: Double = 0.0,
    val pendingWithdrawals: Long = 0L,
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
