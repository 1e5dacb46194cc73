package com.selnotra.notestore.notepad

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.selnotra.notestore.utils.ReadingVault
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Small persistent store for Notepad entries, kept as JSON in shared preferences.
 */
object NotepadStore {

    const val KIND_CUSTOM = "custom"
    private const val MAX_IMAGE_DIM = 1600
    private const val JPEG_QUALITY = 82
    private const val PREF_KEY = "bookboard_notepad"
    private const val FIELD_NOTES = "notes"

    /**
     * One page of a multi-page note: its own writing ([text]) plus that page's
     * optional photo ([image], stored under the notepad folder).
     */
    data class Page(@JvmField val text: String, @JvmField val image: String)

    /** A note together with its pages. */
    data class Note(
        @JvmField val id: String,
        val kind: String,          // KIND_CUSTOM or another kind
        @JvmField val title: String,
        val body: String,          // custom note body/description; first page mirror
        val bookKey: String,
        val bookTitle: String,
        val page: Int,
        @JvmField val image: String,         // first page photo (folder-relative)
        val createdAt: Long,
        val updatedAt: Long,
        val pages: List<Page>      // all pages/images; may be empty
    ) {
        /** The note's title followed by every page's text. */
        fun joinPageTexts(): String = buildString {
            append(title)
            // When pages is empty, this appends body instead, through the legacy single page.
            pagesOrDefault().forEach { append('\n'); append(it.text) }
        }

        /** All pages, defaulting to the single legacy page when `pages` is empty. */
        fun pagesOrDefault(): List<Page> =
            if (pages.isEmpty()) listOf(Page(body, image)) else pages
    }

    @JvmStatic
    fun notepadDir(ctx: Context): File =
        File(ctx.applicationContext.filesDir, "notepad").apply { mkdirs() }

    fun findNote(ctx: Context, id: String): Note? =
        loadNotes(ctx).firstOrNull { it.id == id }

    fun deleteNote(ctx: Context, id: String) {
        val target = findNote(ctx, id) ?: return
        // A linked set removes duplicates, because the first page's image usually also appears as
        // the note's own image.
        val imageNames = linkedSetOf<String>().also { names ->
            if (target.image.isNotBlank()) names += target.image
            target.pagesOrDefault().forEach { page ->
                NoteImages.imagePaths(page.text, page.image).forEach(names::add)
            }
        }
        imageNames.forEach { imageName ->
            File(notepadDir(ctx), imageName).delete()
        }
        // The list is reloaded after the files are deleted, and the note is removed by id, so any
        // duplicates with that id go too.
        writeNotes(ctx, loadNotes(ctx).filterNot { it.id == id })
    }

    /** Resolve a stored (folder-relative) image name to its on-disk file, or null. */
    fun imageFile(ctx: Context, name: String): File? {
        // Names containing a path separator are rejected, so a stored name can only point directly
        // inside the notepad folder.
        if (name.isBlank() || name.contains('/') || name.contains('\\')) return null
        val f = File(notepadDir(ctx), name)
        return if (f.isFile) f else null
    }

    fun saveNote(
        ctx: Context,
        id: String?,
        title: String,
        pages: List<Page>,
        bookKey: String,
        bookTitle: String
    ): Note {
        val now = System.currentTimeMillis()
        val existing = id?.let { findNote(ctx, it) }
        // A note always keeps at least one page, so body and image can mirror the first page.
        val effPages = pages.ifEmpty { listOf(Page("", "")) }
        val first = effPages.first()
        val saved = Note(
            id = existing?.id ?: id ?: "n$now",
            kind = existing?.kind ?: KIND_CUSTOM,
            title = title.trim(),
            body = first.text,
            bookKey = bookKey.ifBlank { existing?.bookKey ?: "" },
            bookTitle = bookTitle.ifBlank { existing?.bookTitle ?: "" },
            page = existing?.page ?: -1,
            image = first.image,
            createdAt = existing?.createdAt ?: now,
            updatedAt = now,
            pages = effPages
        )

        upsertNote(ctx, saved)
        return saved
    }

    @JvmStatic
    fun upsertNote(ctx: Context, note: Note) {
        // Filtering by id before prepending keeps ids unique and puts the newest write first in
        // stored order.
        val current = loadNotes(ctx).filterNot { it.id == note.id }
        writeNotes(ctx, listOf(note) + current)
    }

    fun listCustomNotes(ctx: Context): List<Note> =
        loadNotes(ctx).filter { it.kind == KIND_CUSTOM }.sortedByDescending { it.updatedAt }

    fun loadNotes(ctx: Context): List<Note> {
        val raw = ctx.applicationContext.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .getString(FIELD_NOTES, null) ?: return emptyList()
        return parseNotes(raw)
    }

    /** Parse the persisted notes JSON; any malformed input yields an empty list. */
    fun parseNotes(raw: String): List<Note> {
        val out = mutableListOf<Note>()
        try {
            val arr = JSONArray(raw)
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                val id = o.optString("id")
                // Entries without an id are skipped, since every lookup and delete matches on id.
                if (id.isBlank()) continue
                val img = o.optString("image")
                val pages = o.optJSONArray("pages")?.let { pa ->
                    (0 until pa.length()).mapNotNull { j ->
                        pa.optJSONObject(j)?.let {
                            val text = it.optString("text")
                            Page(text, it.optString("image"))
                        }
                    }
                } ?: emptyList()
                out += Note(
                    id = id,
                    kind = o.optString("kind").ifBlank { KIND_CUSTOM },
                    title = o.optString("title"),
                    body = o.optString("body"),
                    bookKey = o.optString("bookKey"),
                    bookTitle = o.optString("bookTitle"),
                    page = o.optInt("page", -1),
                    image = img,
                    createdAt = o.optLong("createdAt"),
                    updatedAt = o.optLong("updatedAt"),
                    pages = pages
                )
            }
        } catch (e: Exception) {
            return emptyList()
        }
        return out
    }

    fun writeNotes(ctx: Context, items: List<Note>, notifyVault: Boolean = true) {
        val arr = JSONArray()
        items.forEach { n ->
            arr.put(
                JSONObject()
                    .put("id", n.id).put("kind", n.kind).put("title", n.title)
                    .put("body", n.body).put("bookKey", n.bookKey)
                    .put("bookTitle", n.bookTitle).put("page", n.page)
                    .put("image", n.image)
                    .put("createdAt", n.createdAt).put("updatedAt", n.updatedAt)
                    .put("pages", JSONArray().apply {
                        n.pages.forEach { p ->
                            put(
                                JSONObject().put("text", p.text)
                                    .put("image", p.image)
                            )
                        }
                    })
            )
        }
        ctx.applicationContext.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE)
            .edit().putString(FIELD_NOTES, arr.toString()).commit()
        if (notifyVault) {
            ReadingVault.notifyNotesChanged(ctx.applicationContext)
        }
    }

    /**
     * Persist a photo as a compressed JPEG inside the notepad folder and return its
     * folder-relative file name. Caller owns [bmp] (we only read it).
     */
    @JvmStatic
    fun saveScaledImage(ctx: Context, bmp: Bitmap): String {
        val dir = notepadDir(ctx)
        // The name comes from the millisecond clock, so two saves within the same millisecond
        // write to the same file.
        val name = "img${System.currentTimeMillis()}.jpg"
        val out = downscale(bmp)
        File(dir, name).outputStream().use { out.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        // Only the scaled copy made here is recycled; the caller's bitmap is left untouched.
        if (out !== bmp && !out.isRecycled) out.recycle()
        return name
    }

    /**
     * Return [bmp] scaled so its longest edge is at most [MAX_IMAGE_DIM]. Bitmaps
     * already within that bound are returned unchanged; otherwise a new scaled
     * bitmap is allocated and the caller is responsible for recycling it.
     */
    @JvmStatic
    fun downscale(bmp: Bitmap): Bitmap {
        // Bitmaps whose longest edge is already within the bound come back as the same instance,
        // so the caller must compare identity before recycling.
        val (w, h) = bmp.width to bmp.height
        if (w <= MAX_IMAGE_DIM && h <= MAX_IMAGE_DIM) return bmp
        val ratio = w.toFloat() / h
        val nw: Int
        val nh: Int
        // Scale the longer edge to the bound and keep the aspect ratio; 3200x2400 gives ratio
        // 1.333, so 1600x1200. A square image takes the else branch and becomes 1600x1600.
        if (ratio > 1f) {
            nw = MAX_IMAGE_DIM
            // coerceAtLeast(1) keeps a very thin image from scaling to zero height, which
            // createScaledBitmap would reject.
            nh = (MAX_IMAGE_DIM / ratio).toInt().coerceAtLeast(1)
        } else {
            nw = (MAX_IMAGE_DIM * ratio).toInt().coerceAtLeast(1)
            nh = MAX_IMAGE_DIM
        }
        return Bitmap.createScaledBitmap(bmp, nw, nh, true)
    }

    /**
     * Replace the text of one page of a note (extending it with blank pages up to [pageIdx]);
     * a note that does not exist yet is created under [id].
     */
    fun updatePage(ctx: Context, id: String, pageIdx: Int, text: String) {
        if (pageIdx < 0) return
        val note = findNote(ctx, id)
        val pages = (note?.pagesOrDefault() ?: emptyList()).toMutableList()
        while (pages.size <= pageIdx) pages.add(Page("", ""))
        pages[pageIdx] = pages[pageIdx].copy(text = text)
        saveNote(ctx, id, note?.title.orEmpty(), pages, note?.bookKey.orEmpty(), note?.bookTitle.orEmpty())
    }

    /** Copy a picked picture into the notepad folder; its file name, or null when it can't be read. */
    fun importImage(ctx: Context, uri: Uri): String? {
        val bmp = runCatching {
            ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }.getOrNull() ?: return null
        return try {
            saveScaledImage(ctx, bmp)
        } catch (e: Exception) {
            null
        } finally {
            bmp.recycle()
        }
    }

}
