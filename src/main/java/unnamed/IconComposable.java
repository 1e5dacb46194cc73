package unnamed;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A composable lambda that draws a Material3 Icon with the captured arguments.
 */
public final class IconComposable implements Function2 {
    public final ImageVector imageVector;
    public final String contentDescription;
    public final Modifier modifier;
    public final long tint;
    public final byte changed;
    public final byte defaults;
    private final int changedFlags;

    public IconComposable(ImageVector imageVector, String str, Modifier modifier, long j, int i, int i2) {
        this.imageVector = imageVector;
        this.contentDescription = str;
        this.modifier = modifier;
        this.tint = j;
        this.changed = (byte) i;
        this.changedFlags = i;
        this.defaults = (byte) i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The low bit is set on the changed flags before they are passed on as the recompose
        // state, per the Compose calling convention.
        IconKt.a(this.imageVector, this.contentDescription, this.modifier, this.tint, (Composer) obj, RecomposeScopeImplKt.a(this.changedFlags | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
