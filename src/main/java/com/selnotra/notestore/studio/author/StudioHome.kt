package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.AuthorAnalytics
import com.selnotra.notestore.studio.data.AuthorProfile
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.PayoutSummary
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.SaleRow
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.MonthlyStat
import com.selnotra.notestore.studio.write.WriteProject

/**
 * Snapshot of everything the author dashboard shows.
 */
data class StudioHome(
    val authorId: String,
    val profile: AuthorProfile?,
    val verified: Boolean,
    val analytics: AuthorAnalytics?,
    val published: List<StudioBook>,
    val publishedTotal: Long,
    val publishedPage: Int,
    val publishedHasMore: Boolean,
    val pending: List<StudioBook>,
    val drafts: List<PublishDraft>,
    val writing: List<WriteProject>,
    val sales: List<SaleRow>?,
    val payouts: PayoutSummary?,
    val monthly: List<MonthlyStat>?,
    val followerCount: Int,
    val partial: Boolean
) {
    /**
     * Pending books that are under review or incomplete, minus those whose
     * server book id belongs to an already submitted draft.
     */
    fun underReview(): List<StudioBook> {
        // Drafts count only when submitted and tied to a server book. A zero or negative
        // serverBookId means no server copy, so such drafts never hide a pending book.
        val reapprovalDuplicates = drafts
            .filter { it.submittedAt > 0L && it.serverBookId > 0 }
            .mapTo(HashSet()) { it.serverBookId }
        // A book already shown through its submitted draft is dropped here, so it is not listed
        // twice. For example, a draft with serverBookId 42 hides pending book 42.
        return pending.filter {
            (it.state == BookState.UNDER_REVIEW || it.state == BookState.INCOMPLETE) &&
                it.bookId !in reapprovalDuplicates
        }
    }
    fun booksInState(state: BookState): List<StudioBook> = when (state) {
        // Drafts become StudioBook rows. A draft with no server copy keeps bookId as its
        // serverBookId, and status is true only after submission.
        BookState.DRAFT -> drafts.map {
            StudioBook(
                bookId = it.serverBookId,
                name = it.getDisplayTitle(),
                category = it.categoryName,
                language = it.languageName,
                coverFile = it.coverPath,
                price = it.price,
                state = BookState.DRAFT,
                draftId = it.id,
                status = if (it.submittedAt > 0L) "submitted" else ""
            )
        }
        BookState.PUBLISHED -> published
        // Under review goes through underReview so the duplicate filtering applies here as well.
        BookState.UNDER_REVIEW -> underReview()
        else -> pending.filter { it.state == state }
    }
    /**
     * A null payouts or null request list counts as no pending withdrawals, never as an error.
     */
    fun hasPendingWithdrawals(): Boolean = payouts?.requests?.any { !it.isCompleted } == true
}
