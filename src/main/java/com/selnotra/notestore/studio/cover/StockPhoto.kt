package com.selnotra.notestore.studio.cover

/** One photo of a stock-photo search, with the sizes and the credit a cover needs. */
data class StockPhoto(
    val provider: String,
    val id: String,
    val thumbUrl: String,
    val previewUrl: String,
    val fullUrl: String,
    val width: Int,
    val height: Int,
    val photographer: String,
    val pageUrl: String,
)
