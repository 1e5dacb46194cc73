package com.selnotra.notestore.studio.publish

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLDecoder
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.io.readBytes

object EpubCoverShrinker {

    /** Covers above this many bytes get shrunk; a shrunk cover must not exceed it. */
    private const val MAX_IMAGE_BYTES = 102400

    /** A cover image found inside an epub, keyed by its path inside the zip. */
    data class Cover(
        val path: String,       // resource path inside the epub zip
        val mediaType: String,  // e.g. "image/jpeg"
        val opfPath: String,    // path of the OPF package file
        val itemTag: String     // the manifest <item .../> tag (for media-type rewrite)
    )

    fun getAttribute(tag: String, name: String): String? =
        Regex("\\b" + name + "\\s*=\\s*\"([^\"]*)\"", RegexOption.IGNORE_CASE)
            .find(tag)?.groupValues?.get(1)

    /**
     * Locate the cover image. Two strategies, in order:
     *  1. EPUB3 — a manifest item carrying properties="cover-image".
     *  2. EPUB2 — follow <meta name="cover" content="…"> to the matching manifest item.
     * Returns null if no cover can be found or its media type isn't image/….
     */
    fun findCover(entries: HashMap<String, String>): Cover? {
        val container = entries["META-INF/container.xml"]
        val opfPath = container?.let { Regex("""full-path\s*=\s*"([^"]+)"""").find(it)?.groupValues?.get(1) }
            ?: entries.keys.firstOrNull { it.endsWith(".opf", ignoreCase = true) }
            ?: return null

        val opf = entries[opfPath] ?: return null
        val items = Regex("""<item\b[^>]*>""", RegexOption.IGNORE_CASE).findAll(opf).map { it.value }.toList()

        var coverItem = items.firstOrNull {
            getAttribute(it, "properties")?.split(*charArrayOf(' '))?.contains("cover-image") == true
        }
        if (coverItem == null) {
            val coverId = Regex(
                """<meta\b[^>]*name\s*=\s*"cover"[^>]*>""", RegexOption.IGNORE_CASE
            ).find(opf)?.value?.let { getAttribute(it, "content") }
            coverItem = coverId?.let { id -> items.firstOrNull { getAttribute(it, "id") == id } }
                ?: return null
        }

        val href = getAttribute(coverItem, "href") ?: return null
        val mediaType = getAttribute(coverItem, "media-type") ?: ""
        if (!mediaType.startsWith("image/", ignoreCase = true)) return null

        val opfDir = opfPath.substringBeforeLast('/', "")
        val rawHref = URLDecoder.decode(href, "UTF-8")
        val candidate = if (opfDir.isNotEmpty()) opfDir + "/" + rawHref else rawHref
        val targetPath = candidate.split(*charArrayOf('/')).fold(mutableListOf<String>()) { acc, part ->
                when (part) {
                    "", "." -> acc
                    ".." -> { if (acc.isNotEmpty()) acc.removeAt(acc.lastIndex) }
                    else -> acc.add(part)
                }
                acc
            }.joinToString("/")

        return Cover(targetPath, mediaType, opfPath, coverItem)
    }

    /**
     * Write a copy of the epub from [openSource] to [dest] whose cover image is
     * at most [MAX_IMAGE_BYTES]. When [onlyIfOversize] is false and the cover is
     * already small enough, nothing is written and false is returned.
     *
     * The source is read entry by entry. Every entry is copied as-is except the
     * cover image, whose bytes are replaced, and the OPF, whose cover item's
     * media-type is rewritten to image/jpeg unless it already says so.
     * Returns true iff an output epub was produced at [dest].
     */
    fun shrinkCover(
        openSource: () -> InputStream,
        dest: File,
        onlyIfOversize: Boolean,
        compressCover: (ByteArray) -> ByteArray?
    ): Boolean {
        // Pass A: load only the text entries needed to locate + rewrite the cover.
        val nameToText = HashMap<String, String>()
        ZipInputStream(openSource().buffered()).use { zin ->
            var e = zin.nextEntry
            while (e != null) {
                val n = e.name
                if (n == "META-INF/container.xml" || n.endsWith(".opf", ignoreCase = true)) {
                    nameToText[n] = zin.readBytes().toString(Charsets.UTF_8)
                }
                e = zin.nextEntry
            }
        }

        val cover = findCover(nameToText) ?: return false

        // Stream out just the cover's original bytes.
        var coverOriginal: ByteArray? = null
        ZipInputStream(openSource().buffered()).use { zin ->
            var e = zin.nextEntry
            while (e != null) {
                if (e.name == cover.path) {
                    coverOriginal = zin.readBytes()
                    break
                }
                e = zin.nextEntry
            }
        }
        val original = coverOriginal ?: return false

        if (!onlyIfOversize && original.size <= MAX_IMAGE_BYTES) return false

        val compressed = compressCover(original) ?: return false
        val newBytes = if (compressed.size <= MAX_IMAGE_BYTES) compressed else null
        newBytes ?: return false

        var newOpf = nameToText.getValue(cover.opfPath)
        if (!cover.mediaType.equals("image/jpeg", ignoreCase = true)) {
            val newTag = cover.itemTag.replace(
                Regex("""media-type\s*=\s*"[^"]*""""), """media-type="image/jpeg""""
            )
            newOpf = newOpf.replace(cover.itemTag, newTag)
        }

        // Pass B: copy every entry into a temp file, swapping in the new cover and
        // OPF bytes and writing a leading `mimetype` entry STORED; then move the
        // temp file onto [dest].
        val tmpOut = File(dest.parentFile, dest.name + ".tmp")
        dest.parentFile?.mkdirs()
        var first = true
        ZipOutputStream(FileOutputStream(tmpOut).buffered()).use { zout ->
            ZipInputStream(openSource().buffered()).use { zin ->
                var e = zin.nextEntry
                while (e != null) {
                    val repl = when (e.name) {
                        cover.path -> newBytes
                        cover.opfPath -> newOpf.toByteArray(Charsets.UTF_8)
                        else -> null
                    }
                    if (first && e.name == "mimetype") {
                        val bytes = repl ?: zin.readBytes()
                        val crc = CRC32().apply { update(bytes) }
                        val me = ZipEntry("mimetype").apply {
                            method = ZipEntry.STORED
                            size = bytes.size.toLong()
                            compressedSize = bytes.size.toLong()
                            this.crc = crc.value
                            time = e.time
                        }
                        zout.putNextEntry(me)
                        zout.write(bytes)
                    } else {
                        zout.putNextEntry(ZipEntry(e.name).apply { time = e.time })
                        if (repl != null) zout.write(repl) else zin.copyTo(zout)
                    }
                    zout.closeEntry()
                    first = false
                    e = zin.nextEntry
                }
            }
        }
        if (!tmpOut.renameTo(dest)) {
            tmpOut.copyTo(dest, overwrite = true)
            tmpOut.delete()
        }
        return true
    }
}
