package unnamed;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconToggleButtonContent implements Function2 {

    public final Modifier modifier;
    public final boolean checked;
    public final IconToggleButtonColors iconToggleButtonColors;
    public final Shape shape;

    /**
     * changed is accepted but not stored; invoke recomputes its own flags.
     */
    public IconToggleButtonContent(Modifier modifier, boolean checked, IconToggleButtonColors iconToggleButtonColors, Shape shape, int changed) {
        this.modifier = modifier;
        this.checked = checked;
        this.iconToggleButtonColors = iconToggleButtonColors;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj, Object changedArg) {
        Composer composer = (Composer) obj;
        ((Integer) changedArg).getClass();
        // Forces recomposition of this call by passing fixed flags instead of the caller's.
        int changedFlags = RecomposeScopeImplKt.a(1);
        IconButtonKt.c(this.modifier, checked, this.iconToggleButtonColors, shape, composer, changedFlags);
        return Unit.INSTANCE;
    }


}
