package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.selnotra.notestore.books.bookDetail.BookChapterDialog
import com.selnotra.notestore.notepad.NoteEditorActivity
import com.selnotra.notestore.notepad.NotepadStore
import com.selnotra.notestore.notepad.PdfExportGate
import com.selnotra.notestore.reader.AskAiUnlock
import com.selnotra.notestore.reader.ReaderMarkSheet
import com.selnotra.notestore.reader.ReaderQuoteSheet
import com.github.jaltelio.cropper.CropImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient

/**
 * One dismiss listener shared by several dialogs. kind selects the branch, and the types of
 * target, payload and context depend on kind; a mismatch fails with ClassCastException on dismiss.
 */
class DismissHandler(
    val target: Any?,
    val payload: Any?,
    val context: Any?,
    val kind: Byte
) : DialogInterface.OnDismissListener {
    /**
     * This constructor reorders its arguments: observer becomes target, extra becomes payload and
     * activity becomes context.
     */
    constructor(activity: AppCompatActivity, observer: LifecycleObserver, extra: Any?, kind: Byte) : this(
        observer,
        extra,
        activity,
        kind
    )

    override fun onDismiss(di: DialogInterface) {
        when (kind.toInt()) {
            0 -> {
                val flags = target as BooleanArray
                val action = payload as Runnable?
                val activity = context as AppCompatActivity
                // The action runs only while flag 0 is still false and the activity is alive.
                if (!flags.get(0) && action != null && AskAiUnlock.isActivityAlive(activity)) {
                    action.run()
                }
            }
            1 -> {
                val dialog = target as BookChapterDialog
                val view = payload as RecyclerView
                val shownDialog = context as Dialog
                val client: OkHttpClient = BookChapterDialog.httpClient
                // Detaching the adapter lets the list release its rows once the dialog is gone.
                view.adapter = null
                // The field is cleared only if it still holds this dialog, so a newer dialog
                // opened before this dismiss keeps its reference.
                if (dialog.chapterListDialog === shownDialog) {
                    dialog.chapterListDialog = null
                }
            }
            2 -> {
                val dialog = target as BookChapterDialog
                val view = payload as CropImageView
                val bitmap = context as Bitmap?
                val client: OkHttpClient = BookChapterDialog.httpClient
                // The view drops the bitmap before it is recycled, so it never draws a recycled
                // bitmap.
                view.setImageBitmap(null)
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
                dialog.onCropClosed()
            }
            3 -> {
                val activity = context as AppCompatActivity
                val observer = target as DialogDismissObserver
                val action = payload as SettingActionRunnable
                // The observer is removed on every dismiss, but the action runs only if the
                // activity is neither finishing nor destroyed.
                activity.lifecycle.removeObserver(observer)
                if (!activity.isFinishing && !activity.isDestroyed) {
                    action.run()
                }
            }
            4 -> {
                val ref = target as Ref.BooleanRef
                val activity = payload as NoteEditorActivity
                val fileName = context as String
                val defaultIndex = NoteEditorActivity.DEFAULT_INDEX
                // While ref is false, the image file named by fileName is deleted on dismiss.
                if (!ref.element) {
                    val file: File? = NotepadStore.imageFile(activity, fileName)
                    if (file != null) {
                        file.delete()
                    }
                }
            }
            5 -> {
                val activity = context as AppCompatActivity
                val observer = target as LifecycleObserver
                val dialog = payload as BottomSheetDialog
                val executor: ExecutorService = PdfExportGate.executor
                activity.lifecycle.removeObserver(observer)
                if (PdfExportGate.currentDialog === dialog) {
                    PdfExportGate.currentDialog = null
                }
            }
            6 -> {
                val sheet = target as ReaderMarkSheet
                val dialog = payload as BottomSheetDialog
                val onDismissed = context as Function0<*>
                sheet.activity.lifecycle.removeObserver(sheet.lifecycleObserver)
                // The fields are reset only if they still belong to this dialog, but onDismissed
                // runs in every case.
                if (sheet.bottomSheet === dialog) {
                    sheet.bottomSheet = null
                    sheet.rootView = null
                }
                onDismissed.invoke()
            }
            else -> {
                val sheet = target as ReaderQuoteSheet
                val dialog = payload as BottomSheetDialog
                val onDismissed = context as Function0<*>
                sheet.activity.lifecycle.removeObserver(sheet.refreshTask)
                // Same identity check as the mark sheet. onDismissed is invoked even when a newer
                // sheet has replaced this one.
                if (sheet.bottomSheet === dialog) {
                    sheet.bottomSheet = null
                    sheet.sheetView = null
                }
                onDismissed.invoke()
            }
        }
    }
}
