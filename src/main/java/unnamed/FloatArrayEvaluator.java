package unnamed;

import android.animation.TypeEvaluator;

import com.google.android.material.animation.AnimationUtils;

/**
 * Interpolates two float arrays element by element at fraction f. Both arrays need at least 8
 * entries; entries past index 7 are dropped.
 */
public final class FloatArrayEvaluator implements TypeEvaluator {
    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object obj, Object obj2) {
        float[] fArr = (float[]) obj;
        float[] fArr2 = (float[]) obj2;
        // Example: start value 0, end value 10 and f of 0.25 give 2.5 at that index.
        return new float[]{AnimationUtils.lerp(fArr[0], fArr2[0], f), AnimationUtils.lerp(fArr[1], fArr2[1], f), AnimationUtils.lerp(fArr[2], fArr2[2], f), AnimationUtils.lerp(fArr[3], fArr2[3], f), AnimationUtils.lerp(fArr[4], fArr2[4], f), AnimationUtils.lerp(fArr[5], fArr2[5], f), AnimationUtils.lerp(fArr[6], fArr2[6], f), AnimationUtils.lerp(fArr[7], fArr2[7], f)};
    }
}
