package unnamed;

import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer whose behaviour depends on kind: 0 cancels input on stop, and any other value
 * forwards to the activity.
 */
public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    public final byte kind;
    public final ComponentActivity activity;

    public ActivityLifecycleObserver(ComponentActivity componentActivity, byte b) {
        this.kind = b;
        this.activity = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        byte b = this.kind;
        ComponentActivity componentActivity = this.activity;
        switch (b) {
            case 0:
                int i = ComponentActivity.a;
                // Pending input events are cancelled on stop so none reach a decor view that is no
                // longer visible; a missing window or decor view is skipped.
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = componentActivity.getWindow();
                    if (window != null) {
                        View peekDecorView = window.peekDecorView();
                        if (peekDecorView != null) {
                            peekDecorView.cancelPendingInputEvents();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                ComponentActivity.i(componentActivity, source, event);
                return;
        }
    }
}
