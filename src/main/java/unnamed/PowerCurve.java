package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

/**
 * Kind 0 applies the inverse power 1/exponent and other kinds apply the exponent itself; for
 * example, with exponent 2.2, 0.5 maps to about 0.73 and 0.22.
 */
public final class PowerCurve implements DoubleFunction {
    public final byte kind;
    public final double exponent;

    public PowerCurve(double d, byte b) {
        this.kind = b;
        this.exponent = d;
    }

    @Override
    public final double h(double d) {
        switch (this.kind) {
            case (byte) 0:
                // Negative input is clamped to 0 so that pow never returns NaN for fractional
                // exponents.
                if (d < 0.0d) {
                    d = 0.0d;
                }
                return Math.pow(d, 1.0d / this.exponent);
            default:
                if (d < 0.0d) {
                    d = 0.0d;
                }
                return Math.pow(d, this.exponent);
        }
    }
}
