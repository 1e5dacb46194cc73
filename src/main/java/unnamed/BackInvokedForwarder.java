package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.navigationevent.OnBackInvokedInput;

import com.google.android.material.motion.MaterialBackHandler;

import kotlin.jvm.functions.Function0;

/**
 * Forwards a platform back callback to the target, whose type depends on the mode byte.
 */
public final class BackInvokedForwarder implements OnBackInvokedCallback {
    public final byte mode;
    public final Object target;

    public BackInvokedForwarder(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onBackInvoked() {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Only mode 0 tolerates a null target; the other modes throw on null or a wrong
                // type.
                Function0 function = (Function0) target;
                if (function != null) {
                    function.invoke();
                    return;
                }
                return;
            case 1:
                ((MaterialBackHandler) target).e();
                return;
            case 2:
                ((OnBackInvokedInput) target).a();
                return;
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
