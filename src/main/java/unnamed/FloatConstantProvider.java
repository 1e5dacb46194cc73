package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that always returns the same boxed float.
 */
public final class FloatConstantProvider implements Function0 {
    public final float value;

    public FloatConstantProvider(float f) {
        this.value = f;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Float.valueOf(this.value);
    }
}
