package unnamed;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments for a Compose progress indicator so it can be re-invoked on
 * recomposition. Only a nonzero int in the fifth constructor argument survives, stored as capFlag.
 * The last int is ignored.
 */
public final class ProgressIndicatorContent implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final float strokeWidth;
    public final long trackColor;
    public final boolean capFlag;
    public final float gapSize;

    public ProgressIndicatorContent(Modifier modifier, long j, float f, long j2, int i, float f2, int i2) {
        this.modifier = modifier;
        this.color = j;
        this.strokeWidth = f;
        this.trackColor = j2;
        this.capFlag = i != 0;
        this.gapSize = f2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The constant 391 is passed through RecomposeScopeImplKt.a to form the changed flags for
        // the call. The Integer argument is only checked for null.
        int changedFlags = RecomposeScopeImplKt.a(391);
        ProgressIndicatorKt.a(this.modifier, this.color, this.strokeWidth, this.trackColor, this.capFlag ? 1 : 0, this.gapSize, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
