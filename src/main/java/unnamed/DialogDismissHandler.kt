package unnamed

import android.content.DialogInterface
import android.graphics.Bitmap
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import com.selnotra.notestore.ai.core.AiUnlockSheet
import com.selnotra.notestore.audio.PremiumAudioActivity
import com.selnotra.notestore.dashboard.SearchActivity
import com.selnotra.notestore.reader.ActionCallback
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderCustomColorSheet
import com.selnotra.notestore.studio.admin.AdminFeedbackActivity
import com.selnotra.notestore.studio.author.StudioEarningsFragment
import com.selnotra.notestore.studio.cover.CoverPhotoSearchActivity
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity
import com.selnotra.notestore.utils.TxtReaderActivity
import com.bumptech.glide.Glide
import com.github.jaltelio.cropper.CropImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/** Dismiss listener whose behavior is selected by [kind]. */
class DialogDismissHandler(
    val target: Any,
    val argument: Any,
    val kind: Byte,
) : DialogInterface.OnDismissListener {
    /**
     * Each branch casts target and argument to the types its kind expects; a kind paired with
     * other types throws ClassCastException on dismiss.
     */
    override fun onDismiss(di: DialogInterface?) {
        when (kind.toInt()) {
            0 -> run {
                val activity = target as AdminFeedbackActivity
                val sheet = argument as BottomSheetDialog
                // Clears the field only when it still points at this sheet, so dismissing an older
                // sheet never drops a newer one that replaced it.
                if (activity.bottomSheet === sheet) {
                    activity.bottomSheet = null
                }
            }
            1 -> run {
                val ref = target as Ref.ObjectRef<Job?>
                val webView = argument as WebView
                // Cancels the pending job before destroying the WebView so the job does not go on
                // to touch a destroyed view.
                ref.element?.cancel()
                webView.destroy()
            }
            2 -> run {
                val cancelled = target as BooleanArray
                val action = argument as AiUnlockSheet.Actions
                // The flag at index 0 marks that an action already ran; onCancel fires only when
                // the sheet closed without one.
                if (!cancelled[0]) action.onCancel()
            }
            3 -> run {
                val activity = target as AppCompatActivity
                val obs = argument as DialogDismissObserver
                activity.lifecycle.removeObserver(obs)
            }
            4 -> run {
                val activity = target as CoverPhotoSearchActivity
                val imageView = argument as ImageView
                activity.previewJob?.cancel()
                // Glide.with rejects a destroyed activity, so the image is cleared only while the
                // activity is alive; the preview job is cancelled either way.
                if (!activity.isDestroyed) {
                    Glide.with(activity).clear(imageView)
                }
            }
            5 -> run {
                val activity = target as AppCompatActivity
                val obs = argument as DialogDismissObserver
                activity.lifecycle.removeObserver(obs)
            }
            6 -> run {
                val activity = target as GutenbergImportActivity
                val sheet = argument as BottomSheetDialog
                // Jobs are cancelled before the list is cleared; clearing first would leave them
                // running with no handle left.
                activity.pendingJobs.forEach { job: Job -> job.cancel() }
                activity.pendingJobs.clear()
                activity.coverPreview = null
                activity.coverProgress = 0
                val dir = File(activity.cacheDir, "gutenberg_cover_preview")
                // The preview cache directory is deleted on a new thread so file I/O stays off the
                // main thread that runs this listener.
                Thread(FileDeleter(dir, 5)).start()
                // Same identity check as kind 0: only the sheet that is closing clears the field.
                if (activity.coverSheet === sheet) activity.coverSheet = null
            }
            7 -> run {
                val activity = target as AppCompatActivity
                val obs = argument as DialogDismissObserver
                activity.lifecycle.removeObserver(obs)
            }
            8 -> run {
                val activity = target as PremiumAudioActivity
                val hideRunnable = argument as Runnable
                // Removes the queued hide runnable so it cannot run after the dialog it belongs to
                // is gone.
                activity.mainHandler.removeCallbacks(hideRunnable)
            }
            9 -> run {
                val activity = target as ReaderActivity
                val sheet = argument as ReaderTranslationLambda
                if (activity.downloadOutcome === sheet) activity.downloadOutcome = null
                // The stored callback runs only while the activity is alive, and is then cleared
                // so it runs at most once.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.bookmarkStore?.invoke()
                    activity.bookmarkStore = null
                }
            }
            10 -> run {
                val cropView = target as CropImageView
                val bitmap = argument as Bitmap
                // Detach the bitmap from the view before recycling it.
                cropView.setImageBitmap(null)
                // The isRecycled check keeps a repeated dismiss from recycling twice.
                if (!bitmap.isRecycled) bitmap.recycle()
            }
            11 -> run {
                val custom = target as ReaderCustomColorSheet
                val sheet = argument as BottomSheetDialog
                // The observer is removed before onDismiss runs, so it gets no further lifecycle
                // events during teardown.
                custom.activity.lifecycle.removeObserver(custom.lifecycleObserver)
                if (custom.dialog === sheet) custom.dialog = null
                custom.onDismiss()
            }
            12 -> run {
                val ref = target as Ref.ObjectRef<Job?>
                val checkEntitlement = argument as ActionCallback
                ref.element?.cancel()
                checkEntitlement()
            }
            13 -> run {
                val activity = target as SearchActivity
                val sheet = argument as BottomSheetDialog
                // Resets search sheet state only when the closing sheet is still the current one.
                if (activity.sheet === sheet) {
                    activity.sheet = null
                    activity.pendingSheetAction = null
                    activity.sheetState().reset()
                }
            }
            14 -> run {
                val progress = target as LiveData<*>
                val observer = argument as DownloadProgressObserver
                progress.removeObserver(observer)
            }
            15 -> run {
                val fragment = target as StudioEarningsFragment
                val sheet = argument as BottomSheetDialog
                if (fragment.sheet === sheet) fragment.sheet = null
            }
            16 -> run {
                val activity = target as TxtReaderActivity
                val sheet = argument as BottomSheetDialog
                if (activity.settingsDialog === sheet) {
                    activity.settingsDialog = null
                    activity.loadingView = null
                    activity.autoScrollSwitch = null
                }
            }
            else -> run {
                val activity = target as AppCompatActivity
                val obs = argument as LifecycleObserver
                activity.lifecycle.removeObserver(obs)
            }
        }
    }
}
