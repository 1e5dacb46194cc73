package unnamed;

/**
 * Runs one of several view actions on the same view, selected by id; ids 2 and above all re-run
 * the same root call.
 */
public final class AndroidComposeViewTask implements Runnable {
    public final byte id;
    public final androidx.compose.ui.platform.AndroidComposeView view;

    public AndroidComposeViewTask(androidx.compose.ui.platform.AndroidComposeView androidcomposeview, byte b) {
        this.id = b;
        this.view = androidcomposeview;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
                androidx.compose.ui.platform.AndroidComposeView androidcomposeview = this.view;
                kotlin.collections.ArrayDeque arraydeque = (kotlin.collections.ArrayDeque) PrivateLambdas.field(androidx.compose.ui.platform.AndroidComposeView.class, "outOfFrameQueue", androidcomposeview);
                java.lang.Class clazz = (java.lang.Class) PrivateLambdas.field(androidx.compose.ui.platform.AndroidComposeView.class, "systemPropertiesClass", null);
                android.os.Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                try {
                    // Drains the queue from the tail, so the most recently added block runs first,
                    // and blocks added while draining also run before this returns.
                    while (!arraydeque.isEmpty()) {
                        kotlin.jvm.functions.Function0 block = (kotlin.jvm.functions.Function0) arraydeque.removeLast();
                        block.invoke();
                    }
                } finally {
                    // Closes the trace section even when a block throws, so the begin/end pairs
                    // stay balanced.
                    android.os.Trace.endSection();
                }
                break;
            case 1:
                androidx.compose.ui.platform.AndroidComposeView androidcomposeview2 = this.view;
                // The pending flag is cleared before the stored event is checked, so a failure
                // still leaves no pending marker.
                PrivateLambdas.setField(androidx.compose.ui.platform.AndroidComposeView.class, "hoverExitReceived", androidcomposeview2, false);
                android.view.MotionEvent motionevent = (android.view.MotionEvent) PrivateLambdas.field(androidx.compose.ui.platform.AndroidComposeView.class, "previousMotionEvent", androidcomposeview2);
                // 10 is ACTION_HOVER_EXIT; only that action is dispatched, anything else is
                // reported as a failure.
                if (motionevent.getActionMasked() == 10) {
                    PrivateLambdas.invoke(androidx.compose.ui.platform.AndroidComposeView.class, "sendMotionEvent-8iAsVTc", androidcomposeview2, motionevent);
                    break;
                } else {
                    PrimitiveFactory.throwIllegalStateWithObject("", "The ACTION_HOVER_EXIT event was not cleared.");
                }
                break;
            case 2:
                PrivateLambdas.invoke(androidx.compose.ui.platform.AndroidComposeView.class, "invalidateLayers", this.view, this.view.getRoot());
                break;
            default:
                PrivateLambdas.invoke(androidx.compose.ui.platform.AndroidComposeView.class, "invalidateLayers", this.view, this.view.getRoot());
                break;
        }
    }
}
