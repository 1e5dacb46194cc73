package unnamed;

import android.view.WindowInsetsAnimationController;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

/**
 * Error handler for the insets animation; the error, controller and context are accepted and
 * ignored.
 */
public final class WindowInsetsErrorHandler implements Function3 {
    @Override
    public final Object invoke(Object e12, Object obj, Object obj2) {
        Throwable th2 = (Throwable) e12;
        WindowInsetsAnimationController controller = (WindowInsetsAnimationController) obj;
        CoroutineContext coroutineContext = (CoroutineContext) obj2;
        return Unit.INSTANCE;
    }
}
