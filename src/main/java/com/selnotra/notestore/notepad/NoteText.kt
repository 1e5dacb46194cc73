@file:JvmName("NoteText")

package com.selnotra.notestore.notepad

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.text.style.RelativeSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.widget.EditText
import unnamed.TextUtils2

/**
 * Plain text from markdown (strips markdown markers). Headings and short lines that look like
 * headings stay bold (**…**); list items become bullets (• ).
 */
fun markdownToPlainText(markdown: String): String {
    val maxLines = 160
    // Fenced code blocks are removed as a whole, newlines normalised first so "\r\n" cannot break
    // the match.
    var s =
        TextUtils2.regexReplace(
            "(?s)```.*?```",
            markdown.replace("\r\n", "\n"),
            "\n",
        )
    s = TextUtils2.regexReplace("<[^>]+>", s, " ")
    s = TextUtils2.regexReplace("\\[([^\\]]+)]\\([^)]*\\)", s, "$1")

    val rows = ArrayList<String>(maxLines)
    for (raw in s.lines()) {
        // Output is capped at 160 non-empty rows; later input is ignored.
        if (rows.size >= maxLines) break
        val line = raw.trim()
        if (line.isEmpty()) continue
        if (line == "---" || line == "***") continue

        val wasSetexOrAtx =
            line.startsWith("#")

        val afterAtx = TextUtils2.regexReplace("^#{1,6}\\s*", line, "")

        // List detection runs after heading markers are stripped, so "# - item" counts as a list
        // line.
        val isListLine = Regex("^([-*+]|\\d+[.)])\\s+\\S.*").matches(afterAtx)
        val bulletBody =
            TextUtils2.regexReplace(
                "^\\d+[.)]\\s+",
                TextUtils2.regexReplace("^[-*+]\\s+", afterAtx, ""),
                "",
            )

        val emphasisTitle =
            if (isListLine) {
                null
            } else {
                Regex("^\\*\\*(.+)\\*\\*$").find(bulletBody)?.groupValues?.getOrNull(1)
                    ?: Regex("^__(.+)__$").find(bulletBody)?.groupValues?.getOrNull(1)
            }
        var t = emphasisTitle ?: bulletBody
        t = TextUtils2.regexReplace("\\*\\*(.+?)\\*\\*", t, "$1")
        t = TextUtils2.regexReplace("__(.+?)__", t, "$1")
        // Any leftover markdown markers are removed after paired emphasis is unwrapped, which also
        // strips unmatched ones.
        t = TextUtils2.regexReplace("[*_#`]", t, "")
        var normalized = TextUtils2.regexReplace("\\s+", t, " ")
        if (normalized.isEmpty()) continue

        if (wasSetexOrAtx || emphasisTitle != null) {
            normalized = TextUtils2.concatThreeStrings("**", normalized, "**")
        } else if (isListLine) {
            normalized = "• " + normalized
        }
        rows.add(normalized)
    }

    return rows.mapIndexed { index, row ->
        var text = row
        // Rows already bolded or bulleted in the first pass are kept as they are; only plain rows
        // can be promoted to headings here.
        val alreadyBold = text.startsWith("**")
        val alreadyBulleted = text.startsWith("• ")
        if (!alreadyBold && !alreadyBulleted) {
            val next =
                rows.subList(index + 1, rows.size).firstOrNull { !it.isBlank() }
            // A plain row becomes a heading only when another row follows, it has no digits and no
            // closing punctuation, it is short (one word of 2..16 chars, or up to 8 words and 60
            // chars), and it is the first row or precedes a longer, sentence-like or bulleted row.
            val gapHeading =
                next != null &&
                    !text.isEmpty() &&
                    !endsSentence(text) &&
                    !text.any { it.isDigit() } &&
                    (
                        if (!text.contains(' ')) {
                            text.length in 2..16
                        } else {
                            val w = text.split(' ').count { it.isNotBlank() }
                            w in 1..8 && text.length <= 60
                        }
                    ) &&
                    (
                        index == 0 ||
                            next.length > text.length ||
                            endsSentence(next) ||
                            next.startsWith("• ")
                    )
            if (gapHeading) {
                text = TextUtils2.concatThreeStrings("**", text, "**")
            }
        }
        text
    }.joinToString("\n")
}

/** Whether the text ends with sentence-ending punctuation. */
fun endsSentence(text: String): Boolean {
    val last = text.lastOrNull() ?: return false
    return last in ".!?:;।۔؟。！？"
}

fun markdownToSpannable(markdown: String): SpannableStringBuilder {
    val result = parseInlineStyles(0, markdown.length, markdown)
    val full = result.toString()

    var lineStart = 0
    // Uses <= so a trailing empty line after the last newline is still visited; the break below
    // ends the loop.
    while (lineStart <= full.length) {
        val lineEnd =
            full.indexOf('\n', lineStart).let {
                if (it < 0) full.length else it
            }
        if (lineEnd > lineStart) {
            val line = full.substring(lineStart, lineEnd)
            // Only a bold span covering the whole line counts, so a line with just a bold word is
            // not enlarged.
            val boldSpan =
                result.getSpans(lineStart, lineEnd, StyleSpan::class.java)
                    .firstOrNull { it.style == Typeface.BOLD && result.getSpanStart(it) <= lineStart && result.getSpanEnd(it) >= lineEnd }

            // Bold bullet lines keep normal size and only get the indent below.
            if (boldSpan != null && !line.startsWith("•")) {
                result.setSpan(RelativeSizeSpan(1.18f), lineStart, lineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (line.startsWith("• ")) {
                result.setSpan(
                    LeadingMarginSpan.Standard(0, 64),
                    lineStart,
                    lineEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
        if (lineEnd >= full.length) break
        lineStart = lineEnd + 1
    }

    return result
}

/** Bold: **text** (can nest italic inside). Italic: _text_. */
fun parseInlineStyles(start: Int, end: Int, text: String): SpannableStringBuilder {
    val sb = SpannableStringBuilder()
    var i = start
    while (i < end) {
        when {
            text.startsWith("**", i) -> {
                val contentStart = i + 2
                // The closing marker is searched past end but only accepted inside the current
                // range, so nested calls never close on a marker owned by an outer span.
                val closeEnd = text.indexOf("**", contentStart)
                if (closeEnd in contentStart until end) {
                    val spanStart = sb.length
                    sb.append(parseInlineStyles(contentStart, closeEnd, text))
                    sb.setSpan(StyleSpan(Typeface.BOLD), spanStart, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    i = closeEnd + 2
                } else {
                    sb.append(text[i])
                    i++
                }
            }
            // A single underscore opens italic only when the next character is not another
            // underscore, so "__" falls through and is copied literally one character at a time.
            text[i] == '_' && (i + 1 >= end || text[i + 1] != '_') -> {
                val contentStart = i + 1
                val closeEnd = text.indexOf('_', contentStart)
                if (closeEnd in contentStart until end) {
                    val spanStart = sb.length
                    sb.append(parseInlineStyles(contentStart, closeEnd, text))
                    sb.setSpan(StyleSpan(Typeface.ITALIC), spanStart, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    i = closeEnd + 1
                } else {
                    sb.append(text[i])
                    i++
                }
            }
            else -> {
                sb.append(text[i])
                i++
            }
        }
    }
    return sb
}

fun toggleLinePrefix(editText: EditText, prefix: String) {
    val editable = editText.text ?: return
    val cursor = (editText.selectionStart.takeIf { it >= 0 } ?: 0)
    val safeCursor = (cursor - 1).coerceAtLeast(0)
    // Searching from cursor - 1 means a cursor sitting right after a newline stays on its own
    // line; with no newline, lastIndexOf gives -1 and lineStart becomes 0.
    val lineStart = (editable.lastIndexOf('\n', safeCursor) + 1).coerceAtLeast(0)
    // At most 8 characters are read, so a prefix longer than 8 is never detected and is inserted
    // again.
    val existing =
        editable.subSequence(
            lineStart,
            minOf(editable.length, lineStart + 8),
        ).toString()

    if (existing.startsWith(prefix)) {
        editable.delete(lineStart, lineStart + prefix.length)
    } else {
        editable.insert(lineStart, prefix)
    }
}

/**
 * End of the span with the given style that covers the character at [charStart],
 * never less than charStart + 1.
 */
fun getStyleSpanEnd(
    editable: Spannable?,
    charStart: Int,
    styleType: Int,
): Int {
    if (editable == null) return charStart + 1
    val spans = editable.getSpans(charStart, charStart + 1, StyleSpan::class.java)
    val span = spans.firstOrNull { it.style == styleType } ?: return charStart + 1
    val endRaw = editable.getSpanEnd(span)
    // Clamping to charStart + 1 guarantees the caller's loop always advances by at least one
    // character.
    return maxOf(endRaw, charStart + 1)
}

/** Serialize inline spans to markdown (nested bold+italic when both apply to a run). */
fun editableToMarkdown(editable: CharSequence?): String {
    if (editable == null || editable.isEmpty()) return ""
    val spannable = editable as? Spannable
    val out = StringBuilder()
    var i = 0
    while (i < editable.length) {
        val hasBold = spannable?.getSpans(i, i + 1, StyleSpan::class.java)?.any { it.style == Typeface.BOLD } == true
        val hasItalic = spannable?.getSpans(i, i + 1, StyleSpan::class.java)?.any { it.style == Typeface.ITALIC } == true

        val boldEnd = if (hasBold) getStyleSpanEnd(spannable, i, Typeface.BOLD) else i
        val italicEnd = if (hasItalic) getStyleSpanEnd(spannable, i, Typeface.ITALIC) else i

        when {
            hasBold && hasItalic -> {
                val end = minOf(boldEnd, italicEnd)
                out.append("**_").append(editable.subSequence(i, end)).append("_**")
                i = end
            }
            // A single style runs only up to the next style span boundary, so a nested style
            // starting inside it is emitted as its own run.
            hasBold -> {
                val end = spannable?.nextSpanTransition(i, boldEnd, StyleSpan::class.java) ?: boldEnd
                out.append("**").append(editable.subSequence(i, end)).append("**")
                i = end
            }
            hasItalic -> {
                val end = spannable?.nextSpanTransition(i, italicEnd, StyleSpan::class.java) ?: italicEnd
                out.append("_").append(editable.subSequence(i, end)).append("_")
                i = end
            }
            else -> {
                val c = editable[i]
                // Object-replacement and form-feed characters are dropped so embedded objects
                // leave no stray marker in the markdown.
                if (c != '\uFFFC' && c != '\u000C') {
                    out.append(c)
                }
                i++
            }
        }
    }
    return out.toString()
}

/**
 * Toggle style on selection: apply it when no span of that style touches the selection,
 * otherwise remove every such span.
 */
fun toggleStyleSpan(
    editText: EditText,
    styleType: Int,
) {
    val selStart = editText.selectionStart.takeIf { it >= 0 } ?: 0
    val selEnd = editText.selectionEnd.takeIf { it >= 0 } ?: 0
    val start = minOf(selStart, selEnd)
    val end = maxOf(selStart, selEnd)
    if (start == end) return

    val e = editText.text
    val spans = e.getSpans(start, end, StyleSpan::class.java)
    val styled = spans.filter { it.style == styleType }
    // Any matching span overlapping the selection counts, so a partly styled selection is unstyled
    // entirely rather than completed.
    if (styled.isEmpty()) {
        e.setSpan(StyleSpan(styleType), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return
    }
    for (span in styled) {
        e.removeSpan(span)
    }
}

fun toggleBulletLine(editText: EditText) = toggleLinePrefix(editText, "\u2022 ")

fun toggleDashLine(editText: EditText) = toggleLinePrefix(editText, "- ")

fun toggleNumberedLine(editText: EditText) = toggleLinePrefix(editText, "1. ")

/** Start offset of the line holding the cursor. */
private fun cursorLineStart(editText: EditText): Int {
    val editable = editText.text ?: return 0
    val cursor = (editText.selectionStart.takeIf { it >= 0 } ?: 0)
    return (editable.lastIndexOf('\n', (cursor - 1).coerceAtLeast(0)) + 1).coerceAtLeast(0)
}

/** Four spaces in front of the cursor's line. */
fun indentFromCursor(editText: EditText) {
    editText.text?.insert(cursorLineStart(editText), "    ")
}

/** Up to four leading spaces off the cursor's line. */
fun outdentFromCursor(editText: EditText) {
    val editable = editText.text ?: return
    val start = cursorLineStart(editText)
    var end = start
    while (end < editable.length && end - start < 4 && editable[end] == ' ') end++
    if (end > start) editable.delete(start, end)
}

/** Selection bounds, or null for an empty selection. */
private fun selectionOf(editText: EditText): Pair<Int, Int>? {
    val a = editText.selectionStart.takeIf { it >= 0 } ?: 0
    val b = editText.selectionEnd.takeIf { it >= 0 } ?: 0
    return if (a == b) null else minOf(a, b) to maxOf(a, b)
}

/** Like [toggleStyleSpan] for any span type: apply when none touches the selection, else remove. */
private fun <T : Any> toggleSpan(editText: EditText, type: Class<T>, make: () -> T) {
    val (start, end) = selectionOf(editText) ?: return
    val e = editText.text
    val found = e.getSpans(start, end, type)
    if (found.isEmpty()) {
        e.setSpan(make(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    } else {
        found.forEach { e.removeSpan(it) }
    }
}

fun toggleItalicSelection(editText: EditText) = toggleStyleSpan(editText, Typeface.ITALIC)

fun toggleStrikeSelection(editText: EditText) =
    toggleSpan(editText, StrikethroughSpan::class.java) { StrikethroughSpan() }

fun toggleUnderlineSelection(editText: EditText) =
    toggleSpan(editText, UnderlineSpan::class.java) { UnderlineSpan() }

fun toggleHighlightSelection(editText: EditText) =
    toggleSpan(editText, BackgroundColorSpan::class.java) { BackgroundColorSpan(0x66FFEB3B) }

fun toggleCodeSelection(editText: EditText) =
    toggleSpan(editText, TypefaceSpan::class.java) { TypefaceSpan("monospace") }

/** Drops every character style inside the selection. */
fun clearSelection(editText: EditText) {
    val (start, end) = selectionOf(editText) ?: return
    val e = editText.text
    e.getSpans(start, end, CharacterStyle::class.java).forEach { e.removeSpan(it) }
}

/** Scrolls the field so the cursor's line is on screen. */
fun scrollActiveFieldToCursor(editText: EditText) {
    val sel = editText.selectionStart
    if (sel >= 0) editText.bringPointIntoView(sel)
}
