/*
 * Plain data holder for one withdrawal request.
 */
package com.selnotra.notestore.studio.data

/** One withdrawal an author asked for; status "1" is completed. */
data class WithdrawalRequest(
    val id: String,
    val amount: Double,
    val requestedOn: String,
    val status: String,
) {
    /**
     * Whitespace is trimmed first, so " 1 " also counts as completed, and any other value, blank
     * included, does not.
     */
    val isCompleted: Boolean get() = status.trim() == "1"
}
