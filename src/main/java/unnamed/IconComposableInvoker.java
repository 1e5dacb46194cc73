package unnamed;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.VectorPainter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose lambda that draws a Material3 icon with the captured painter, description, modifier and
 * tint.
 */
public final class IconComposableInvoker implements Function2 {
    public final int changedFlags;
    public final String contentDescription;
    public final Modifier modifier;
    public final VectorPainter painter;
    public final long tint;

    public IconComposableInvoker(VectorPainter vectorPainter, String str, Modifier modifier, long tintArgb, int recompositionFlags) {
        this.painter = vectorPainter;
        this.contentDescription = str;
        this.modifier = modifier;
        this.tint = tintArgb;
        this.changedFlags = recompositionFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is set in the captured changed flags before they are passed on, and the second
        // invoke argument is read but not used.
        int i = RecomposeScopeImplKt.a(this.changedFlags | 1);
        IconKt.b(this.painter, this.contentDescription, this.modifier, this.tint, composer, i);
        return Unit.INSTANCE;
    }
}
