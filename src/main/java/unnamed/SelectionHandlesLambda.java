package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.DpSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable body for a selection handle. It builds a sized row when a size is given and draws the
 * handle bare otherwise.
 */
public final class SelectionHandlesLambda implements Function2 {

    public final long size;
    public final boolean reversed;
    public final Modifier modifier;
    public final OffsetProvider offsetProvider;

    public SelectionHandlesLambda(long j, boolean z, Modifier modifier, OffsetProvider offsetProvider) {
        this.size = j;
        this.reversed = z;
        this.modifier = modifier;
        this.offsetProvider = offsetProvider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        int j = num.intValue();
        // Skips the body when the composer reports that nothing needs recomposing; otherwise it
        // only calls skipToGroupEnd.
        if (composer.r(j & 1, (j & 3) != 2)) {
            long size = this.size;
            final boolean reversed = this.reversed;
            Modifier modifierToAdd = this.modifier;
            final OffsetProvider provider = this.offsetProvider;
            Object empty = Composer.Companion.a;
            // A specified size (not the packed NaN/NaN value) wraps the handle in a sized row
            if (size != 9205357640488583168L) {
                composer.U(3458246);
                // reversed flips the row arrangement so the handle sits on the opposite side.
                Arrangement.Horizontal arrangement = reversed ? Arrangement.Absolute.b : Arrangement.Absolute.a;
                Modifier sizedModifier = SizeKt.h(modifierToAdd, DpSize.d(size), DpSize.c(size), 0.0F, 0.0F, 12);
                RowMeasurePolicy measurePolicy = RowKt.a(arrangement, Alignment.Companion.j, composer, 0);
                int compositeKeyHash = Long.hashCode(composer.n());
                PersistentCompositionLocalMap localMap = composer.p();
                Modifier materializedModifier = ComposedModifierKt.c(composer, sizedModifier);
                ComposeUiNode.zp.getClass();
                Function0 nodeFactory = ComposeUiNode.Companion.b;
                // Building a layout node needs an applier, and this fails hard when there is none.
                if (composer.j() == null) {
                    ComposablesKt.a();
                    throw null;
                }
                composer.H();
                // Inserting creates a new node; recomposing reuses the existing one.
                if (composer.f()) {
                    composer.J(nodeFactory);
                } else {
                    composer.q();
                }
                // These updaters push the measure policy, locals, key hash and modifier into the
                // node, setting only what changed.
                Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f);
                Updater.b(composer, localMap, ComposeUiNode.Companion.e);
                Updater.b(composer, compositeKeyHash, ComposeUiNode.Companion.g);
                Updater.a(composer, ComposeUiNode.Companion.h);
                Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d);
                boolean changed = composer.D(provider);
                Object offsetCallback = composer.B();
                // The callback is remembered and rebuilt only when the provider changes or nothing
                // has been cached yet.
                if (changed || offsetCallback == empty) {
                    offsetCallback = new OffsetSpecifiedCheck(provider, (byte) 0);
                    composer.s(offsetCallback);
                }
                Function0 offsetFunction = (Function0) offsetCallback;
                AndroidSelectionHandles_androidKt.c(Modifier.Companion.a, offsetFunction, reversed, composer, 6);
                composer.u();
                composer.O();
                return Unit.INSTANCE;
            }
            // With no size, the caller's modifier goes straight to the handle rather than to a
            // row.
            composer.U(4389176);
            boolean changed = composer.D(provider);
            Object offsetCallback = composer.B();
            if (changed || offsetCallback == empty) {
                offsetCallback = new OffsetSpecifiedCheck(provider, (byte) 1);
                composer.s(offsetCallback);
            }
            AndroidSelectionHandles_androidKt.c(modifierToAdd, (Function0) offsetCallback, reversed, composer, 0);
            composer.O();
            return Unit.INSTANCE;
        }
        composer.K();
        return Unit.INSTANCE;
    }
}
