package com.selnotra.notestore.studio.publish

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.math.max
import kotlin.math.min
import unnamed.TextUtils2

object BookSampleBuilder {

    @JvmStatic
    fun buildEpubSample(context: Context, epubUri: Uri, outputFile: File): File? {
        val containerPath = "META-INF/container.xml"
        val entries = HashMap<String, String>()

        openStream(context, epubUri).buffered().use { input ->
            ZipInputStream(input).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val name = entry.name.replace('\\', '/')
                    if (name.equals(containerPath, true) || name.endsWith(".opf", true)) {
                        entries[name] = zip.readBytes().toString(Charsets.UTF_8)
                    }
                    entry = zip.nextEntry
                }
            }
        }

        // The container entry is looked up case-insensitively, because entry names are stored as
        // they appear in the archive.
        val containerXml = entries[entries.keys.firstOrNull { it.equals(containerPath, true) } ?: containerPath] ?: return null
        val opfPath = Regex("full-path\\s*=\\s*\"([^\"]+)\"", RegexOption.IGNORE_CASE)
            .find(containerXml)?.groupValues?.getOrNull(1)
            ?: return null
        val opfEntryName = opfPath.replace('\\', '/')
        // Fall back to the first .opf entry when the container path is not present in the archive
        val opfKey = entries.keys.firstOrNull { it.replace('\\', '/') == opfEntryName }
            ?: entries.keys.firstOrNull { it.endsWith(".opf", true) }
            ?: return null
        val opfXml = entries[opfKey] ?: return null
        // opfDir is empty or ends with "/", the form resolveRelativePath expects for manifest
        // hrefs, which are relative to the OPF.
        val opfDir = opfKey.substringBeforeLast('/', "").let { if (it.isEmpty()) "" else "$it/" }

        val manifest = LinkedHashMap<String, String>()
        Regex("<item\\b[^>]*>", RegexOption.IGNORE_CASE).findAll(opfXml).forEach { m ->
            val tag = m.value
            val id = Regex("\\bid\\s*=\\s*\"([^\"]+)\"", RegexOption.IGNORE_CASE).find(tag)?.groupValues?.getOrNull(1) ?: return@forEach
            val href = Regex("\\bhref\\s*=\\s*\"([^\"]+)\"", RegexOption.IGNORE_CASE).find(tag)?.groupValues?.getOrNull(1) ?: return@forEach
            manifest[id] = href.replace('\\', '/')
        }

        val spineIds = Regex("<itemref\\b[^>]*\\bidref\\s*=\\s*\"([^\"]+)\"", RegexOption.IGNORE_CASE)
            .findAll(opfXml)
            .map { it.groupValues[1] }
            .toList()
        // Without spine references there is no reading order to sample from, so no output is
        // produced.
        if (spineIds.isEmpty()) return null

        val totalSpine = spineIds.size
        val samplePagesRatio = 0.15
        // Keeps 15% of the spine, at least one and at most five items. For example, 40 items give
        // 6, capped to 5; 4 items give 0, raised to 1.
        val sampleCount = min(5, max(1, (totalSpine * samplePagesRatio).toInt()))
        val keepSpineIds = spineIds.take(sampleCount).toSet()

        val allowedEntries = HashSet<String>()
        allowedEntries.add("mimetype")
        allowedEntries.add(containerPath)
        allowedEntries.add(opfKey.replace('\\', '/'))

        val contentFiles = HashSet<String>()
        keepSpineIds.forEach { id ->
            val href = manifest[id] ?: return@forEach
            contentFiles.add(BookSampleBuilder.resolveRelativePath(opfDir, href))
        }

        Regex("<item\\b[^>]*>", RegexOption.IGNORE_CASE).findAll(opfXml).forEach { m ->
            val tag = m.value
            // A plain substring test, so any manifest item whose tag mentions "nav" anywhere,
            // including in an id or path, is kept.
            if (tag.contains("nav", true) || tag.contains("cover-image", true) || tag.contains(".ncx", true)) {
                val href = Regex("\\bhref\\s*=\\s*\"([^\"]+)\"", RegexOption.IGNORE_CASE).find(tag)?.groupValues?.getOrNull(1) ?: return@forEach
                allowedEntries.add(BookSampleBuilder.resolveRelativePath(opfDir, href))
            }
        }

        contentFiles.forEach { path ->
            allowedEntries.add(path)
        }

        // Second pass over the archive: each allowed HTML or CSS file adds the paths it
        // references, such as images, fonts and stylesheets. Files found in this pass are not
        // scanned in turn, so a stylesheet only reached through another stylesheet's import is
        // scanned only if it appears later in the archive than the file that links it.
        openStream(context, epubUri).buffered().use { input ->
            ZipInputStream(input).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val name = entry.name.replace('\\', '/')
                    if (allowedEntries.contains(name) && (name.endsWith(".xhtml", true) || name.endsWith(".html", true) || name.endsWith(".htm", true) || name.endsWith(".css", true))) {
                        val baseDir = name.substringBeforeLast('/', "")
                        val text = zip.readBytes().toString(Charsets.UTF_8)
                        allowedEntries.addAll(findLinkedPaths(text, baseDir))
                    }
                    entry = zip.nextEntry
                }
            }
        }

        val spineTag = Regex("(<spine\\b[^>]*>)(.*?)(</spine>)", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
            .find(opfXml)
        val updatedOpf = if (spineTag != null) {
            val itemrefs = Regex("<itemref\\b[^>]*>(?:\\s*</itemref>)?", RegexOption.IGNORE_CASE)
                .findAll(spineTag.groupValues[2])
                .map { it.value }
                .filter { tag ->
                    val idref = Regex("\\bidref\\s*=\\s*\"([^\"]+)\"", RegexOption.IGNORE_CASE).find(tag)?.groupValues?.getOrNull(1)
                    idref != null && idref in keepSpineIds
                }
                .joinToString("\n")
            // If no itemref survives the filter, the OPF is left with its full spine, even though
            // most content files are dropped.
            if (itemrefs.isNotBlank()) {
                val rebuilt = spineTag.groupValues[1] + "\n" + itemrefs + "\n" + spineTag.groupValues[3]
                // Replaces every occurrence of the matched spine text; the match is the first
                // spine block only.
                opfXml.replace(spineTag.value, rebuilt)
            } else {
                opfXml
            }
        } else {
            opfXml
        }

        // Writes to a sibling temp file first so a failed build never leaves a partial file at the
        // output path.
        val tmpFile = File(outputFile.parentFile, outputFile.name + ".tmp")
        outputFile.parentFile?.mkdirs()
        ZipOutputStream(FileOutputStream(tmpFile).buffered()).use { out ->
            openStream(context, epubUri).buffered().use { input ->
                ZipInputStream(input).use { zipIn ->
                    // The mimetype entry is only stored uncompressed when it is the first entry written
                    var firstEntry = true
                    val written = HashSet<String>()
                    var entry = zipIn.nextEntry
                    while (entry != null) {
                        val name = entry.name.replace('\\', '/')
                        val isOpf = name.equals(opfKey.replace('\\', '/'), true)
                        if (isOpf || allowedEntries.contains(name)) {
                            // Skips a second entry with the same normalized name, because
                            // ZipOutputStream would throw on a duplicate entry name.
                            if (!written.add(name)) {
                                entry = zipIn.nextEntry
                                continue
                            }
                            // The OPF entry is replaced by the rewritten text with the trimmed
                            // spine, so its original bytes are never copied.
                            val data = if (isOpf) updatedOpf.toByteArray(Charsets.UTF_8) else zipIn.readBytes()
                            writeZipEntry(out, entry, name, data, firstEntry && name == "mimetype")
                            firstEntry = false
                        }
                        entry = zipIn.nextEntry
                    }
                }
            }
        }

        // rename can fail across file systems or when the target exists; copying and then deleting
        // the temp file covers that case.
        if (!tmpFile.renameTo(outputFile)) {
            tmpFile.copyTo(outputFile, overwrite = true)
            tmpFile.delete()
        }
        return outputFile
    }

    @JvmStatic
    fun buildPdfSample(context: Context, pdfUri: Uri, outputFile: File): File? {
        // A null scheme is treated as a plain file path; the path must then be non-null or this
        // throws.
        val pfd = if (pdfUri.scheme == "file" || pdfUri.scheme == null) {
            ParcelFileDescriptor.open(File(pdfUri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        } else {
            context.contentResolver.openFileDescriptor(pdfUri, "r")
        } ?: return null

        pfd.use {
            val renderer = PdfRenderer(it)
            renderer.use { r ->
                val pageCount = r.pageCount
                val samplePages = when {
                    // Keeps 10% of the pages, at least one and at most twelve. For example, 50
                    // pages give 5 and 300 pages give 12.
                    pageCount <= 0 -> 0
                    else -> min(12, max(1, (pageCount * 0.10).toInt()))
                }
                if (samplePages <= 0) return null

                val outputPdf = PdfDocument()
                try {
                    for (i in 0 until samplePages) {
                        r.openPage(i).use { page ->
                            val scale = if (page.width > 900) 900f / page.width else 1f
                            val targetWidth = max(1, (page.width * scale).toInt())
                            val targetHeight = max(1, (page.height * scale).toInt())
                            val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                            // Fills the bitmap with opaque white first, because rendering leaves
                            // transparent areas that would otherwise show as black.
                            bitmap.eraseColor(0xFFFFFFFF.toInt())
                            val matrix = Matrix()
                            matrix.setScale(scale, scale)
                            page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            val pageInfo = PdfDocument.PageInfo.Builder(targetWidth, targetHeight, i + 1).create()
                            val pdfPage = outputPdf.startPage(pageInfo)
                            pdfPage.canvas.drawBitmap(bitmap, 0f, 0f, null)
                            outputPdf.finishPage(pdfPage)
                            // Recycled after each page so only one page bitmap is held at a time.
                            bitmap.recycle()
                        }
                    }

                    val tmpFile = File(outputFile.parentFile, outputFile.name + ".tmp")
                    tmpFile.outputStream().use { out -> outputPdf.writeTo(out) }
                    if (!tmpFile.renameTo(outputFile)) {
                        tmpFile.copyTo(outputFile, overwrite = true)
                        tmpFile.delete()
                    }
                    return outputFile
                } finally {
                    outputPdf.close()
                }
            }
        }
    }

    @JvmStatic
    fun findLinkedPaths(text: String, baseDir: String): HashSet<String> {
        val out = HashSet<String>()
        val regex = Regex("(?:src|href)\\s*=\\s*[\"']([^\"']+)[\"']|url\\(\\s*[\"']?([^\"')\\s]+)[\"']?\\s*\\)|@import\\s+[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
        regex.findAll(text).forEach { m ->
            val path = m.groupValues.drop(1).firstOrNull { it.isNotEmpty() } ?: return@forEach
            // External URLs, data URIs and in-page anchors are not archive entries, so they are
            // not added.
            if (path.startsWith("http", true) || path.startsWith("data:", true) || path.startsWith("#")) return@forEach
            val resolved = resolveRelativePath(if (baseDir.isEmpty()) "" else "$baseDir/", path)
            out.add(resolved)
        }
        return out
    }

    @JvmStatic
    fun openStream(context: Context, uri: Uri): InputStream {
        return when {
            uri.scheme == "file" || uri.scheme == null -> FileInputStream(File(uri.path ?: throw IllegalArgumentException("bad path")))
            else -> context.contentResolver.openInputStream(uri) ?: throw IllegalStateException("cannot open")
        }
    }

    @JvmStatic
    fun resolveRelativePath(baseDir: String, relative: String): String {
        val cleaned = relative.substringBefore('#').substringBefore('?').replace('\\', '/')
        // A leading slash is taken as relative to the archive root.
        if (cleaned.startsWith("/")) return cleaned.trimStart('/')
        val full = if (baseDir.isEmpty()) cleaned else TextUtils2.concatThree(baseDir.trimEnd('/'), "/", cleaned)
        val parts = ArrayList<String>()
        for (p in full.split('/')) {
            if (p.isEmpty() || p == ".") continue
            if (p == "..") {
                // A ".." segment above the root is dropped instead of escaping the archive, so
                // "../../a.css" from "OEBPS" resolves to "a.css".
                if (parts.isNotEmpty()) parts.removeAt(parts.size - 1)
            } else {
                parts.add(p)
            }
        }
        return parts.joinToString("/")
    }

    @JvmStatic
    fun writeZipEntry(out: ZipOutputStream, sourceEntry: ZipEntry, name: String, data: ByteArray, isStored: Boolean) {
        // STORED entries need size, compressed size and CRC set before putNextEntry, or
        // ZipOutputStream throws when the entry is closed.
        if (isStored) {
            val crc = CRC32()
            crc.update(data)
            val ze = ZipEntry(name)
            ze.method = ZipEntry.STORED
            ze.size = data.size.toLong()
            ze.compressedSize = data.size.toLong()
            ze.crc = crc.value
            ze.time = sourceEntry.time
            out.putNextEntry(ze)
        } else {
            val ze = ZipEntry(name)
            ze.time = sourceEntry.time
            out.putNextEntry(ze)
        }
        out.write(data)
        out.closeEntry()
    }
}
