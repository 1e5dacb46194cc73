package unnamed;

import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call used to recompose the slider with the arguments captured at construction.
 */
public final class SliderComposableLambda implements Function2 {
    public final int $$changed;
    public final SliderColors $colors;
    public final boolean $enabled;
    public final Modifier $modifier;
    public final long $sliderSize;
    public final SliderState $sliderState;
    public final SliderDefaults this_InternalSlider;

    public SliderComposableLambda(SliderDefaults sliderDefaults, SliderState sliderState, Modifier modifier, SliderColors sliderColors, boolean z, long j, int i) {
        this.this_InternalSlider = sliderDefaults;
        this.$sliderState = sliderState;
        this.$modifier = modifier;
        this.$colors = sliderColors;
        this.$enabled = z;
        this.$sliderSize = j;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the lowest bit of the captured change flags before passing them on; the incoming
        // Integer argument is read but not used.
        int flags = RecomposeScopeImplKt.a(this.$$changed | 1);
        SliderDefaults sliderDefaults = SliderDefaults.a;
        this.this_InternalSlider.b(this.$sliderState, this.$modifier, this.$colors, this.$enabled, this.$sliderSize, composer, flags);
        return Unit.INSTANCE;
    }
}
