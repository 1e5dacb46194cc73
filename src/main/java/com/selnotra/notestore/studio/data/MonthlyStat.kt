package com.selnotra.notestore.studio.data

/**
 * Downloads is a Long, so counts past Int range still fit.
 */
data class MonthlyStat(val month: String, val sales: Int, val earnings: Double, val downloads: Long)
