package unnamed;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws one text field selection handle for the bound manager; the composer argument must be a
 * Composer.
 */
public final class SelectionHandleContent implements Function2 {
    public final boolean isStartHandle;
    public final ResolvedTextDirection direction;
    public final TextFieldSelectionManager manager;

    /**
     * The changed flags passed in are never stored; each invoke recomputes its own.
     */
    public SelectionHandleContent(boolean isStart, ResolvedTextDirection direction, TextFieldSelectionManager manager, int changedFlags) {
        this.isStartHandle = isStart;
        this.direction = direction;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object composer, Object listIndex) {
        final Composer composer1 = (Composer) composer;

        // The constant 7 is passed through updateChangedFlags, so recomposition uses the same
        // flags on every call regardless of the caller's value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(7);

        TextFieldSelectionManagerKt.TextFieldSelectionHandle(isStartHandle, direction, manager, composer1, changed);

        return Unit.INSTANCE;
    }
}
