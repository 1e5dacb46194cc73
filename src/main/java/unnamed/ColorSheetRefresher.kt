package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selnotra.notestore.notepad.PdfExportGate
import java.io.File

/**
 * Runnable picked by [kind]; only kind 4 is used here: the export sheet's send step, which closes
 * the sheet and shares the exported PDF under [name] (the file's own name when none is given).
 */
class ColorSheetRefresher(
    val activity: AppCompatActivity,
    val file: File,
    val name: String?,
    val sheet: BottomSheetDialog,
    val kind: Byte,
) : Runnable {
    override fun run() {
        if (kind.toInt() != 4) return
        // A closing activity gets nothing, not even the sheet dismissal.
        if (activity.isFinishing || activity.isDestroyed) return
        // Only a showing sheet is dismissed, so a sheet that is already closed is left alone.
        if (sheet.isShowing) sheet.dismiss()
        // A null or blank name falls back to the file name without its extension, so report.pdf
        // gives report; the same title is passed twice to PdfExportGate.share.
        val title = name?.takeIf { it.isNotBlank() } ?: file.nameWithoutExtension
        PdfExportGate.share(activity, file, title, title)
    }
}
