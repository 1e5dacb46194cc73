package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Loads the file twice, first with false and then with true, and hands each result to the UI
 * thread separately.
 */
class PdfExportRunnable(val activity: AppCompatActivity,
                        val fileLoader: (Boolean) -> File?,
                        val dialog: BottomSheetDialog,
                        val fileRef: Ref.ObjectRef<File?>,
                        val nameView: TextView,
                        val sizeView: TextView,
                        val dateView: TextView,
                        val pagesView: TextView,
                        val progressView: View,
                        val errorView: View,
                        val emptyView: View,
                        val contentView: View,
                        val retryView: View,
                        val doneFlag: Ref.BooleanRef,
                        val resultRef: Ref.ObjectRef<File?>) : Runnable {
    override fun run() {
        // A throwing loader, a null result, a path that is not a regular file, and an empty file
        // all become null. ExportTask therefore only ever sees a non-empty regular file or null.
        val file = runCatching { fileLoader(false) }
            .getOrNull()
            .takeIf { it?.isFile == true && it.length() > 0L }
        activity.runOnUiThread(
            ExportTask(
                dialog,
                activity,
                file,
                fileRef,
                nameView,
                sizeView,
                dateView,
                pagesView,
                progressView,
                errorView,
                emptyView,
                contentView,
                retryView,
                doneFlag
            )
        )
        // This load starts only after the first result has been handed to the UI thread, so the
        // first update never waits for it.
        val file2 = runCatching { fileLoader(true) }
            .getOrNull()
            .takeIf { it?.isFile == true && it.length() > 0L }
        // The same null rule as the first load applies here.
        activity.runOnUiThread(DeferredTaskRunnable(dialog, activity, fileRef, file2, sizeView, resultRef, 1.toByte()))
    }
}
