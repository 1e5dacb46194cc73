package com.selnotra.notestore.studio.write

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.selnotra.notestore.aiEbooks.epub.BookChapter
import com.selnotra.notestore.aiEbooks.epub.BookSettings
import com.selnotra.notestore.aiEbooks.epub.CoverMode
import com.selnotra.notestore.aiEbooks.epub.CoverImage
import com.selnotra.notestore.aiEbooks.epub.EpubBuilder
import com.selnotra.notestore.aiEbooks.epub.EpubThemes
import com.selnotra.notestore.aiEbooks.epub.FetchedImage
import com.selnotra.notestore.aiEbooks.epub.GlideImageFetcher
import com.selnotra.notestore.aiEbooks.epub.ImageFetcher
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.StudioApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.max

/**
 * Turns a Write project into EPUB build settings and a pending publish draft.
 */
object WritePublisher {

    /**
     * Copies the picked image into the project's image folder as a JPEG no larger than
     * 1400x1800. Returns null when the image can't be read or decoded.
     */
    fun saveResizedImage(context: Context, store: WriteStore, projectId: String, uri: Uri): File? {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val boundsStream = resolver.openInputStream(uri) ?: return null
        // With inJustDecodeBounds only the size is read and no pixels are allocated; the stream is
        // consumed, so a second stream is opened for the real decode.
        boundsStream.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        // Coarse power-of-two downsampling while decoding; the exact scale follows below.
        var sample = 1
        // Doubling stops once a further halving would drop below 1400x1800, so the decoded bitmap
        // stays at least that large and the exact scale below only shrinks it. A 5600x7200 image
        // gives sample 4 and decodes at 1400x1800.
        while (bounds.outWidth / (sample * 2) >= 1400 || bounds.outHeight / (sample * 2) >= 1800) {
            sample *= 2
        }
        val bitmap = try {
            resolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
            }
        } catch (error: OutOfMemoryError) {
            // A decode that runs out of memory is treated like an unreadable image and gives null.
            null
        } ?: return null
        try {
            // One factor for both axes keeps the aspect ratio; it is capped at 1 so small images
            // are never enlarged.
            val scale = minOf(1f, minOf(1400f / bitmap.width, 1800f / bitmap.height))
            val scaled = if (scale < 1f) {
                Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
            } else {
                bitmap
            }
            val target = File(store.imagesDir(projectId), "img_${System.currentTimeMillis()}.jpg")
            FileOutputStream(target).use { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            // The scaled copy is only recycled when it is a new bitmap; the original is recycled
            // once in finally, even when writing fails.
            if (scaled !== bitmap) scaled.recycle()
            return target
        } finally {
            bitmap.recycle()
        }
    }

    /** EPUB build settings for the project; the theme falls back to "classic". */
    fun settings(project: WriteProject): BookSettings = buildBookSettings(project)

    fun buildBookSettings(project: WriteProject): BookSettings {
        val theme = EpubThemes.findTheme(project.themeId.ifEmpty { "classic" })
        return BookSettings(
            title = project.title.trim(),
            subtitle = project.subtitle.trim(),
            author = project.author.trim(),
            languageCode = project.languageCode,
            description = project.description.trim(),
            genre = AiPrompts.subjectTags(project).ifBlank { project.category.trim() },
            themeId = theme.id,
            coverMode = if (project.coverPath.isNotBlank()) CoverMode.IMAGE_ONLY else CoverMode.TYPOGRAPHIC,
            coverImagePath = project.coverPath,
        )
    }

    /**
     * The server's id for the language of [code], matched by name against the server's
     * language list. Returns 0 when the code is unknown or the list can't be loaded in time.
     */
    suspend fun serverLanguageId(code: String): Int {
        val name = AiPrompts.languageName(code)
        // languageName appears to fall back to the English name for codes it doesn't know, so a
        // non-English code that maps to it is treated as unknown rather than matched to English.
        if (code != "en" && name == AiPrompts.languageName("en")) return 0 // unknown code fell back to English
        // A failed or slow request (over 6 seconds) gives 0 instead of failing the publish.
        return runCatching { withTimeoutOrNull(6_000) { StudioApi.fetchLanguages() } }.getOrNull()
            ?.find { it.name.trim().equals(name, ignoreCase = true) }?.id ?: 0
    }

    /** Result of an EPUB build: the book file, its cover and the images it uses. */
    class Built(
        val file: File,
        val cover: CoverImage?,
        stats: EpubBuilder.Stats,
        val images: List<Pair<String, File>>,
    )

    /**
     * Builds the project's EPUB into its build folder. [Built.images] lists the chapters'
     * local images (link, file) whose file is gone; the book is only usable when it is empty.
     */
    fun buildEpub(context: Context, store: WriteStore, project: WriteProject, chapters: List<BookChapter>): Built {
        val root = store.projectDir(project.projectId)
        val buildDir = File(root, "build").apply { mkdirs() }
        val out = File(buildDir, "book_${System.currentTimeMillis()}.epub")
        val fetcher = LocalFirstFetcher(root, GlideImageFetcher(context.applicationContext))
        val stats = EpubBuilder(settings(project), AiPrompts.forProject(project), fetcher).build(chapters, out)
        val cover = project.coverPath.takeIf { it.isNotBlank() }?.let(::File)?.takeIf { it.isFile }?.let { f ->
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(f.absolutePath, bounds)
            if (bounds.outWidth > 0) CoverImage(f, bounds.outWidth, bounds.outHeight) else null
        }
        val missing = chapters.flatMap { ch ->
            WritePreview.localImageLinkPattern.findAll(ch.markdown).mapNotNull { m ->
                val link = m.groupValues[1]
                val file = Uri.parse(link).path?.let(::File)
                if (file != null && !file.isFile) link to file else null
            }.toList()
        }
        return Built(out, cover, stats, missing)
    }

    /** Removes the project's build files that no pending draft points at. */
    fun cleanupBuilds(drafts: DraftStore, store: WriteStore, project: WriteProject) {
        val keep = drafts.loadAll().mapNotNull { pending ->
            pending.fileUri.takeIf { it.startsWith("file:") }?.let(Uri::parse)?.path
        }.toSet()
        File(store.projectDir(project.projectId), "build").listFiles().orEmpty().forEach { file ->
            if (file.absolutePath !in keep) file.delete()
        }
    }

    /**
     * Serves `file://` images from disk, but only files inside [localRoot]; other local paths
     * give null. Any other URL goes to the fallback fetcher.
     */
    internal class LocalFirstFetcher(
        private val localRoot: File,
        private val fallbackFetcher: GlideImageFetcher,
    ) : ImageFetcher {
        override fun fetch(url: String): FetchedImage? {
            if (!url.startsWith("file://")) return fallbackFetcher.fetch(url)
            // Comparing canonical paths resolves ".." and links, so a path that only looks like it
            // is under localRoot is refused.
            val local = Uri.parse(url).path?.let(::File)?.takeIf { file ->
                file.isFile && file.canonicalPath.startsWith(localRoot.canonicalPath + File.separator)
            } ?: return null
            // Anything not ending in ".png" is served as JPEG.
            val isPng = local.name.endsWith(".png", true)
            return FetchedImage(local, if (isPng) "image/png" else "image/jpeg", if (isPng) "png" else "jpg", false)
        }
    }

    /**
     * Stores the built EPUB as the project's pending draft. An unsubmitted draft of the same
     * project is reused and its old cover file deleted; afterwards build files that no draft
     * references are removed.
     */
    suspend fun reviewDraft(
        store: DraftStore,
        built: Built,
        project: WriteProject,
        application: Application,
    ): PublishDraft = withContext(Dispatchers.IO) {
        val epub = built.file
        val existing = store.loadAll()
            .firstOrNull { it.projectId == project.projectId && it.submittedAt <= 0L }
        val draftId = existing?.draftId ?: UUID.randomUUID().toString()
        // The old cover is only deleted when it lies inside the covers folder, so files elsewhere
        // are never removed.
        existing?.coverPath?.let { old ->
            if (old.startsWith(store.coversDir.absolutePath)) File(old).delete()
        }
        val cover = built.cover
            ?.let { image -> store.coverFile(draftId).also { image.file.copyTo(it, overwrite = true) } }
        val base = existing ?: PublishDraft(draftId)
        val draft = base.copy(
            title = project.title.trim().take(100),
            subtitle = project.subtitle.trim().take(100),
            author = project.author.trim().take(100),
            description = project.description.trim().take(4_000),
            tags = project.tags,
            pages = max(1, ceil(project.totalWords() / 250.0).toInt()),
            categoryType = if (project.story) "shorts" else base.categoryType,
            rights = "i own the copyright and i hold the necessary publishing rights.",
            fileUri = Uri.fromFile(epub).toString(),
            fileName = epub.name,
            fileSize = epub.length(),
            fileType = "epub",
            source = "written",
            coverPath = cover?.absolutePath.orEmpty(),
            coverWidth = built.cover?.width ?: 0,
            coverHeight = built.cover?.height ?: 0,
            projectId = project.projectId,
            languageId = project.languageId.takeIf { it > 0 }
                ?: base.languageId.takeIf { it > 0 }
                ?: serverLanguageId(project.languageCode),
            languageName = project.languageName.ifBlank { base.languageName },
            categoryId = project.categoryId.takeIf { it > 0 } ?: base.categoryId,
            categoryName = project.categoryName.ifBlank { project.category }
                .ifBlank { base.categoryName },
            subcategoryId = project.subcategoryId.takeIf { it > 0 } ?: base.subcategoryId,
            subcategoryName = project.subcategoryName.ifBlank { base.subcategoryName },
        )
        // The draft is saved before cleanup so the new fileUri is among the kept paths.
        val saved = store.save(draft)

        // Drop build files that no draft references, keeping this build's EPUB.
        withContext(Dispatchers.IO) {
            // Only file: URIs name local files; paths of every pending draft are kept so other
            // drafts' EPUBs survive.
            val keep = store.loadAll().mapNotNull { pending ->
                pending.fileUri.takeIf { it.startsWith("file:") }?.let(Uri::parse)?.path
            }.toSet()
            val buildDir = File(WriteStore(application).projectDir(project.projectId), "build")
                .apply { mkdirs() }
            // The current EPUB is compared directly as well, in case its path differs from the one
            // parsed back from its URI.
            buildDir.listFiles().orEmpty().forEach { file ->
                if (file.absolutePath != epub.absolutePath && file.absolutePath !in keep) file.delete()
            }
        }
        saved
    }
}
