package unnamed;

import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Carries all icon button arguments so recomposition can call the button again with the same
 * values.
 */
public final class IconButtonContent implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final IconButtonColors colors;
    public final Shape shape;
    public final ComposableLambdaImpl content;
    public final int changed;
    public final byte defaults;

    public IconButtonContent(Function0 function0, Modifier modifier, boolean z, IconButtonColors iconButtonColors, Shape shape, ComposableLambdaImpl composableLambdaImpl, int i, int i2) {
        this.onClick = function0;
        this.modifier = modifier;
        this.enabled = z;
        this.colors = iconButtonColors;
        this.shape = shape;
        this.content = composableLambdaImpl;
        this.changed = i;
        // The default-argument mask is narrowed to a byte, so only its low eight bits reach the
        // button.
        this.defaults = (byte) i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on in the changed flags, e.g. 6 becomes 7, so the button recomposes on
        // this call.
        IconButtonKt.a(this.onClick, this.modifier, this.enabled, this.colors, this.shape, this.content, composer, RecomposeScopeImplKt.a(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
