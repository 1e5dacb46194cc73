package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

import kotlin.ranges.RangesKt;

/**
 * Transfer function over an Rgb space. Both modes clamp to rgb.e..rgb.f. With bounds 0..1, an
 * input of 1.2 becomes 1.0 before rgb.n runs.
 */
public final class RgbTransferFunction implements DoubleFunction {
    public final byte mode;
    public final Rgb rgb;

    public RgbTransferFunction(final Rgb rgb, final byte b) {
        this.mode = b;
        this.rgb = rgb;
    }


    @Override
    public final double h(final double n) {
        final Rgb rgb = this.rgb;
        switch (mode) {
            case 0: {
                // clamp the result into the range
                return RangesKt.coerceIn(rgb.k.h(n), rgb.e, rgb.f);
            }
            default: {
                // clamp the input into the range
                return rgb.n.h(RangesKt.coerceIn(n, rgb.e, rgb.f));
            }
        }
    }
}
