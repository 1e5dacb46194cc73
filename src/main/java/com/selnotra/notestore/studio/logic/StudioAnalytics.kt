/*
 * Formats the studio's numbers and orders its book and sales lists. The formatCount family
 * shortens counts through the private trim helper, and formatAmount adds the rupee sign to a
 * two-decimal number. The list functions return new sorted lists and leave their input unchanged.
 * formatNumber and formatAmount use the device's default locale, so their separators follow it.
 */
package com.selnotra.notestore.studio.logic

import com.selnotra.notestore.studio.data.SaleRow
import com.selnotra.notestore.studio.data.StudioBook
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

/** Number formatting for the studio's figures and the search/sort of its book lists. */
object StudioAnalytics {

    enum class Sort { NEWEST, OLDEST, TITLE, DOWNLOADS }

    /** A plain grouped number: 12345.5 → "12,345.5". */
    fun formatNumber(value: Number): String =
        NumberFormat.getNumberInstance(Locale.getDefault()).apply { maximumFractionDigits = 2 }.format(value)

    /** A compact count: 950 → "950", 1200 → "1.2K", 3400000 → "3.4M". */
    fun formatCount(value: Long): String {
        // Works on the absolute value and puts the sign back, so -1500 gives "-1.5K". Below 1,000
        // the value is printed as is, sign included.
        val v = abs(value.toDouble())
        val sign = if (value < 0) "-" else ""
        return when {
            // The unit is chosen largest first, before rounding. 2,000,000 gives "2M" because trim
            // drops a zero decimal.
            v >= 1_000_000_000 -> sign + trim(v / 1_000_000_000) + "B"
            v >= 1_000_000 -> sign + trim(v / 1_000_000) + "M"
            v >= 1_000 -> sign + trim(v / 1_000) + "K"
            else -> value.toString()
        }
    }

    fun formatCount(value: Int): String = formatCount(value.toLong())

    fun formatStat(value: Long): String = formatCount(value)

    fun formatDownloads(value: Long): String = formatCount(value)

    /** An amount in rupees with two decimals: 1234.5 → "₹1,234.50". */
    fun formatAmount(value: Double): String =
        "₹" + NumberFormat.getNumberInstance(Locale.getDefault()).apply {
            // Setting both bounds to 2 fixes the decimals at two, so 5.0 is padded to "5.00".
            minimumFractionDigits = 2; maximumFractionDigits = 2
        }.format(value)

    fun formatMoney(value: Double): String = formatAmount(value)

    /** [value] rounded to one decimal place, e.g. 7.46 gives 7.5. */
    fun roundOneDecimal(value: Double): Double = Math.round(value * 10.0) / 10.0

    private fun trim(v: Double): String {
        // Rounds half up to one decimal: 1.25 becomes 12.5, rounds to 13 and gives "1.3". A whole
        // result such as 2.0 prints as "2".
        val r = Math.round(v * 10) / 10.0
        return if (r == Math.floor(r)) r.toLong().toString() else r.toString()
    }

    /** Books whose name, author or id contain [query] (case ignored), in [sort] order. */
    fun filterAndSort(books: List<StudioBook>, query: String, sort: Sort): List<StudioBook> {
        val q = query.trim()
        // A blank query keeps every book. The title is searched too, and the id matches only as
        // the whole number, so "12" finds book 12 but not book 123.
        val hits = if (q.isEmpty()) books else books.filter {
            it.name.contains(q, true) || it.title.contains(q, true) || it.authorName.contains(q, true) ||
                it.bookId.toString() == q
        }
        return when (sort) {
            // Kotlin's sorts are stable, so books with equal keys keep their input order.
            Sort.NEWEST -> hits.sortedByDescending { it.bookId }
            Sort.OLDEST -> hits.sortedBy { it.bookId }
            // Title order uses the lowercased name, not the title field.
            Sort.TITLE -> hits.sortedBy { it.name.lowercase() }
            Sort.DOWNLOADS -> hits.sortedByDescending { it.downloads }
        }
    }

    /** The sales rows' net earnings summed, with the [top] rows that earned most. */
    data class SalesSummary(val total: Double, val top: List<SaleRow>)

    /**
     * take needs a non-negative top, or it throws IllegalArgumentException. The total covers every
     * row, not just the top ones.
     */
    fun summarizeSales(top: Int, sales: List<SaleRow>): SalesSummary =
        SalesSummary(sales.sumOf { it.netEarnings }, sales.sortedByDescending { it.netEarnings }.take(top))

    /** The [limit] books with the most downloads, most first. */
    fun topByDownloads(books: List<StudioBook>, limit: Int): List<StudioBook> =
        books.sortedByDescending { it.downloads }.take(limit)
}
