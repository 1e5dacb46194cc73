package unnamed;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The constructor stores the low byte of the last int and ignores the one before it, so values
 * above 255 are truncated.
 */
public final class DatePickerComposable implements Function2 {
    public final Function0 callback;
    public final ImageVector icon;
    public final String contentDescription;
    public final Modifier modifier;
    public final boolean enabled;
    public final byte changedBits;

    public DatePickerComposable(Function0 function0, ImageVector imageVector, String str, Modifier modifier2, boolean z, int i, int i2) {
        this.callback = function0;
        this.icon = imageVector;
        this.contentDescription = str;
        this.modifier = modifier2;
        this.enabled = z;
        this.changedBits = (byte) i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Recomputes the changed flags as 1 on every call, whatever int the composer passes in.
        int a = RecomposeScopeImplKt.a(1);
        DatePickerKt.a(this.callback, this.icon, this.contentDescription, this.modifier, this.enabled, composer, a, this.changedBits);
        return Unit.INSTANCE;
    }
}
