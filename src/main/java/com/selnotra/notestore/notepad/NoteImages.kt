package com.selnotra.notestore.notepad

/**
 * Encodes and parses picture markers in a note body. Each picture is its own
 * pair of form-feed separators so words sit cleanly before / after it. Also
 * reads back the list of image files a note references.
 */
object NoteImages {
    /**
     * Joins a new piece of text onto a trailing Words piece, so consecutive text never forms two
     * Words pieces.
     */
    fun appendWords(s: String, pieces: ArrayList<Piece>) {
        if (s.isEmpty()) return
        val last = pieces.lastOrNull()
        if (last is Piece.Words) {
            pieces[pieces.lastIndex] = Piece.Words(last.value + s)
        } else {
            pieces.add(Piece.Words(s))
        }
    }

    /** One \u000cNAME|code\u000c segment: p for a pdf page, f for full-width,
     *  a otherwise. */
    fun encodeImage(name: String, fullWidth: Boolean = true, page: Boolean = false): String {
        val w = if (page) "p" else if (fullWidth) "f" else "a"
        return "\u000c$name|$w\u000c"
    }

    sealed class Piece {
        data class Words(val value: String) : Piece()
        data class Picture(val shot: Shot) : Piece()
    }

    data class Shot(val name: String, val fullWidth: Boolean, val page: Boolean)

    /**
     * Split a note body into words and picture markers. A picture marker is a
     * form-feed pair containing `name.jpg|code` or plain `name.jpg` (full-width).
     * Text between form feeds that is not a marker stays as words. Unknown
     * codes fall back to full-width. The clip image, when given, is always
     * part of the result.
     */
    fun splitPieces(body: String, clipImage: String): ArrayList<Piece> {
        val pieces = ArrayList<Piece>()
        var clipEmbedded = false
        var i = 0

        /**
         * Returns null for anything that isn't an image file name, so such text stays as words.
         */
        fun parse(inner: String): Shot? {
            if (inner.isBlank()) return null
            val pipe = inner.indexOf('|')
            val file = if (pipe >= 0) inner.substring(0, pipe) else inner
            if (!(file.endsWith(".jpg") || file.endsWith(".jpeg") || file.endsWith(".png"))) return null
            // Reject a name carrying a path.
            if (file.contains('/') || file.contains('\\')) return null
            // A marker with no pipe counts as full-width.
            val k = if (pipe >= 0) inner.substring(pipe + 1) else "f"
            // Every code except a reads as full-width.
            return Shot(file, page = k == "p", fullWidth = k != "a")
        }

        while (i < body.length) {
            val open = body.indexOf('\u000c', i)
            if (open < 0) { appendWords(body.substring(i), pieces); break }
            appendWords(body.substring(i, open), pieces)
            // The search starts after the opener, so two adjacent form feeds give an empty inner
            // text, which parse rejects.
            val close = body.indexOf('\u000c', open + 1)
            if (close < 0) {
                // Lone \u000c: the clip shot goes in here and the rest of the
                // note is kept as words.
                if (clipImage.isNotBlank()) {
                    pieces.add(Piece.Picture(Shot(clipImage, fullWidth = true, page = false)))
                    clipEmbedded = true
                }
                appendWords(body.substring(open + 1), pieces)
                break
            }
            val piece = parse(body.substring(open + 1, close))
            if (piece == null) {
                // Not a picture marker: embed the clip shot here if it is still
                // missing. The closing \u000c is read again as the next opener,
                // so the text in between stays as words.
                if (clipImage.isNotBlank() && !clipEmbedded) {
                    pieces.add(Piece.Picture(Shot(clipImage, fullWidth = true, page = false)))
                    clipEmbedded = true
                }
                // Moving one past the opener, not past the close, lets the closing form feed act
                // as the next opener.
                i = open + 1
                continue
            }
            pieces.add(Piece.Picture(piece))
            // A clip named by its own marker counts as embedded, so it isn't added a second time.
            if (piece.name == clipImage) clipEmbedded = true
            i = close + 1
        }

        // Make sure the clip's shot is among the pieces; add it at the end if missing.
        if (!clipEmbedded && clipImage.isNotBlank() && pieces.none { it is Piece.Picture && it.shot.name == clipImage }) {
            pieces.add(Piece.Picture(Shot(clipImage, fullWidth = true, page = false)))
        }
        return pieces
    }

    /** Image filenames referenced inside a body (marker form). */
    fun imagePaths(body: String, clipImage: String): List<String> =
        splitPieces(body, clipImage).filterIsInstance<Piece.Picture>()
            .map { it.shot.name }.toSet().toList()

    /** Strip image markers to plain words. Leftover img marker text
     *  (name.jpg|code) is removed too. */
    fun stripImageMarkers(body: String): String = splitPieces(body, "")
        .mapNotNull { (it as? Piece.Words)?.value }
        .joinToString("")
        .replace(Regex("\\u000cimg[^\\u000c]+\\u000c"), "")
        .replace(Regex("img\\d+\\.(?:jpg|jpeg|png)\\|[fap]"), "")
}
