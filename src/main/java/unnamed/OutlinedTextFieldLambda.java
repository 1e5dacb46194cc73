package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the receiver and every argument for one defaults.a call, and replays that call with the
 * Composer passed to invoke.
 */
public final class OutlinedTextFieldLambda implements Function2 {
    public final OutlinedTextFieldDefaults defaults;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final InteractionSource interactionSource;
    public final Modifier modifier;
    public final TextFieldColors colors;
    public final Shape shape;
    public final float firstSize;
    public final float secondSize;
    public final int changed;
    public final short defaultFlags;

    public OutlinedTextFieldLambda(OutlinedTextFieldDefaults defaults, boolean firstFlag, boolean secondFlag, InteractionSource interactionSource, Modifier modifier, TextFieldColors colors, Shape shape, float firstSize, float secondSize, int changed, int defaultFlags) {
        this.defaults = defaults;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.colors = colors;
        this.shape = shape;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.changed = changed;
        // Only the low 16 bits of defaultFlags survive this cast: 0x10001 is stored as 1, and
        // 0xFFFF as -1.
        this.defaultFlags = (short) defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument must be an Integer or the cast throws, but its value is ignored.
        // changed gets its lowest bit set, so 4 becomes 5.
        int updatedChanged = RecomposeScopeImplKt.a(this.changed | 1);
        this.defaults.a(this.firstFlag, this.secondFlag, this.interactionSource, this.modifier, this.colors, this.shape, this.firstSize, this.secondSize, composer, updatedChanged, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
