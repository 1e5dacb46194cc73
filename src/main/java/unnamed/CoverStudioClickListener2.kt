package unnamed

import android.view.View
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.cover.OneTapCover
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class CoverStudioClickListener2(
  val selectionRef: Ref.ObjectRef<OneTapCover.Result.Ok?>,
  val activity: CoverStudioActivity,
  val outputRef: Ref.ObjectRef<String?>,
  val dialog: BottomSheetDialog,
  val kind: Byte
) : View.OnClickListener {
  /**
   * The byte fixes the last flag of applyOneTapPhoto: 0 passes false and every other value passes
   * true.
   */
  override fun onClick(view: View?) {
    when (kind.toInt()) {
      0 -> CoverStudioActivity.applyOneTapPhoto(selectionRef, activity, outputRef, dialog, false)
      else -> CoverStudioActivity.applyOneTapPhoto(selectionRef, activity, outputRef, dialog, true)
    }
  }
}
