package com.selnotra.notestore.studio.write

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.selnotra.notestore.aiEbooks.epub.BookSettings
import com.selnotra.notestore.studio.publish.AiEpubScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.siegmann.epublib.domain.Book
import nl.siegmann.epublib.epub.EpubReader
import org.jsoup.parser.Parser
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Imports any existing ePub into an editable write-studio project: reads the
 * spine chapters, converts each to markdown, collects the book's images into
 * the project media directory, and seeds all required metadata.
 */
object WriteImporter {

    // Front-matter documents to skip when no document is marked class="chapter".
    val FRONT_MATTER_SELECTORS = listOf(
        "section.titlepage", "section.copyright", "section.halftitle",
        "section.dedication", "section.about", "section.colophon", "nav",
    )

    private fun normalizePath(path: String): String {
        val out = mutableListOf<String>()
        for (seg in path.split('/')) {
            when (seg) {
                "", "." -> {}
                ".." -> if (out.isNotEmpty()) out.removeAt(out.size - 1)
                else -> out.add(seg)
            }
        }
        return out.joinToString("/")
    }

    internal class ImageSaver(val outputDir: File, val book: Book) {
        var imageCount = 0
        val imageCache = HashMap<String, String?>()
        fun saveImage(extension: String, data: ByteArray): String? {
            // Caps the number of images saved for one import at 300. Images past the cap return
            // null, and so do images whose extension or header is rejected.
            if (imageCount >= 300) return null
            val ext = when (val lower = extension.lowercase(Locale.ROOT)) {
                "jpeg" -> "jpg"
                else -> lower
            }.takeIf { it in setOf("jpg", "png", "gif", "webp") }
                ?: return null

            // Read the dimensions first, so a huge image is never decoded at full size
            // before we know how far to down-sample it.
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(data, 0, data.size, opts)
            // A non-positive width means the bounds decode could not read the header, so the bytes
            // are skipped and not counted.
            if (opts.outWidth <= 0) return null
            imageCount++

            if (ext == "jpg" || ext == "png") {
                // JPG and PNG bytes are written unchanged. The counter suffix keeps names distinct
                // when two images are saved in the same millisecond.
                val filename = "imp_${System.currentTimeMillis()}_${imageCount}.${ext}"
                val outFile = File(outputDir, filename)
                outFile.writeBytes(data)
                return Uri.fromFile(outFile).toString()
            }

            // GIF/WebP images are re-encoded as PNG.
            // Halve the sample size while either edge stays at or above 2048px,
            // which keeps decode memory bounded.
            val maxEdge = 2048
            var sample = 1
            // Doubles the sample while the next halving would still leave an edge of at least
            // 2048px. For example, a 9000x3000 image stops at sample 4, since 9000/8 = 1125 is
            // under 2048, and decodes to about 2250x750.
            while (opts.outWidth / (sample * 2) >= maxEdge ||
                opts.outHeight / (sample * 2) >= maxEdge
            ) sample *= 2
            val decodeOpts = BitmapFactory.Options().apply { inSampleSize = sample }
            val bmp = BitmapFactory.decodeByteArray(data, 0, data.size, decodeOpts)
                ?: return null
            val filename = "imp_${System.currentTimeMillis()}_${imageCount}.png"
            val outFile = File(outputDir, filename)
            try {
                FileOutputStream(outFile).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } finally {
                // Recycles the bitmap even when the write throws, so a failed compress does not
                // keep the decoded pixels in memory.
                bmp.recycle()
            }
            return Uri.fromFile(outFile).toString()
        }
    }

    suspend fun import(
        context: Context,
        found: AiEpubScanner.Found,
        writeStore: WriteStore,
        defaultAuthor: String,
    ): WriteProject? = withContext(Dispatchers.IO) {
        val fileName = found.fileName
        val uri = found.uri
        val stream = when {
            uri.scheme == "file" -> File(uri.path ?: "").takeIf { it.isFile }?.inputStream()
            else -> context.contentResolver.openInputStream(uri)
        } ?: return@withContext null
        val book = stream.use { EpubReader().readEpub(it) } ?: return@withContext null

        // Walk the spine and collect its (X)HTML documents.
        val spineDocs = mutableListOf<Pair<String, String>>() /* href, xhtml */
        for (ref in book.spine?.spineReferences ?: emptyList()) {
            val res = ref.resource ?: continue
            val isXhtml = res.mediaType?.name.orEmpty().contains("html") ||
                    res.href.orEmpty().endsWith("html", ignoreCase = true)
            if (!isXhtml) continue
            // A document with no data is skipped entirely rather than added as empty text.
            spineDocs.add(res.href.orEmpty() to (res.data?.toString(Charsets.UTF_8) ?: continue))
        }
        var chapterDocs = spineDocs.filter { (_, xhtml) ->
            xhtml.contains("class=\"chapter\"")
        }
        // With no document marked as a chapter, every spine document that matches a front-matter
        // selector is dropped. The rest are treated as chapters.
        if (chapterDocs.isEmpty()) {
            chapterDocs = spineDocs.filter { (_, xhtml) ->
                FRONT_MATTER_SELECTORS.none { sel -> Parser.parse(xhtml, "").selectFirst(sel) != null }
            }
        }

        // --- Convert each document, collecting its title and images
        val projectId = WriteProject.generateId()
        val imageSaver = ImageSaver(writeStore.projectDir(projectId), book)
        // The resolver is global state on XhtmlToMarkdown and is reset per chapter, so image paths
        // resolve against the folder of the current chapter's href.
        val chapters = chapterDocs.map { (href, xhtml) ->
            XhtmlToMarkdown.imageUrlResolver = {
                val resolvedHref = normalizePath(if (href.contains("/")) href.substringBeforeLast("/") + "/" + it else it)
                imageSaver.book.resources.getByHref(resolvedHref)?.data?.let { data ->
                    imageSaver.saveImage(resolvedHref.substringAfterLast('.', ""), data)
                }
            }
            val doc = Parser.parse(xhtml, "")
            doc.select("script, style, nav, aside.footnotes-hidden").remove()
            val body = doc.body()
            val heading = body.select("h1, h2").firstOrNull()
            val title = (heading?.select(".chapter-title, .ch-title")
                ?.firstOrNull()?.text()?.ifBlank { null }
                ?: heading?.text()
                ?: "").trim().ifEmpty { doc.title().trim() }
            // Removes the heading so the title is not repeated at the top of the markdown body.
            heading?.remove()
            body.select(".chapter-label, .ch-label, header.chapter-head").remove()
            val md = buildString { XhtmlToMarkdown.convertChildren(body, this) }
// Clean up
            XhtmlToMarkdown.imageUrlResolver = {imgUrl -> imgUrl
            }
            XhtmlToMarkdown.Chapter(title, XhtmlToMarkdown.collapseBlankLines(md))
        }.filter { it.markdown.isNotBlank() || it.title.isNotBlank() }

        // The chapter directory may already hold saved images, so the parent project directory is
        // deleted before returning null.
        if (chapters.isEmpty()) {
            // Nothing readable — clean up the half-created media dir and bail.
            writeStore.projectDir(projectId).parentFile?.deleteRecursively()
            return@withContext null
        }

        // --- Seed metadata from ePub metadata, with safe fallbacks
        val title = book.title?.trim()?.ifEmpty { null } ?: AiEpubScanner.fileTitle(fileName)
        val author = book.metadata?.authors?.firstOrNull()
            ?.let { listOfNotNull(it.firstname, it.lastname).joinToString(" ").trim() }
            ?.ifEmpty { null } ?: defaultAuthor
        val description = (book.metadata?.descriptions?.firstOrNull() ?: "")
            .replace(Regex("<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim()
        val languageAndroid = book.metadata?.language
        // Keeps only the two-letter primary subtag, so "en-US" becomes "en". Codes not in
        // BookSettings.languageCodes fall back to "en" below.
        var language = languageAndroid?.take(2)?.lowercase() ?: ""

        val metas = chapters.mapIndexed { index, chapter ->
            val meta = ChapterMeta(
                chapterId = ChapterMeta.newChapterId(),
                chapterTitle = chapter.title.ifBlank { (index + 1).toString() }.take(120),
                wordCount = TextStats.countWords(chapter.markdown),
                updatedAt = System.currentTimeMillis(),
            )
            writeStore.saveChapter(projectId, meta.id, chapter.markdown)
            meta
        }
        var cover = ""
        book.coverImage?.data?.let { data ->
            val coverFile = File(writeStore.mediaDir(projectId), "imported_cover.jpg")
            coverFile.writeBytes(data)
            cover = coverFile.absolutePath
        }
        if (language !in BookSettings.languageCodes) {
            language = "en"
        }
        val totalWords = metas.sumOf { it.wordCount }
        // The target is at least 20000 words and never below the imported word count.
        val targetWords = maxOf(20000, totalWords)
        val project = WriteProject(
            id = projectId,
            title = title.take(100),
            author = author.take(100),
            description = description.take(4000),
            languageCode = language,
            chapters = metas,
            targetWords = targetWords,
            coverPath = cover,
            importedFrom = fileName,
        )
        writeStore.save(project)
    }
}
