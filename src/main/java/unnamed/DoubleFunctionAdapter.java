package unnamed;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin function to DoubleUnaryOperator; the function must return a Number. Both modes
 * behave the same.
 */
public final class DoubleFunctionAdapter implements DoubleUnaryOperator {
    public final Function1 function;

    public DoubleFunctionAdapter(Function1 function1, byte mode) {
        this.mode = mode;
        this.function = function1;
    }

    public final byte mode;

    @Override // java.util.function.DoubleUnaryOperator
    public final double applyAsDouble(double d) {
        byte which = this.mode;
        Function1 function = this.function;
        switch (which) {
            case 0:
                return ((Number) function.invoke(Double.valueOf(d))).doubleValue();
            default:
                return ((Number) function.invoke(Double.valueOf(d))).doubleValue();
        }
    }
}
