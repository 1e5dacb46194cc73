@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.camera.camera2.impl.UseCaseManager
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl
import androidx.work.impl.model.WorkTypeConverters
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.AiPrompts
import com.selnotra.notestore.studio.write.ChapterMeta
import com.selnotra.notestore.studio.write.WriteProject
import com.selnotra.notestore.studio.write.WriterDetailsActivity
import com.selnotra.notestore.studio.write.WriterProjectActivity
import com.selnotra.notestore.studio.write.WriterProjectViewModel
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import org.readium.r2.navigator.epub.WebViewServer
import org.readium.r2.shared.util.Url
import org.readium.r2.shared.util.data.ReadError

/**
 * Single-argument callback; [mode] selects what is done with the captured
 * [receiver] and [argument].
 */
class CallbackDispatcher2(
    val receiver: Any?,
    val argument: Any?,
    val mode: Byte,
) : Function1<Any?, Any?> {

    /**
     * Each mode casts receiver, argument and p1 to its own types; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode.toInt()) {
            0 -> run {
                @Suppress("UNCHECKED_CAST")
                val b = receiver as Transition<Any?>
                val c = argument as Transition<Any?>.DeferredAnimation<*, *>
                val scope = p1 as DisposableEffectScope
                return scope.onDispose { b.removeAnimation(c) }
            }
            1 -> run {
                @Suppress("UNCHECKED_CAST")
                val b = receiver as Transition<Any?>
                val c = argument as Transition<Any?>.TransitionAnimationState<*, *>
                val scope = p1 as DisposableEffectScope
                // The animation state is added before the dispose handle is returned, so that
                // handle has something to undo.
                b.addAnimation(c)
                return scope.onDispose { b.removeAnimation(c) }
            }
            2 -> run {
                val b = receiver as TypefaceRequestCache
                val c = argument as TypefaceRequest
                val result = p1 as TypefaceResult
                // Put and remove happen under the lock on b.a, so readers never see a half-done
                // update; a result where g() is false drops the cached entry.
                synchronized(b.lock) {
                    if (result.cacheable) {
                        resultCacheOf(b).put(c, result)
                    } else {
                        resultCacheOf(b).remove(c)
                    }
                }
                return Unit
            }
            3 -> run {
                val b = receiver as UpdatableAnimationState
                @Suppress("UNCHECKED_CAST")
                val c = argument as (Float) -> Unit
                // The pending value is read and reset to zero before the callback runs, so it is
                // handed out only once.
                val e = b.value
                b.value = 0.0f
                c(e)
                return Unit
            }
            4 -> run {
                val b = receiver as UseCaseManager
                val c = argument as Job
                // The job is removed under b.p, the same lock the map is expected to be guarded
                // by.
                synchronized(b.p) {
                    b.B.remove(c)
                    return Unit
                }
            }
            5 -> return WebViewServer.a(receiver as WebViewServer, argument as Url, p1 as ReadError)
            6 -> run {
                val b = receiver as WindowInsetsHolder
                val c = argument as View
                val scope = p1 as DisposableEffectScope
                b.incrementAccessors(c)
                return scope.onDispose { b.decrementAccessors(c) }
            }
            7 -> run {
                val b = receiver as WorkNameDao_Impl
                val c = argument as WorkName
                val _connection = p1 as SQLiteConnection
                b.insert(c)
                return Unit
            }
            8 -> run {
                val b = receiver as WorkProgressDao_Impl
                val c = argument as WorkProgress
                val _connection = p1 as SQLiteConnection
                b.insert(c)
                return Unit
            }
            9 -> run {
                val b = receiver as Data
                val c = argument as String
                val _connection = p1 as SQLiteConnection
                // The statement is closed in finally, so even a failed bind or step doesn't leak
                // it.
                val _stmt = _connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    val _tmp = Data.toByteArrayInternalV1(b)
                    _stmt.bindBlob(1, _tmp)
                    _stmt.bindText(2, c)
                    _stmt.step()
                    return Unit
                } finally {
                    _stmt.close()
                }
            }
            10 -> run {
                val b = receiver as WorkInfo.State
                val c = argument as String
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                try {
                    val _tmp = WorkTypeConverters.stateToInt(b)
                    _stmt.bindLong(1, _tmp.toLong())
                    _stmt.bindText(2, c)
                    _stmt.step()
                    // Returns what SQLiteConnectionUtil.a yields for this connection after the
                    // update.
                    return getTotalChangedRows(_connection)
                } finally {
                    _stmt.close()
                }
            }
            11 -> run {
                val b = receiver as WorkTagDao_Impl
                val c = argument as WorkTag
                val _connection = p1 as SQLiteConnection
                b.insert(c)
                return Unit
            }
            12 -> run {
                // Category picked in the details screen.
                val b = receiver as WriteProject
                val c = argument as WriterDetailsActivity
                val opt = p1 as PickerSheet.Option
                // When the category changes, the subcategory text is reset, since the old one may
                // not belong to it.
                val changed = opt.id != b.categoryId
                c.updateProject(ReaderResultHandler(opt, changed) as (WriteProject) -> WriteProject)
                c.edCategory.setText(opt.label)
                if (changed) c.edSubcategory.setText(StudioUi.getString(2131957210))
                return Unit
            }
            13 -> run {
                // Result of an AI action for the description field.
                val b = receiver as AiPrompts.Action
                val c = argument as WriterDetailsActivity
                val result = p1 as String
                val ordinal = b.ordinal
                // Ordinal 6 leaves the field alone; ordinal 8 appends after a blank line, or just
                // sets when the field is empty; others replace it.
                if (ordinal != 6) {
                    if (ordinal != 8) {
                        c.edDescription.setText(result)
                    } else {
                        val current = c.edDescription.text?.toString().orEmpty().trim()
                        c.edDescription.setText(if (current.isEmpty()) result else "$current\n\n$result")
                    }
                }
                // Titles are also copied to the clipboard, and a toast confirms it.
                if (b == AiPrompts.Action.TITLES) {
                    val clipboard = c.getSystemService(Context.CLIPBOARD_SERVICE)
                            as? ClipboardManager
                    clipboard?.setPrimaryClip(ClipData.newPlainText("titles", result))
                    StudioUi.showToast(c, StudioUi.getString(2131957212))
                }
                return Unit
            }
            14 -> run {
                // New text entered for a chapter.
                val b = receiver as WriterProjectActivity
                val c = argument as ChapterMeta
                val newText = p1 as String
                // Blank input is ignored so a chapter can't be emptied by accident.
                if (newText.isNotBlank()) {
                    WriterProjectViewModel.applyChange(b.viewModel, WriterProjectTransform(c.chapterId, newText, 4.toByte()) as (WriteProject) -> WriteProject)
                }
                return Unit
            }
            15 -> run {
                // Option picked from the list.
                val b = receiver as WriterProjectActivity
                val c = argument as ArrayList<*>
                val d = p1 as PickerSheet.Option
                // The option id is used as an index into the list, so it must be within its
                // bounds.
                WriterProjectViewModel.applyChange(b.viewModel, ChapterSelection(c[d.id] as String, 1.toByte()))
                return Unit
            }
            16 -> run {
                // Removes the chapter with this id and keeps it in the ref.
                val b = receiver as String
                @Suppress("UNCHECKED_CAST")
                val c = argument as Ref.ObjectRef<Any?>
                val project = p1 as WriteProject
                val oldList = project.chapters
                // A missing id keeps the old list and leaves the ref untouched; otherwise a copy
                // without that chapter is built, so the old list isn't changed.
                val index = oldList.indexOfFirst { it.chapterId == b }
                val (newList, idx) = if (index < 0) oldList to -1
                                     else ArrayList<ChapterMeta>(oldList).also { it.removeAt(index) } to index
                // The removed chapter and its index are kept, which lets mode 17 pass them on.
                if (idx >= 0) c.element = WriterProjectViewModel.Removed(oldList[idx], idx)
                return project.copy(chapters = newList)
            }
            17 -> run {
                // Hands the removed chapter, if any, to the callback.
                val b = receiver as Ref.ObjectRef<*>
                val c = argument as StudioPageAdapter
                val project = p1 as WriteProject
                val save = b.element as WriterProjectViewModel.Removed?
                if (save != null) c.invoke(save)
                return Unit
            }
            else -> run {
                // Returns the url if it is http(s), or a file url whose canonical path
                // is an existing file under the root path; else null.
                val b = receiver as WriterProjectViewModel
                val c = argument as String  // root path
                val url = p1 as String
                // Any other scheme returns null. A file url passes only when its path
                // canonicalizes, which resolves "..", to a path under the root string and that is
                // an existing regular file.
                if (!url.startsWith("https://") && !url.startsWith("http://")) {
                    if (!url.startsWith("file://")) return null
                    val canonical = runCatching { File(Uri.parse(url).path.orEmpty()).canonicalPath }.getOrNull()
                    if (canonical == null || !canonical.startsWith(c.trimEnd(File.separatorChar) + File.separator) || !File(canonical).isFile) return null
                }
                return url
            }
        }
    }
}

/** TypefaceRequestCache keeps its LruCache private; the served library has no public put/remove. */
@Suppress("UNCHECKED_CAST")
private fun resultCacheOf(cache: TypefaceRequestCache): androidx.collection.LruCache<TypefaceRequest, TypefaceResult> =
    TypefaceRequestCache::class.java.getDeclaredField("resultCache").also { it.isAccessible = true }
        .get(cache) as androidx.collection.LruCache<TypefaceRequest, TypefaceResult>
