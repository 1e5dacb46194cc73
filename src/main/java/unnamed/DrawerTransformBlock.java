package unnamed;

import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.TransformOriginKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Graphics-layer transform for a navigation drawer, chosen by variant: variant 0 shrinks the layer
 * and every other variant enlarges it. Both leave the scale at 1 while progress is 0 or below.
 */
public final class DrawerTransformBlock implements Function1 {
    public final byte variant;
    public final FloatProducer producer;
    public final float width;
    public final boolean mirrored;

    public DrawerTransformBlock(FloatProducer floatProducer, float f, boolean z, byte b) {
        this.variant = b;
        this.producer = floatProducer;
        this.width = f;
        this.mirrored = z;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        float f = 0.0f;
        boolean z = this.mirrored;
        float f2 = this.width;
        FloatProducer floatProducer = this.producer;
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
        switch (b) {
            case 0:
                int i = NavigationDrawerKt.a;
                float progress = floatProducer.invoke();
                // With progress 50 and a width of 200, the scale is 1 / (0.25 + 1) = 0.8.
                graphicsLayerScope.o(progress > 0.0f ? 1.0f / ((progress / f2) + 1.0f) : 1.0f);
                graphicsLayerScope.L0(TransformOriginKt.a(z ? 0.0f : 1.0f, 0.0f));
                return unit;
            default:
                int i2 = NavigationDrawerKt.a;
                float progress2 = floatProducer.invoke();
                graphicsLayerScope.o(progress2 > 0.0f ? (progress2 / f2) + 1.0f : 1.0f);
                // With progress 50 and a width of 200, the scale is 1.25. The pivot is vertically
                // centred and placed on the edge chosen by the mirrored flag.
                graphicsLayerScope.L0(TransformOriginKt.a(!z ? 1.0f : f, 0.5f));
                return unit;
        }
    }
}
