package unnamed;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionHandlesContent implements Function2 {
    public final OffsetProvider offsetProvider;
    public final boolean isLeft;
    public final ResolvedTextDirection direction;
    public final boolean isVisible;
    public final long anchor;
    public final float lineHeight;
    public final Modifier modifier;
    public final short changed;
    public final byte defaultBits;

    public SelectionHandlesContent(OffsetProvider offsetProvider, boolean isLeft,
                                   ResolvedTextDirection direction, boolean isVisible, long anchor,
                                   float lineHeight, Modifier modifier, int changed, int defaultBits) {
        this.offsetProvider = offsetProvider;
        this.isLeft = isLeft;
        this.direction = direction;
        this.isVisible = isVisible;
        this.anchor = anchor;
        this.lineHeight = lineHeight;
        this.modifier = modifier;
        this.changed = (short) changed;
        this.defaultBits = (byte) defaultBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        OffsetProvider offsetProvider = this.offsetProvider;
        boolean isLeft = this.isLeft;
        ResolvedTextDirection resolvedTextDirection = this.direction;
        boolean isVisible = this.isVisible;
        long anchor = this.anchor;
        float lineHeight = this.lineHeight;
        Modifier modifier = this.modifier;
        // Bit 1 is forced into the changed flags before they are passed back on recomposition.
        int changedFlags = RecomposeScopeImplKt.a(this.changed | 1);
        int defaults = this.defaultBits;
        // Re-invokes the handle composable with the same captured arguments when the scope
        // recomposes.
        AndroidSelectionHandles_androidKt.b(offsetProvider, isLeft, resolvedTextDirection, isVisible, anchor,
                lineHeight, modifier, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
