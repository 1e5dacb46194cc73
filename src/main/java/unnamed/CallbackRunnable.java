package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs the captured callback on whatever thread executes this Runnable. Exceptions from the
 * callback propagate to that thread.
 */
public final class CallbackRunnable implements Runnable {
    public final byte variant;
    public final Function0 callback;

    public CallbackRunnable(Function0 callback, byte variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every case invokes the callback. Cases 0 and 3 first read a static field, which forces
        // AndroidComposeView or AndroidViewHolder to be initialized before the callback runs.
        switch (this.variant) {
            case 0:
                Object composeViewClass = AndroidComposeView.Companion;
                this.callback.invoke();
                return;
            case 1:
                this.callback.invoke();
                return;
            case 2:
                this.callback.invoke();
                return;
            case 3:
                Object holderCallback = AndroidViewHolder.Companion;
                this.callback.invoke();
                return;
            case 4:
                this.callback.invoke();
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
