package unnamed

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue

class LegacyFieldCallback (
    val state: LegacyTextFieldState,
    val caseIndex: Byte
) : Function1<Any?, Any?> {
     @Suppress("UNCHECKED_CAST")
     override fun invoke(p1: Any?): Any? {
      val state = state
         when(caseIndex) {
             0.toByte() -> {
                 p1 as LayoutCoordinates?
                 state.d()?.c = p1
             }
             1.toByte() -> {
                 // flagState is read before p1 is cast, but it is only used when the text changed.
                 val flagState = state.t
                 p1 as TextFieldValue
                 // When the text differs from the stored one, the handle is hidden and exactly one
                 // of the two flags is cleared: flagState if it was set, otherwise s.
                 if (p1.a.b != state.j?.b) {
                     (state.k as SnapshotMutableStateImpl<HandleState>).value = HandleState.None
                     if ((flagState as SnapshotMutableStateImpl<Boolean>).value) {
                         flagState.value = false
                     } else {
                         (state.s as SnapshotMutableStateImpl<Boolean>).value = false
                     }
                 }
                 // Both ranges are reset to TextRange.b before the new value is forwarded to u and
                 // the view is invalidated.
                 state.f(TextRange.b)
                 state.e(TextRange.b)
                 state.u.invoke(p1)
                 state.b.invalidate()
             }
             2.toByte() -> {
                 p1 as ImeAction
                 state.r.b(p1.a)
             }
             3.toByte() -> {
                 p1 as ImeAction
                 // Case 3 returns the result of r.b, while case 2 discards it and returns Unit.
                 return state.r.b(p1.a)
                }
             else -> {
                 val flag = (p1 as Boolean)
                 (state.q as SnapshotMutableStateImpl<Boolean>).value = flag
             }
         }
         return Unit
       }
}
