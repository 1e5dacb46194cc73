package unnamed;

import androidx.compose.material3.TabRowDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable wrapper that calls TabRowDefaults.b with the stored values.
 */
public final class TabRowComposable implements Function2
{
    public final Modifier modifier;
    public final float thickness;
    public final long color;
    public final TabRowDefaults defaults;
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).getClass();
        // Changed flags are fixed at 3073; the constructor's changed argument is not stored.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
        this.defaults.b(this.modifier, this.thickness, this.color, composer, changedFlags);
        return Unit.INSTANCE;
    }
    
    public TabRowComposable(final TabRowDefaults defaults, final Modifier modifier, final float thickness, final long color, final int changed) {
        this.modifier = modifier;
        this.thickness = thickness;
        this.color = color;
        this.defaults = defaults;
    }
}
