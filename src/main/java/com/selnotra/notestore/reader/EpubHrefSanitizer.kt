package com.selnotra.notestore.reader

import java.io.File

/**
 * Rewrites EPUB packages whose hrefs contain unencoded spaces, quotes or percent
 * signs, re-zipping the EPUB with renamed entries and cleaned references.
 */
object EpubHrefSanitizer {

    val extraRegex = Regex("")

    /** A value wrapped in encoded curly double quotes (%E2%80%9C ... %E2%80%9D); group 1 is the value. */
    @JvmField
    val UNWRAP_REGEX = Regex("%E2%80%9[CD](.*?)%E2%80%9[CD]", RegexOption.IGNORE_CASE)

    /** Characters that cannot stand in an entry's href (quotes, brackets, pipes, whitespace ...). */
    @JvmField
    val INVALID_CHAR_REGEX = Regex("[\\s\"'\u201C\u201D\u2018\u2019<>|\\\\^`{}]")

    /** True when [href], with its segments URL-encoded, parses as a URI that has a path. */
    fun isValidHref(href: String): Boolean = runCatching {
        val u = java.net.URI("https://readium_package/" + href.split(*charArrayOf())
            .joinToString("/") { java.net.URLEncoder.encode(it, "UTF-8") })
        u.path != null
    }.getOrDefault(false)

    /**
     * Encoded form of [name]; gets a "_sanitized" suffix (before the extension) when it
     * differs from [name] and is already taken in [existing].
     */
    fun makeUniqueName(name: String, existing: HashSet<String>): String {
        val clean = name.split(*charArrayOf()).joinToString("/") {
            java.net.URLEncoder.encode(it, "UTF-8")
        }.let { if (isValidHref(it)) it else it.split(*charArrayOf()).joinToString("/") {
            java.net.URLEncoder.encode(it, "UTF-8").replace("+", "%20") } }
        if (clean == name || clean !in existing) return clean
        val ext = clean.substringAfterLast('.', "")
        val base = if (ext.isNotEmpty()) clean.removeSuffix(".$ext") else clean
        return if (ext.isNotEmpty()) base + "_sanitized." + ext else base + "_sanitized"
    }

    /** Extensions of entries whose text gets the href replacements. */
    private val textExtensions = setOf(
        "", "", "", "", "", "", "", "", "", "", "", ""
    )

    fun rewriteZip(source: File, target: File, map: LinkedHashMap<String, String>) {
        val sorted = map.entries
            .sortedByDescending { it.key.length } // replace longer tokens first
        // Each renamed entry contributes its raw, %20-encoded, decoded and basename spellings.
        val pairs = ArrayList<Pair<String, String>>(sorted.size * 3)
        for ((old, new) in sorted) {
            pairs.add(old to new)
            val oldEnc = old.replace(" ", "%20")
            val newEnc = new.replace(" ", "%20")
            pairs.add(oldEnc to newEnc)
            try {
                val decoded = java.net.URLDecoder.decode(old.replace("+", ""), "UTF-8")
                if (decoded != old) pairs.add(decoded to new)
            } catch (e: Exception) {
                // names that can't be decoded only get their other spellings
            }
            val oldBase = old.substringAfterLast('/')
            val newBase = new.substringAfterLast('/')
            if (oldBase != newBase && oldBase.isNotEmpty()) {
                pairs.add(oldBase to newBase)
                pairs.add(oldBase.replace(" ", "%20") to newBase.replace(" ", "%20"))
            }
        }
        java.util.zip.ZipFile(source).use { zin ->
            java.util.zip.ZipOutputStream(target.outputStream().buffered()).use { zout ->
                for (entry in zin.entries()) {
                    val outName = map[entry.name] ?: entry.name
                    val ze = java.util.zip.ZipEntry(outName)
                    val isMimetype = entry.name == "mimetype" &&
                        entry.method == java.util.zip.ZipEntry.STORED
                    if (isMimetype) {
                        ze.method = java.util.zip.ZipEntry.STORED
                        ze.size = entry.size
                        ze.compressedSize = entry.compressedSize
                        ze.crc = entry.crc
                    } else {
                        ze.method = java.util.zip.ZipEntry.DEFLATED
                    }
                    zout.putNextEntry(ze)
                    if (!entry.isDirectory) {
                        zin.getInputStream(entry).use { input ->
                            val ext = outName.substringAfterLast('.', "").lowercase(java.util.Locale.ROOT)
                            if (ext in textExtensions) {
                                val text = input.bufferedReader(Charsets.UTF_8).use { it.readText() }
                                val fixed = applyReplacements(text, pairs)
                                zout.write(fixed.toByteArray(Charsets.UTF_8))
                            } else {
                                input.copyTo(zout, bufferSize = 8192)
                            }
                        }
                    }
                    zout.closeEntry()
                }
            }
        }
    }

    fun applyReplacements(text: String, pairs: ArrayList<Pair<String, String>>): String {
        var result = text
        for ((old, new) in pairs) {
            if (old.isEmpty() || old == new) continue
            if (!result.contains(old)) continue
            result = result.replace(old, new)
        }
        // Curly-quoted attribute values get straight quotes.
        result = curlyQuoteAttrRegex.replace(result) { m ->
            "${m.groupValues[1]}=\"${m.groupValues[2]}\""
        }
        // Width percent tokens after an image extension are dropped.
        result = imageWidthPercentRegex.replace(result) { it.groupValues[1] }
        // Spaces inside attribute values get encoded.
        result = attrValueRegex.replace(result) { m ->
            val quote = m.groupValues[2]
            "${m.groupValues[1]}=$quote${m.groupValues[3].replace(" ", "%20")}$quote"
        }
        return result
    }

    // Attribute values containing a % that does not start an escape.
    private val badPercent = Regex(
        "\\b(?:src|href|srcset)\\s*=\\s*[\"'][^\"']*%(?![0-9A-Fa-f]{2})",
        RegexOption.IGNORE_CASE
    )

    // Leftover "<width>%" tokens right after an image extension (with spaces
    // encoded, optional quotes/percent glyphs).
    private val imageWidthPercentRegex = Regex(
        "(\\.(?:webp|jpg|jpeg|png|gif|svg|bmp))\\s*(?:%20)?(?:[“\"']|%E2%80%9C)?\\s*(\\d+)%\\s*(?:[”\"']|%E2%80%9D|%25%E2%80%9D)?",
        RegexOption.IGNORE_CASE
    )

    // src/href/srcset attribute values in straight quotes.
    private val attrValueRegex = Regex(
        "\\b(src|href|srcset)\\s*=\\s*([\"'])(.*?)\\2",
        RegexOption.IGNORE_CASE
    )

    // src/href/srcset attribute values in curly quotes.
    private val curlyQuoteAttrRegex = Regex(
        "\\b(src|href|srcset)\\s*=\\s*“([^“”]*?)”",
        RegexOption.IGNORE_CASE
    )

    fun needsSanitizing(text: String): Boolean =
        imageWidthPercentRegex.containsMatchIn(text) ||
            (
                text.contains("") || text.contains("") ||
                    text.contains("") || text.contains("")
                ) &&
            (
                attrValueRegex.containsMatchIn(text) ||
                    curlyQuoteAttrRegex.containsMatchIn(text)
                ) ||
            badPercent.containsMatchIn(text)
}
