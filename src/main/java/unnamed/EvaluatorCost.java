package unnamed;

import java.util.function.ToIntFunction;

import org.jsoup.select.Evaluator;

public final class EvaluatorCost implements ToIntFunction {
    @Override
    public final int applyAsInt(Object obj) {
        // Maps an evaluator to the int its a() returns, for use as a sort key.
        return ((Evaluator) obj).a();
    }
}
