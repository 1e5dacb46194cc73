package unnamed

import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.selnotra.notestore.utils.AdPreloadHub
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class PdfExportRewardCallback : AdPreloadHub.RewardDone {
    final val activity: AppCompatActivity

    final val doneFlag: Ref.BooleanRef

    final val dialog: BottomSheetDialog

    final val primaryView: View

    final val secondaryView: View

    final val callback: Function0<Unit>

    public constructor(activity: AppCompatActivity, doneFlag: Ref.BooleanRef, dialog: BottomSheetDialog, primaryView: View, secondaryView: View, callback: Function0<Unit>) {
        this.activity = activity
        this.doneFlag = doneFlag
        this.dialog = dialog
        this.primaryView = primaryView
        this.secondaryView = secondaryView
        this.callback = callback
    }

    /**
     * The reward may be reported off the main thread, so the dialog and view updates are moved
     * onto the UI thread.
     */
    public override fun onReward(skipped: Boolean, offline: Boolean): Unit {
        activity.runOnUiThread(SheetEnableRunnable(doneFlag, dialog, primaryView, secondaryView, offline,
                skipped, callback, activity))
    }
}
