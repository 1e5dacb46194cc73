package unnamed;

import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Re-invokes the slider drawing call with the captured arguments when Compose recomposes this
 * scope.
 */
public final class SliderContentLambda implements Function2 {
    public final SliderColors colors;
    public final boolean enabled;
    public final boolean interactive;
    public final float maxValue;
    public final float minValue;
    public final Modifier modifier;
    /**
     * Compose change-tracking flags passed in from the original call.
     */
    public final int changed;
    public final int changed1;
    public final SliderDefaults sliderDefaults;
    public final SliderState sliderState;
    public final Function2 drawStopIndicator;
    public final Function3 drawTick;

    public SliderContentLambda(SliderDefaults sliderDefaults, SliderState sliderState, Modifier modifier, boolean enabled, SliderColors sliderColors, Function2 function2, Function3 function3, float minValue, float maxValue, boolean interactive, int changed, int changed1) {
        this.sliderDefaults = sliderDefaults;
        this.sliderState = sliderState;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = sliderColors;
        this.drawStopIndicator = function2;
        this.drawTick = function3;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.interactive = interactive;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        SliderDefaults sliderDefaults = this.sliderDefaults;
        SliderState sliderState = this.sliderState;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        SliderColors sliderColors = this.colors;
        Function2 function2 = this.drawStopIndicator;
        Function3 function3 = this.drawTick;
        float minValue = this.minValue;
        float maxValue = this.maxValue;
        boolean interactive = this.interactive;
        // The low bit is forced on before the flags are passed to RecomposeScopeImplKt.a, as is
        // done when a scope is re-invoked; changed1 is passed through unchanged.
        int changedFlags = RecomposeScopeImplKt.a(this.changed | 1);
        int i = this.changed1;
        int changedFlags1 = RecomposeScopeImplKt.a(i);
        SliderDefaults instance = SliderDefaults.INSTANCE;
        // The composer arrives as the first invoke argument; the second, an Integer, is read but
        // not used.
        sliderDefaults.f(sliderState, modifier, enabled, sliderColors, function2, function3, minValue, maxValue, interactive, (Composer) obj, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
