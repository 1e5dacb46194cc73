package com.selnotra.notestore.studio.data

/**
 * Balance is stored as given and is not recomputed from the payment lists.
 */
data class PayoutSummary(
    val balance: Double,
    val totalPaid: Double,
    val totalWithdrawn: Double,
    val payments: ArrayList<Payment>,
    val requests: ArrayList<WithdrawalRequest>,
)
