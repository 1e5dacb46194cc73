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
 * Recomposition callback for a slider; kind chooses which SliderDefaults composable is called
 * again with the captured arguments.
 */
public final class SliderLambda implements Function2 {
    public final byte kind;
    public final SliderColors colors;
    public final SliderDefaults defaults;
    public final boolean enabled;
    public final Modifier modifier;
    public final SliderState state;
    public final Function3 thumbContent;
    public final float valueEnd;
    public final Function2 valueChangeHandler;
    public final float valueStart;
    public final int changed;

    public SliderLambda(SliderDefaults defaults, SliderState state, Modifier modifier,
                        boolean enabled, SliderColors colors, Function2 valueChangeHandler,
                        Function3 thumbContent, float valueStart, float valueEnd,
                        int changed, byte kind) {
        this.kind = kind;
        this.defaults = defaults;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.valueChangeHandler = valueChangeHandler;
        this.thumbContent = thumbContent;
        this.valueStart = valueStart;
        this.valueEnd = valueEnd;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        Function3 thumbContent = this.thumbContent;
        Function2 valueChangeHandler = this.valueChangeHandler;
        Modifier modifier = this.modifier;
        Composer composer = (Composer) object;
        ((Number) object2).intValue();
        // Setting bit 1 of the captured changed flags forces the call to recompose rather than
        // being skipped as unchanged.
        int updatedChanged = RecomposeScopeImplKt.a(changed | 1);
        switch (kind) {
            case 0:
                defaults.d(this.state, modifier, this.enabled, this.colors, valueChangeHandler, thumbContent, this.valueStart, this.valueEnd, composer, updatedChanged);
                break;
            // Any kind other than 0 calls e, so new variants must be given explicit cases.
            default:
                defaults.e(this.state, modifier, this.enabled, this.colors, valueChangeHandler, thumbContent, this.valueStart, this.valueEnd, composer, updatedChanged);
                break;
        }
        return unit;
    }
}
