package com.selnotra.notestore.studio.data

data class WithdrawRequest(
    val id: String,
    val amount: Double,
    val requestedOn: String,
    val status: String,
    val method: String,
    val transactionId: String,
    val authorId: String,
    val authorName: String,
    val mobile: String,
    val authorImage: String,
) {
    /**
     * Status and method are numeric codes sent as text; only "1" means completed or paid online,
     * and any other value means false.
     */
    val isCompleted: Boolean get() = status.trim() == "1"
    val isPaidOnline: Boolean get() = method.trim() == "1"
}
