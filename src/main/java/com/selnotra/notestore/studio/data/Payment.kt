package com.selnotra.notestore.studio.data

/** One payment made to an author. */
data class Payment(
    val id: String,
    val amount: Double,
    val paidOn: String,
    val method: String,
    val transactionId: String,
)
