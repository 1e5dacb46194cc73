package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.internal.Ref

class SheetDismissCallback(val called: Ref.BooleanRef, val callback: (String) -> Unit, val dialog: BottomSheetDialog, val kind: Byte) : Function1<Any, Unit> {
    override operator fun invoke(p1: Any) {
        return when (kind) {
            0.toByte() -> {
                val argsBundle = p1 as String
                // The flag makes the callback run at most once, even if several paths report a
                // result.
                if (!called.element) {
                    called.element = true
                    callback(argsBundle)
                    if (dialog.isShowing) dialog.dismiss()
                }
            }
            else -> {
                val argsBundle = p1 as String
                if (!called.element) {
                    called.element = true
                    // Exceptions from the callback are swallowed so the dialog is still dismissed.
                    try { callback(argsBundle) } catch (error: Exception) { }
                    if (dialog.isShowing) dialog.dismiss()
                }
            }
        }
    }
}
