/*
 * Returns a copy of the draft with one field replaced and leaves the input draft as it was. Kind
 * 25, and any kind not listed, sets the title.
 */
package unnamed

import com.selnotra.notestore.studio.data.PublishDraft

/**
 * The edit-book form's field change: puts the field's text into the draft; kind names the field
 * (18 subtitle, 19 author, 20 summary, 21 page count, 22 price, 23 original price, 24 ISBN, 25
 * title). Numbers that do not parse count as 0.
 */
class DraftFieldUpdate(private val kind: Byte) : (PublishDraft, String) -> PublishDraft {
    override fun invoke(draft: PublishDraft, text: String): PublishDraft = when (kind.toInt()) {
        18 -> draft.copy(subtitle = text)
        19 -> draft.copy(author = text)
        20 -> draft.copy(description = text)
        // Numbers are trimmed first: " 12 " gives 12, while "12a" or an empty string gives 0.
        21 -> draft.copy(pages = text.trim().toIntOrNull() ?: 0)
        22 -> draft.copy(price = text.trim().toDoubleOrNull() ?: 0.0)
        23 -> draft.copy(discount = text.trim().toDoubleOrNull() ?: 0.0)
        // The ISBN is trimmed, but the subtitle, author, summary and title keep their text exactly
        // as typed.
        24 -> draft.copy(isbn = text.trim())
        else -> draft.copy(title = text)
    }
}
