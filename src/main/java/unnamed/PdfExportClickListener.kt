package unnamed

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.notepad.PdfExportGate
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import kotlin.jvm.internal.Ref

class PdfExportClickListener(val confirmedRef: Ref.BooleanRef, val fileRef: Ref.ObjectRef<*>, val pathRef: Ref.ObjectRef<*>, val activity: AppCompatActivity, val override: String?, val sheet: BottomSheetDialog, val doneRef: Ref.BooleanRef, val anchor: View?, val button: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null result ends the click without starting an export.
        val file: File = PdfExportGate.resolveExportFile(confirmedRef, fileRef, pathRef) ?: return
        val activity = activity
        val name = override
        val sheet = sheet
        // This refresher is passed to startExport together with the sheet and the export file.
        val refresher = ColorSheetRefresher(activity, file, name, sheet, 4.toByte())
        PdfExportGate.startExport(doneRef, activity, anchor, button, confirmedRef, fileRef, pathRef, sheet, refresher)
    }
}
