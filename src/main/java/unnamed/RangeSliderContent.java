package unnamed;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Recomposes one of the two SliderDefaults range slider composables, chosen by `kind`.
public final class RangeSliderContent implements Function2 {
    public final byte kind;
    public final SliderDefaults defaults;
    public final RangeSliderState state;
    public final Modifier modifier;
    public final boolean enabled;
    public final SliderColors colors;
    public final Function2 onValueChangeFinished;
    public final Function3 startThumb;
    public final float startInteractionSourceThumbSize;
    public final float endInteractionSourceThumbSize;
    public final int changed;

    public RangeSliderContent(SliderDefaults defaults, RangeSliderState state, Modifier modifier, boolean enabled,
            SliderColors colors, Function2 onValueChangeFinished, Function3 startThumb,
            float startInteractionSourceThumbSize, float endInteractionSourceThumbSize, int changed, byte kind) {
        this.kind = kind;
        this.defaults = defaults;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.onValueChangeFinished = onValueChangeFinished;
        this.startThumb = startThumb;
        this.startInteractionSourceThumbSize = startInteractionSourceThumbSize;
        this.endInteractionSourceThumbSize = endInteractionSourceThumbSize;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The two branches differ only in which SliderDefaults method is recomposed.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    SliderDefaults instance = SliderDefaults.a;
                    // Bit 1 is set on the changed flags and then passed through
                    // RecomposeScopeImplKt.a before recomposing the captured call.
                    int updatedChanged = RecomposeScopeImplKt.a(changed | 1);
                    defaults.g(state, modifier, enabled, colors, onValueChangeFinished, startThumb,
                            startInteractionSourceThumbSize, endInteractionSourceThumbSize, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    SliderDefaults instance = SliderDefaults.a;
                    int updatedChanged = RecomposeScopeImplKt.a(changed | 1);
                    defaults.c(state, modifier, enabled, colors, onValueChangeFinished, startThumb,
                            startInteractionSourceThumbSize, endInteractionSourceThumbSize, composer, updatedChanged);
                    return Unit.INSTANCE;
                }
        }
    }
}
