package com.selnotra.notestore.studio.write

import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.studio.publish.AiEpubScanner
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.launch
import java.net.URLDecoder
import kotlin.jvm.internal.Ref

/** A {@code (Object)->Object} callback bound to two captured values; [kind] selects the call site. */
class WriterTask(
    private val target: Any?,
    private val payload: Any?,
    private val kind: Byte,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (kind) {
        0.toByte() -> {
            val importer = target as WriteImporter.ImageSaver
            val baseDir = payload as String
            val src = arg as String
            val book = importer.book
            val imageCache = importer.imageCache
            if (src.startsWith("data:image/", ignoreCase = true)) {
                var image = imageCache[src]
                if (image == null) {
                    try {
                        val comma = src.indexOf(',')
                        val base64 = comma >= 0 &&
                            src.substring(0, comma).contains("base64", ignoreCase = true)
                        if (base64) {
                            val data = Base64.decode(src.substring(comma + 1), Base64.DEFAULT)
                            val type = src.substringAfter("image/", src)
                                .substringBefore(';')
                                .substringBefore(',')
                            // Images over 8 MiB are skipped.
                            if (data.isNotEmpty() && data.size <= 8 * 1024 * 1024) {
                                image = importer.saveImage(type, data)
                            }
                        }
                    } catch (e: Exception) { /* unusable data URI — cache null */
                    }
                    imageCache[src] = image
                }
                image
            } else {
                // Resolve a path relative to the referencing document's folder.
                val clean = src.substringBefore('#').substringBefore('?')
                val key: String? = if (clean.isBlank() || "://" in clean) {
                    null
                } else {
                    val segments = ArrayList(
                        baseDir.substringBeforeLast('/', "").split('/').filter { it.isNotEmpty() }
                    )
                    var escaped = false
                    for (part in clean.split('/')) {
                        when (part) {
                            "", "." -> {}
                            ".." -> if (segments.isEmpty()) {
                                escaped = true; break
                            } else {
                                segments.removeAt(segments.lastIndex)
                            }
                            else -> segments.add(part)
                        }
                    }
                    if (escaped) null else segments.joinToString("/").ifEmpty { null }
                }
                if (key == null) {
                    null
                } else {
                    var image = imageCache[key]
                    if (image == null) {
                        val resource = book.resources.getByHref(key)
                            ?: book.resources.getByHref(URLDecoder.decode(key, "UTF-8"))
                        val data = resource?.data
                        if (data != null && data.isNotEmpty() &&
                            data.size <= 8 * 1024 * 1024
                        ) {
                            image = importer.saveImage(key.substringAfterLast('.', "jpg"), data)
                        }
                        imageCache[key] = image
                    }
                    image
                }
            }
        }
        1.toByte() -> {
            // Import the picked AI-generated EPUB into Writer.
            val scanned = target as Ref.ObjectRef<List<AiEpubScanner.Found>>
            val activity = payload as WriterHomeActivity
            val option = arg as PickerSheet.Option
            val found = scanned.element.getOrNull(option.id)
            if (found != null) {
                activity.state.showLoading()
                activity.lifecycleScope.launch { importFound(activity, found) }
            }
            Unit
        }
        // Add a chapter, falling back to a numbered default title.
        else -> {
            val activity = target as WriterProjectActivity
            val project = payload as WriteProject
            val rawTitle = arg as String
            val title = if (rawTitle.isBlank()) {
                StudioUi.getFormattedString(
                    com.selnotra.notestore.R.string.writer_new_chapter_default,
                    project.chapters.size + 1,
                )
            } else rawTitle

            val viewModel = activity.viewModel
            val meta = ChapterMeta(ChapterMeta.Companion.newChapterId(), title, 0, System.currentTimeMillis())
            // The new chapter opens in the editor once it is stored.
            viewModel.addChapter(meta) { activity.openChapterEditor(it.chapterId) }
            Unit
        }
    }
}
