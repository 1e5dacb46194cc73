@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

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
                 state.layoutResult?.innerTextFieldCoordinates = p1
             }
             1.toByte() -> {
                 // flagState is read before p1 is cast, but it is only used when the text changed.
                 val flagState = state.justAutofilled
                 p1 as TextFieldValue
                 // When the text differs from the stored one, the handle is hidden and exactly one
                 // of the two flags is cleared: flagState if it was set, otherwise s.
                 if (p1.annotatedString.text != state.untransformedText?.text) {
                     state.handleState = HandleState.None
                     if (flagState) {
                         state.justAutofilled = false
                     } else {
                         state.autofillHighlightOn = false
                     }
                 }
                 // Both ranges are reset to TextRange.b before the new value is forwarded to u and
                 // the view is invalidated.
                 state.selectionPreviewHighlightRange = TextRange.Zero
                 state.deletionPreviewHighlightRange = TextRange.Zero
                 (state.javaClass.getDeclaredField("onValueChangeOriginal").apply { isAccessible = true }.get(state) as (TextFieldValue) -> Unit).invoke(p1)
                 state.recomposeScope.invalidate()
             }
             2.toByte() -> {
                 p1 as ImeAction
                 state.onImeActionPerformed.invoke(p1)
             }
             3.toByte() -> {
                 p1 as ImeAction
                 // Case 3 returns the result of r.b, while case 2 discards it and returns Unit.
                 return state.onImeActionPerformedWithResult.invoke(p1)
                }
             else -> {
                 val flag = (p1 as Boolean)
                 state.isInTouchMode = flag
             }
         }
         return Unit
       }
}
