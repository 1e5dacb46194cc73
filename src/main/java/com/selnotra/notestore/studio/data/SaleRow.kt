package com.selnotra.notestore.studio.data

/** One sales row for a single book. */
data class SaleRow(
    val bookId: Int,
    val bookName: String,
    val bookImage: String,
    val listPrice: Double,
    val salePrice: Double,
    val netEarnings: Double,
    val gst: Double,
    val processingFee: Double,
    val salesCount: Int,
    val lastSoldOn: String
)
