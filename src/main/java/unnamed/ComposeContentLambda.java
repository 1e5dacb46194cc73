package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.DpSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose content lambda whose kind is set by the constructor used: 0 for a sized cursor handle, 1
 * for a pull-to-refresh indicator, 2 for text field content; packed holds each kind's long
 * argument.
 */
public final class ComposeContentLambda implements Function2 {
    public final byte kind;
    public final long packed;
    public final Object target;

    public ComposeContentLambda(long packed, Modifier modifier) {
        this.kind = (byte) 0;
        this.packed = packed;
        this.target = modifier;
    }

    public ComposeContentLambda(long packed, ComposableLambdaImpl composableLambdaImpl, int changed) {
        this.kind = (byte) 2;
        this.packed = packed;
        this.target = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        long packed = this.packed;
        switch (b) {
            case 0:
                Modifier modifier = (Modifier) target;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // When the changed bits show no change and skipping is allowed, the group is
                // skipped.
                if (composer.r(intValue & 1, (intValue & 3) != 2)) {
                    // The packed value is an unspecified DpSize when it equals this sentinel
                    if (packed != 9205357640488583168L) {
                        // The two branches use different group keys so the composer keeps their
                        // slots apart.
                        composer.U(-1244013944);
                        // DpSize packs width and height into one long; they become the minimum
                        // size of a box centring the handle.
                        Modifier sizedModifier = SizeKt.h(modifier, DpSize.d(packed), DpSize.c(packed), 0.0f, 0.0f, 12);
                        MeasurePolicy measurePolicy = BoxKt.c(Alignment.Companion.b, false);
                        int hashCode = Long.hashCode(composer.n());
                        PersistentCompositionLocalMap localMap = composer.p();
                        Modifier composedModifier = ComposedModifierKt.c(composer, sizedModifier);
                        Function0 nodeConstructor = ComposeUiNode.Companion.b;
                        // Nodes can only be emitted when an applier is present; otherwise
                        // composition fails.
                        if (composer.j() == null) {
                            ComposablesKt.a();
                            throw null;
                        }
                        composer.H();
                        // A fresh node is created while inserting; on recomposition the existing
                        // one is reused.
                        if (composer.f()) {
                            composer.J(nodeConstructor);
                        } else {
                            composer.q();
                        }
                        // Node properties are set in a fixed order with the modifier last, after
                        // the locals it may read.
                        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f);
                        Updater.b(composer, localMap, ComposeUiNode.Companion.e);
                        Updater.b(composer, hashCode, ComposeUiNode.Companion.g);
                        Updater.a(composer, ComposeUiNode.Companion.h);
                        Updater.b(composer, composedModifier, ComposeUiNode.Companion.d);
                        AndroidCursorHandle_androidKt.b(null, composer, 0, 1);
                        composer.u();
                        composer.O();
                    } else {
                        composer.U(-1243644858);
                        AndroidCursorHandle_androidKt.b(modifier, composer, 0, 0);
                        composer.O();
                    }
                } else {
                    composer.K();
                }
                return unit;
            case 1:
                FloatProducer floatProducer = (FloatProducer) target;
                Composer composer2 = (Composer) obj;
                // RecomposeScopeImplKt.a(1) forces the changed flags so the callee always
                // recomposes.
                PullToRefreshKt.a(floatProducer, packed, composer2, RecomposeScopeImplKt.a(1));
                return unit;
            default:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) target;
                Composer composer3 = (Composer) obj;
                TextFieldImplKt.c(packed, composableLambdaImpl, composer3, RecomposeScopeImplKt.a(1));
                return unit;
        }
    }

    public ComposeContentLambda(FloatProducer floatProducer, long packed, int changed) {
        this.kind = (byte) 1;
        this.target = floatProducer;
        this.packed = packed;
    }
}
