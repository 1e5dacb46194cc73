package unnamed;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda that calls the selection handle composable again with the captured
 * arguments.
 */
public final class SelectionHandlesComposable implements Function2 {
    public final Modifier modifier;
    public final Function0 visibleProvider;
    public final boolean flag;
    public final int changed;

    public SelectionHandlesComposable(Modifier modifier, Function0 function0, boolean z, int i) {
        this.modifier = modifier;
        this.visibleProvider = function0;
        this.flag = z;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 1 forces the call to recompose rather than skip, whatever the original changed flags
        // were.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AndroidSelectionHandles_androidKt.c(this.modifier, this.visibleProvider, this.flag, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
