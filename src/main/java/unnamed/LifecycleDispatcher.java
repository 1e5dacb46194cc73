package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDispatcher implements LifecycleEventObserver {
    public final byte kind;
    public final Object first;
    public final Object second;

    public LifecycleDispatcher(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Kind 0 hands the event to ComponentActivity for the back dispatcher; any other kind
        // removes the menu provider.
        switch (this.kind) {
            case 0:
                // ComponentActivity's own observer (private there): on ON_CREATE the dispatcher
                // takes the activity's back-invoked dispatcher (API 33+).
                if (event == Lifecycle.Event.ON_CREATE && android.os.Build.VERSION.SDK_INT >= 33) {
                    ((OnBackPressedDispatcher) this.first).setOnBackInvokedDispatcher(((ComponentActivity) this.second).getOnBackInvokedDispatcher());
                }
                return;
            default:
                MenuHostHelper menuHostHelper = (MenuHostHelper) this.first;
                MenuProvider menuProvider = (MenuProvider) this.second;
                // The provider is removed only on ON_DESTROY, so it lives as long as its
                // lifecycle.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    menuHostHelper.removeMenuProvider(menuProvider);
                    return;
                }
                return;
        }
    }
}
