/*
 * Holds the store's publish rules as functions over a PublishDraft and plain values. detectType
 * and fileSize decide which files are taken and how big they may be. validate checks one picked
 * file, collectIssues gathers field issues for the wizard steps asked for, and validateWithdraw
 * checks a payout request. detectFormat, validate(draft…) and validatePayout pass straight through
 * to these and return the same results.
 */
package com.selnotra.notestore.studio.logic

import com.selnotra.notestore.studio.data.PublishDraft
import java.util.Locale

/**
 * The rules a book must meet before it is sent to the store (per wizard step), the file types
 * and sizes the store takes, and the checks on a withdrawal request.
 */
object PublishValidator {

    /** The draft fields, in the order the issue messages label them. */
    enum class Field { TITLE, SUBTITLE, AUTHOR, DESCRIPTION, LANGUAGE, CATEGORY, SUBCATEGORY, PAGES, PRICE, DISCOUNT, FILE, SAMPLE, COVER, ISBN }

    /**
     * Each code says why a field failed, and one field can carry different codes depending on
     * which rule tripped.
     */
    enum class Code {
        REQUIRED, TOO_SHORT, TOO_LONG, INVALID, FILE_MISSING, FILE_UNREADABLE, FILE_WRONG_TYPE, FILE_TOO_LARGE,
        NO_CREDIT, NO_THUMBNAIL, CATEGORY_REQUIRED, LANGUAGE_REQUIRED;

        companion object {
            /** A picked file of a type the store does not take. */
            val UNSUPPORTED_TYPE = FILE_WRONG_TYPE
        }
    }

    /** The wizard's steps: the book file (and sample), the cover, the details and price. */
    enum class Step { FILE, COVER, DETAILS }

    /** One problem with a field; a source issue blocks sending the book. */
    data class Issue(val field: Field, val code: Code, val source: Boolean = true) {
        /**
         * Issues made without a source flag default to true and therefore block.
         */
        val blocking: Boolean get() = source
    }

    /** Outcome of a withdrawal check, in the order the callers compare ordinals. */
    enum class WithdrawResult { OK, NOT_VERIFIED, INVALID_AMOUNT, PENDING_REQUEST, BELOW_MINIMUM, INSUFFICIENT_BALANCE }

    /**
     * Withdrawals below 100 fail; exactly 100 passes.
     */
    const val MIN_WITHDRAW = 100.0
    /**
     * Description limits count characters of the trimmed text.
     */
    const val MIN_DESCRIPTION = 30
    const val MAX_TITLE = 100
    const val MAX_DESCRIPTION = 4_000

    private val BOOK_TYPES = setOf("pdf", "epub")
    private val MEDIA_TYPES = setOf("mp3", "mp4")

    /** The file type ("pdf", "epub", "mp3", "mp4") from the name's extension, else the MIME type; null when the store does not take it. */
    fun detectType(name: String, mimeType: String?): String? {
        // A name without a dot gives an empty extension and falls through to the MIME type.
        val ext = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        // The extension wins over the MIME type: "Notes.PDF" is "pdf" whatever type the picker
        // reports, and "notes.epub" with no type is "epub".
        if (ext in BOOK_TYPES || ext in MEDIA_TYPES) return ext
        // Only these MIME types are known, compared without case. A null or other type gives null,
        // so "song.m4a" with "audio/mp4" is not taken.
        return when (mimeType?.lowercase(Locale.ROOT)) {
            "application/pdf" -> "pdf"
            "application/epub+zip" -> "epub"
            "audio/mpeg", "audio/mp3" -> "mp3"
            "video/mp4" -> "mp4"
            else -> null
        }
    }

    fun detectFormat(name: String, mimeType: String?): String? = detectType(name, mimeType)

    /** The draft's file type, from its declared type or its file name. */
    fun fileFormat(draft: PublishDraft): String =
        draft.fileType.lowercase(Locale.ROOT).ifBlank { detectType(draft.fileName, null).orEmpty() }

    /** A sample can be cut from the book file itself for PDF and EPUB books. */
    fun supportsAutoSample(format: String): Boolean = format.lowercase(Locale.ROOT) in BOOK_TYPES

    /** The largest file the store takes for [type], in bytes. */
    fun fileSize(type: String): Long = when (type.lowercase(Locale.ROOT)) {
        "mp4" -> 500L * 1024 * 1024
        "mp3" -> 200L * 1024 * 1024
        else -> 100L * 1024 * 1024
    }

    /** Checks a picked file; null when it is fine. */
    fun validate(size: Long, uri: String, type: String, source: Boolean): Code? = when {
        // Checks run in this order, so a blank uri reports FILE_MISSING even when the size is also
        // zero.
        uri.isBlank() -> Code.FILE_MISSING
        size <= 0L -> Code.FILE_UNREADABLE
        // Limits come from fileSize: mp4 up to 524,288,000 bytes (500 MiB), mp3 up to 209,715,200,
        // and PDF, EPUB or any unknown type up to 104,857,600 (100 MiB). A size equal to the limit
        // passes.
        size > fileSize(type) -> Code.FILE_TOO_LARGE
        else -> null
    }

    /** The issues of the given [steps]; price rules need a [verified] author. */
    fun collectIssues(draft: PublishDraft, verified: Boolean, steps: Collection<Step>): List<Issue> {
        val out = ArrayList<Issue>()
        // Only the steps in [steps] are checked, so one wizard page can be validated alone, and
        // passing all three steps checks everything.
        if (Step.FILE in steps) {
            if (draft.fileUri.isBlank()) out += Issue(Field.FILE, Code.FILE_MISSING)
        }
        if (Step.COVER in steps) {
            if (draft.coverPath.isBlank()) out += Issue(Field.COVER, Code.NO_THUMBNAIL)
        }
        if (Step.DETAILS in steps) {
            val title = draft.title.trim()
            // Each when adds at most one issue per field: an empty title is REQUIRED and never
            // also TOO_LONG. Lengths count the trimmed text.
            when {
                title.isEmpty() -> out += Issue(Field.TITLE, Code.REQUIRED)
                title.length > MAX_TITLE -> out += Issue(Field.TITLE, Code.TOO_LONG)
            }
            if (draft.subtitle.trim().length > MAX_TITLE) out += Issue(Field.SUBTITLE, Code.TOO_LONG)
            if (draft.author.isBlank()) out += Issue(Field.AUTHOR, Code.REQUIRED)
            val description = draft.description.trim()
            when {
                description.isEmpty() -> out += Issue(Field.DESCRIPTION, Code.REQUIRED)
                // A trimmed description of 29 characters is TOO_SHORT and 30 passes. More than
                // 4,000 is TOO_LONG.
                description.length < MIN_DESCRIPTION -> out += Issue(Field.DESCRIPTION, Code.TOO_SHORT)
                description.length > MAX_DESCRIPTION -> out += Issue(Field.DESCRIPTION, Code.TOO_LONG)
            }
            // Picker ids of zero or below mean nothing was chosen.
            if (draft.languageId <= 0) out += Issue(Field.LANGUAGE, Code.LANGUAGE_REQUIRED)
            if (draft.categoryId <= 0) out += Issue(Field.CATEGORY, Code.CATEGORY_REQUIRED)
            // Drafts for which hasMediaFile is true need no page count; other drafts need at least
            // one page.
            if (!draft.hasMediaFile() && draft.pages <= 0) out += Issue(Field.PAGES, Code.INVALID)
            // Shorts sell for at most 20, other books for at most 200; a paid book needs a verified author.
            val maxPrice = if (draft.getKind() == "shorts") 20.0 else 200.0
            when {
                // The range check comes first, so an out-of-range price reports INVALID even for
                // an unverified author. Shorts at 25 are INVALID, a book at 15 from an unverified
                // author is NO_CREDIT, and a free book passes either way.
                draft.price < 0.0 || draft.price > maxPrice -> out += Issue(Field.PRICE, Code.INVALID)
                draft.price > 0.0 && !verified -> out += Issue(Field.PRICE, Code.NO_CREDIT)
            }
            // Discounts from 0 to 90 inclusive are accepted.
            if (draft.discount < 0.0 || draft.discount > 90.0) out += Issue(Field.DISCOUNT, Code.INVALID)
        }
        return out
    }

    fun validate(draft: PublishDraft, verified: Boolean, steps: Collection<Step>): List<Issue> =
        collectIssues(draft, verified, steps)

    /** Checks a withdrawal of [amountText] against [balance]. */
    fun validateWithdraw(amountText: String, balance: Double, verified: Boolean, hasPending: Boolean): WithdrawResult {
        // Text that does not parse as a number, such as "abc", becomes null and reports
        // INVALID_AMOUNT.
        val amount = amountText.trim().toDoubleOrNull()
        // The order decides which single problem is reported. An unverified author gets only
        // NOT_VERIFIED, and 50 with a pending request gives PENDING_REQUEST rather than
        // BELOW_MINIMUM. 150 against a balance of 120 gives INSUFFICIENT_BALANCE, while an amount
        // equal to the balance passes.
        return when {
            !verified -> WithdrawResult.NOT_VERIFIED
            amount == null || amount <= 0.0 -> WithdrawResult.INVALID_AMOUNT
            hasPending -> WithdrawResult.PENDING_REQUEST
            amount < MIN_WITHDRAW -> WithdrawResult.BELOW_MINIMUM
            amount > balance -> WithdrawResult.INSUFFICIENT_BALANCE
            else -> WithdrawResult.OK
        }
    }

    fun validatePayout(amountText: String, balance: Double, verified: Boolean, hasPending: Boolean): WithdrawResult =
        validateWithdraw(amountText, balance, verified, hasPending)
}
