package unnamed

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

/**
 * Runs one of two selection updates on the shared start and end refs; variants 0 and 1 share one
 * path, and all others share the second.
 */
class TextFieldSelectionAction2(
    private val startRef: Ref.LongRef,
    private val selectionState: TextFieldSelectionState,
    private val endRef: Ref.LongRef,
    private val variant: Byte
) : Function0<Unit> {

    /**
     * Same as the primary constructor with the refs in a different order; both refs end in the
     * same fields.
     */
    constructor(
        startRef: Ref.LongRef,
        endRef: Ref.LongRef,
        selectionState: TextFieldSelectionState,
        variant: Byte
    ) : this(startRef, selectionState, endRef, variant)

    override fun invoke() {
        when (variant.toInt()) {
            0, 1 ->
                TextFieldSelectionState.f(selectionState, startRef, endRef)
            2 ->
                TextFieldSelectionState.h(selectionState, startRef, endRef)
            else ->
                TextFieldSelectionState.h(selectionState, startRef, endRef)
        }
    }
}
