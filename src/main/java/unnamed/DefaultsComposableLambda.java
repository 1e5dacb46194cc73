package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.material3.TabRowDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One composable lambda class serving two defaults objects; $kind records which constructor built
 * it and picks the matching draw call.
 */
public final class DefaultsComposableLambda implements Function2 {
    public final byte $kind;
    public final Object defaults;
    public final Modifier modifier;
    public final float width;
    public final float height;
    public final RoundedCornerShape shape;
    public final long color;

    /**
     * The trailing int is accepted but not stored, so it has no effect on drawing.
     */
    public DefaultsComposableLambda(BottomSheetDefaults bottomSheetDefaults, Modifier modifier, float f, float f2, RoundedCornerShape roundedCornerShape, long j, int i) {
        this.$kind = 0;
        this.defaults = bottomSheetDefaults;
        this.modifier = modifier;
        this.width = f;
        this.height = f2;
        this.shape = roundedCornerShape;
        this.color = j;
    }

    /**
     * Argument order differs from the other constructor, with color before shape, but both store
     * into the same fields.
     */
    public DefaultsComposableLambda(TabRowDefaults tabRowDefaults, Modifier modifier, float f, float f2, long j, RoundedCornerShape roundedCornerShape, int i) {
        this.$kind = 1;
        this.defaults = tabRowDefaults;
        this.modifier = modifier;
        this.width = f;
        this.height = f2;
        this.color = j;
        this.shape = roundedCornerShape;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.$kind) {
            case 1:
                TabRowDefaults tabRowDefaults = (TabRowDefaults) this.defaults;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The changed-flags constant is specific to this call's parameter layout and
                // differs from the bottom sheet branch; keep each paired with its own call.
                tabRowDefaults.a(this.width, this.height, RecomposeScopeImplKt.updateChangedFlags(196657), this.color, this.shape, composer, this.modifier);
                return unit;
            // Any $kind other than 1 is treated as the bottom sheet variant.
            default:
                BottomSheetDefaults bottomSheetDefaults = (BottomSheetDefaults) this.defaults;
                Composer composer2 = (Composer) obj;
                BottomSheetDefaults bottomSheetDefaults2 = BottomSheetDefaults.INSTANCE;
                bottomSheetDefaults.a(this.width, this.height, RecomposeScopeImplKt.updateChangedFlags(196609), this.color, this.shape, composer2, this.modifier);
                return unit;
        }
    }
}
