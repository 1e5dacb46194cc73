package com.selnotra.notestore.studio.publish

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.logic.PublishValidator
import com.selnotra.notestore.studio.ui.StudioUi

object PublishIssues {

    /**
     * Builds the user-facing text for one validator issue; filePath is read only for
     * FILE_TOO_LARGE and kind only for an INVALID issue on field ordinal 8.
     */
    fun issueMessage(
        issue: PublishValidator.Issue,
        filePath: String = "",
        kind: String = ""
    ): String {
        // Label resource for each PublishValidator.Field, in declaration order
        val field = StudioUi.getString(
            when (issue.field.ordinal) {
                0 -> R.string.studio_field_title
                1 -> R.string.studio_field_subtitle
                2 -> R.string.studio_field_author_name
                3 -> R.string.studio_field_description
                4 -> R.string.studio_field_language
                5 -> R.string.studio_field_category
                6 -> R.string.studio_field_subcategory
                7 -> R.string.studio_field_pages
                8 -> R.string.studio_field_price
                9 -> R.string.studio_field_original_price
                10 -> R.string.studio_field_book_file
                11 -> R.string.studio_field_sample
                12 -> R.string.studio_field_cover
                13 -> R.string.studio_field_isbn
                else -> throw NoWhenBranchMatchedException()
            }
        )
        // Exhaustive over Code, so adding a Code value fails to compile until it gets a message
        // here.
        return when (issue.code) {
            PublishValidator.Code.REQUIRED -> StudioUi.getFormattedString(R.string.issue_required, field)
            PublishValidator.Code.TOO_SHORT -> {
                // Description gets its own message carrying the fixed minimum of 30 instead of the
                // field label.
                if (issue.field == PublishValidator.Field.DESCRIPTION) {
                    StudioUi.getFormattedString(R.string.issue_description_short, 30)
                } else {
                    StudioUi.getFormattedString(R.string.issue_short, field)
                }
            }
            PublishValidator.Code.TOO_LONG -> StudioUi.getFormattedString(R.string.issue_too_long, field)
            PublishValidator.Code.INVALID -> {
                when (issue.field.ordinal) {
                    8 -> {
                        // Any kind containing "shorts", in any case, uses the 20 limit; every
                        // other kind, including an empty one, uses 200.
                        val limit = if (kind.contains("shorts", ignoreCase = true)) 20 else 200
                        StudioUi.getFormattedString(R.string.issue_duration_limit, limit)
                    }
                    9 -> StudioUi.getFormattedString(R.string.issue_duration, 90)
                    else -> StudioUi.getFormattedString(R.string.issue_invalid, field)
                }
            }
            PublishValidator.Code.FILE_MISSING -> StudioUi.getString(R.string.issue_file_missing)
            PublishValidator.Code.FILE_UNREADABLE -> StudioUi.getString(R.string.issue_file_unreadable)
            PublishValidator.Code.FILE_WRONG_TYPE -> StudioUi.getString(R.string.issue_wrong_type)
            PublishValidator.Code.FILE_TOO_LARGE -> {
                // Integer division truncates, so a size of 5.9 MB is reported as 5 MB and anything
                // under 1 MB as 0.
                val mb = PublishValidator.fileSize(filePath) / (1024 * 1024)
                StudioUi.getFormattedString(R.string.issue_file_too_large, mb.toInt())
            }
            PublishValidator.Code.NO_CREDIT -> StudioUi.getFormattedString(R.string.issue_no_credit, field)
            PublishValidator.Code.NO_THUMBNAIL -> StudioUi.getString(R.string.issue_thumbnail_required)
            PublishValidator.Code.CATEGORY_REQUIRED -> StudioUi.getString(R.string.issue_category_required)
            PublishValidator.Code.LANGUAGE_REQUIRED -> StudioUi.getString(R.string.issue_language_required)
        }
    }
}
