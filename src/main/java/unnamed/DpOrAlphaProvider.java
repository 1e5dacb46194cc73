package unnamed;

import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.util.MathHelpersKt;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a Dp elevation or an alpha value derived from the producer's fraction.
 */
public final class DpOrAlphaProvider implements Function0 {
    public final byte kind;
    public final FloatProducer producer;

    public DpOrAlphaProvider(FloatProducer producer, byte kind) {
        this.kind = kind;
        this.producer = producer;
    }

    @Override
    public final Object invoke() {
        byte x = kind;
        switch (x) {
            case 0 /* 0 */:
                // Blends from 24 toward 16; a fraction of 0.5 gives 20.
                float elevation = MathHelpersKt.lerp(24.0f, 16.0f, producer.invoke());
                return new Dp(elevation);
            case 1 /* 1 */:
                // Full opacity only when the fraction is at least 1; any smaller value, including
                // 0.99, gives 0.3.
                return (producer.invoke() >= 1.0f ? 1 : 0) != 0 ? (Float) 1.0f : (Float) 0.3f;
            default:
                float elevation2 = MathHelpersKt.lerp(24.0f, 16.0f, producer.invoke());
                return new Dp(elevation2);
        }
    }
}
