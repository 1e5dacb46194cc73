package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes the context menu composable with the captured arguments when its scope recomposes.
 */
public final class ContextMenuComposable2 implements Function2 {
    public final Modifier modifier;
    public final ContextMenuColors colors;
    public final Function1 content;
    public final byte defaults;

    // The changed flags argument is not stored; recomposition always passes 1.
    public ContextMenuComposable2(Modifier modifier, ContextMenuColors colors, Function1 content, int changed, int defaults) {
        this.modifier = modifier;
        this.colors = colors;
        this.content = content;
        this.defaults = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed only for its type check; its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed mask is always passed as 1, whatever was given to the constructor.
        ContextMenuUiKt.b(this.modifier, this.colors, this.content, composer, RecomposeScopeImplKt.a(1), this.defaults);
        return Unit.INSTANCE;
    }
}
