package unnamed;

import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Provides the view configuration local to the selection handles, then composes them.
 */
public final class SelectionMagnifierContent implements Function2 {
    public final ViewConfiguration viewConfiguration;
    public final long packedOffset;
    public final boolean enabled;
    public final Modifier modifier;
    public final OffsetProvider offsetProvider;

    public SelectionMagnifierContent(ViewConfiguration viewConfiguration, long j, boolean z, Modifier modifier, OffsetProvider offsetProvider) {
        this.viewConfiguration = viewConfiguration;
        this.packedOffset = j;
        this.enabled = z;
        this.modifier = modifier;
        this.offsetProvider = offsetProvider;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Bit 1 of the changed flags and whether bits 0..1 equal 2 decide if this group must run;
        // otherwise it is skipped.
        if (composer.r(intValue & 1, (intValue & 3) != 2)) {
            // The key 1260045569 identifies this composable lambda and must stay stable across
            // recompositions.
            CompositionLocalKt.a(CompositionLocalsKt.t.b(this.viewConfiguration), ComposableLambdaKt.b(1260045569, new SelectionHandlesLambda(this.packedOffset, this.enabled, this.modifier, this.offsetProvider), composer), composer, 56);
        } else {
            composer.K();
        }
        return Unit.INSTANCE;
    }
}
