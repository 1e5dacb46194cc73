package unnamed;

import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition block for a slider element of SliderDefaults. It re-invokes the element with the
 * captured arguments.
 */
public final class SliderComposableBlock implements Function2 {
    public final SliderDefaults defaults;
    public final Modifier modifier;
    public final SliderColors colors;
    public final boolean enabled;
    public final long size;
    public final int changed;

    public SliderComposableBlock(SliderDefaults sliderDefaults, Modifier modifier, SliderColors sliderColors, boolean z, long j, int i) {
        this.defaults = sliderDefaults;
        this.modifier = modifier;
        this.colors = sliderColors;
        this.enabled = z;
        this.size = j;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        obj2.getClass();
        SliderDefaults sliderDefaults = SliderDefaults.a;
        // Forces bit 0 of the changed flags so that the recomposed call updates its state as
        // required.
        this.defaults.a(this.modifier, this.colors, this.enabled, this.size, (Composer) obj, RecomposeScopeImplKt.a(this.changed | 1));
        return Unit.INSTANCE;
    }
}
