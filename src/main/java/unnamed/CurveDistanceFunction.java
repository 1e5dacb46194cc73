package unnamed;

import androidx.graphics.shapes.AngleMeasurer;
import androidx.graphics.shapes.Cubic;
import androidx.graphics.shapes.FindMinimumFunction;
import androidx.graphics.shapes.PointKt;
import androidx.graphics.shapes.Utils;

/**
 * Cost function for a minimum search over the cubic's parameter: how far the curve point's angle
 * sits from the target angle.
 */
public final class CurveDistanceFunction implements FindMinimumFunction {
    public final Cubic cubic;
    public final AngleMeasurer measurer;
    public final float angleOffset;
    public final float targetAngle;

    public CurveDistanceFunction(Cubic cubic, AngleMeasurer measurer, float angleOffset, float targetAngle) {
        this.cubic = cubic;
        this.measurer = measurer;
        this.angleOffset = angleOffset;
        this.targetAngle = targetAngle;
    }

    public final float a(float f) {
        // The point comes back packed in a long; PointKt.d and PointKt.e unpack its x and y.
        long point = this.cubic.c(f);
        float x = PointKt.d(point) - this.measurer.a;
        float y = PointKt.e(point) - this.measurer.b;
        // angle of the curve point around the measurer's center
        float angle = Utils.a(x, y);
        // The angle is shifted by angleOffset and wrapped with Utils.c before comparing, so the
        // result is never negative and is zero exactly at the target.
        return Math.abs(Utils.d(angle - this.angleOffset, Utils.c) - this.targetAngle);
    }
}
