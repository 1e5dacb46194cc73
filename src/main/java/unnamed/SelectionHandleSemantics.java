package unnamed;

import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.SelectionHandleAnchor;
import androidx.compose.foundation.text.selection.SelectionHandleInfo;
import androidx.compose.foundation.text.selection.SelectionHandlesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Publishes selection handle info for semantics, marking the handle visible only when its position
 * is specified.
 */
public final class SelectionHandleSemantics implements Function1 {
    public final boolean isStartHandle;
    public final boolean isLeft;
    public final OffsetProvider offsetProvider;

    public SelectionHandleSemantics(OffsetProvider offsetProvider, boolean startHandle, boolean isLeft) {
        this.offsetProvider = offsetProvider;
        this.isStartHandle = startHandle;
        this.isLeft = isLeft;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object receiver) {
        SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) receiver;
        long rawHandlePosition = this.offsetProvider.a();
        // Start or end handle and left or right anchor come from the two constructor flags.
        Handle handle = this.isStartHandle ? Handle.SelectionStart : Handle.SelectionEnd;
        SelectionHandleAnchor selectionHandleAnchor = this.isLeft ? SelectionHandleAnchor.Left : SelectionHandleAnchor.Right;
        boolean z = false;
        // visible only when the position is not the unspecified offset
        if ((rawHandlePosition & 9223372034707292159L) != 9205357640488583168L) {
            z = true;
        }
        semantics.set(SelectionHandlesKt.a, new SelectionHandleInfo(handle, rawHandlePosition, selectionHandleAnchor, z));
        return Unit.INSTANCE;
    }
}
