package com.selnotra.notestore.studio.write

/**
 * Pure markdown text editing operations on a string and a selection. Each operation returns the
 * new text together with the selection to apply afterwards.
 */
object MarkdownEdits {
    @JvmField val headingPattern = Regex("""^#{1,6}\s+""")
    /** The first pattern of the object (the callers read it only to load the object). */
    @JvmField val MARKDOWN_REGEX = headingPattern
    @JvmField val bulletPattern = Regex("""^[-*+]\s+""")
    @JvmField val orderedPattern = Regex("""^\d+[.)]\s+""")
    @JvmField val quotePattern = Regex("""^>\s?""")

    @JvmStatic fun setHeading(text: String, start: Int, end: Int, level: Int): Edit {
        val newPrefix = "#".repeat(level) + " "
        return transformLines(text, start, end) { lines ->
            lines.map { line ->
                val existing = headingPattern.find(line)?.value.orEmpty()
                // An existing heading marker is replaced rather than stacked, and every touched
                // line gets the prefix, blank ones too.
                newPrefix + line.removePrefix(existing)
            }
        }
    }

    @JvmStatic fun replaceWithBlock(text: String, start: Int, end: Int, block: String, selStart: Int, selEnd: Int): Edit {
        val safeStart = start.coerceIn(0, text.length)
        val safeEnd = end.coerceIn(safeStart, text.length)
        val before = text.substring(0, safeStart)
        val after = text.substring(safeEnd)
        // Surrounding text is padded so the block is its own paragraph with a blank line on each
        // side. Example: "abc" before, nothing after gives "abc\n\n" + block + "\n".
        val leading = when {
            before.isEmpty() -> ""
            before.endsWith("\n\n") -> ""
            before.endsWith("\n") -> "\n"
            else -> "\n\n"
        }
        val trailing = when {
            after.isEmpty() -> "\n"
            after.startsWith("\n\n") -> ""
            after.startsWith("\n") -> "\n"
            else -> "\n\n"
        }
        val newText = before + leading + block + trailing + after
        val blockStart = before.length + leading.length
        val newSelStart = blockStart + selStart.coerceIn(0, block.length)
        // selStart is an offset within the block, while selEnd is a length added to it;
        // insertBlock passes (block.length, 0) for a caret just after the block.
        val newSelEnd = (newSelStart + selEnd).coerceAtMost(newText.length)
        return Edit(newText, newSelStart, newSelEnd)
    }

    /** Inserts [block] as its own paragraph and places the caret right after it. */
    /** [replaceWithBlock] with [selLength] characters selected from [selOffset] into the block. */
    @JvmStatic fun insertBlock(text: String, start: Int, end: Int, block: String, selOffset: Int, selLength: Int): Edit =
        replaceWithBlock(text, start, end, block, selOffset, selLength)

    /** A line holding only [marker] (a scene break) after the selection, which stays. */
    @JvmStatic fun insertMarkerLine(text: String, start: Int, end: Int, marker: String): Edit =
        insertBlock(text, end, end, marker)

    @JvmStatic fun insertBlock(text: String, start: Int, end: Int, block: String): Edit {
        return replaceWithBlock(text, start, end, block, block.length, 0)
    }

    @JvmStatic fun transformLines(text: String, start: Int, end: Int, transform: (List<String>) -> List<String>): Edit {
        val safeStart = start.coerceIn(0, text.length)
        val safeEnd = end.coerceIn(safeStart, text.length)
        // Extends the start back to the beginning of its line so whole lines are transformed.
        val lineStart = if (safeStart == 0) 0 else text.lastIndexOf('\n', safeStart - 1).let { if (it < 0) 0 else it + 1 }
        // End the range on the last line the selection actually touches. A selection spanning to a line's
        // very start (e.g. dragged down to the next paragraph's column 0) touches no character of that line,
        // so it must not leak the format into that line.
        val last = if (safeEnd > safeStart && safeEnd > 0 && text[safeEnd - 1] == '\n') safeEnd - 1 else safeEnd
        val nextNewline = text.indexOf('\n', last)
        val lineEnd = if (nextNewline < 0) text.length else nextNewline
        val original = text.substring(lineStart, lineEnd)
        val replacement = transform(original.split('\n')).joinToString("\n")
        val newText = text.substring(0, lineStart) + replacement + text.substring(lineEnd)
        if (safeStart == safeEnd) {
            // A caret moves by the change in length and is clamped to the rewritten lines.
            // Example: adding "## " moves it 3 to the right.
            val caret = (safeStart + replacement.length - original.length).coerceIn(lineStart, lineStart + replacement.length)
            return Edit(newText, caret, caret)
        }
        // A range selection becomes the full rewritten lines.
        return Edit(newText, lineStart, lineStart + replacement.length)
    }

    @JvmStatic fun wrapSelection(start: Int, end: Int, text: String, marker: String, placeholder: String): Edit {
        val ss = start.coerceIn(0, text.length)
        val se = end.coerceIn(ss, text.length)
        // Toggle off when the selection is *already* wrapped by the marker: either the markers sit just
        // outside it, or the selection itself begins and ends with them.
        if (ss >= marker.length && se + marker.length <= text.length &&
            text.substring(ss - marker.length, ss) == marker && text.substring(se, se + marker.length) == marker
        ) {
            val unwrapped = text.substring(0, ss - marker.length) + text.substring(ss, se) + text.substring(se + marker.length)
            return Edit(unwrapped, ss - marker.length, se - marker.length)
        }
        val selected = text.substring(ss, se)
        if (selected.length >= marker.length * 2 && selected.startsWith(marker) && selected.endsWith(marker)) {
            val inner = selected.substring(marker.length, selected.length - marker.length)
            return Edit(text.substring(0, ss) + inner + text.substring(se), ss, ss + inner.length)
        }
        // An empty selection inserts the placeholder between markers and selects it for typing
        // over.
        val body = selected.ifEmpty { placeholder }
        val wrapped = text.substring(0, ss) + marker + body + marker + text.substring(se)
        return Edit(wrapped, ss + marker.length, ss + marker.length + body.length)
    }

    data class Edit(val text: String, val selStart: Int, val selEnd: Int)
}
