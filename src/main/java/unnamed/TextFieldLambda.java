package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards all the captured arguments to textFieldDefaults.a. The fields are final, so every call
 * passes identical values.
 */
public final class TextFieldLambda implements Function2 {
    public final TextFieldDefaults textFieldDefaults;
    public final boolean enabled;
    public final InteractionSource interactionSource;
    public final Modifier modifier;
    public final TextFieldColors colors;
    public final Shape shape;
    public final float primarySize;
    public final float secondarySize;
    public final int changed;
    public final short defaultMask;

    public TextFieldLambda(TextFieldDefaults textFieldDefaults, boolean enabled, InteractionSource interactionSource, Modifier modifier, TextFieldColors textFieldColors, Shape shape, float primarySize, float secondarySize, int changed, int defaultMask) {
        this.textFieldDefaults = textFieldDefaults;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.colors = textFieldColors;
        this.shape = shape;
        this.primarySize = primarySize;
        this.secondarySize = secondarySize;
        this.changed = changed;
        // Narrowing to short keeps only the low 16 bits, and bit 15 becomes a sign. For example,
        // 0x18003 is stored as 0x8003 and widens back to -32765 when passed on.
        this.defaultMask = (short) defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is always set on the captured changed mask. The Integer argument is unboxed and
        // otherwise ignored.
        int flags = RecomposeScopeImplKt.a(this.changed | 1);
        this.textFieldDefaults.a(this.enabled, this.interactionSource, this.modifier, this.colors, this.shape, this.primarySize, this.secondarySize, composer, flags, this.defaultMask);
        return Unit.INSTANCE;
    }
}
