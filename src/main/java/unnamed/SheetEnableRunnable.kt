package unnamed

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.notepad.PdfExportGate
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class SheetEnableRunnable(
    val loadingFlag: Ref.BooleanRef,
    val dialog: BottomSheetDialog,
    val onCanvasRes: View,
    val onHDRes: View,
    val isOnline: Boolean,
    val showWarning: Boolean,
    val onDone: () -> Unit,
    val activity: AppCompatActivity
) : Runnable {

    override fun run() {
        val localExecutor = PdfExportGate.executor
        // The loading flag is cleared before the dialog check, so it resets even when the sheet
        // was already dismissed.
        loadingFlag.element = false
        if (!dialog.isShowing) return
        onCanvasRes.isEnabled = true
        onHDRes.isEnabled = true

        // PdfExportRewardCallback passes the ad's (rewarded, shown) pair here: an ad shown but not
        // watched to its reward ends with the toast and no onDone; the buttons remain enabled.
        if (!isOnline && showWarning) {
            val localizedString = LocaleHelper.getString(2131953557)
            Toast.makeText(activity, localizedString, Toast.LENGTH_SHORT).show()
            return
        }
        onDone()
    }
}
