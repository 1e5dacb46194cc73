package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adds the menu provider while the owner's lifecycle is at or above minState and removes it below,
 * re-running the host's invalidation runnable on each change.
 */
public final class MenuProviderLifecycleObserver implements LifecycleEventObserver {
    public final MenuHostHelper menuHostHelper;
    public final Lifecycle.State minState;
    public final MenuProvider menuProvider;

    public MenuProviderLifecycleObserver(MenuHostHelper menuHostHelper, Lifecycle.State state, MenuProvider menuProvider) {
        this.menuHostHelper = menuHostHelper;
        this.minState = state;
        this.menuProvider = menuProvider;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void d(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        MenuHostHelper menuHostHelper = this.menuHostHelper;
        Runnable runnable = menuHostHelper.a;
        CopyOnWriteArrayList copyOnWriteArrayList = menuHostHelper.b;
        Lifecycle.Event.Companion companion = Lifecycle.Event.Companion;
        Lifecycle.State state = this.minState;
        companion.getClass();
        // The upward event into minState adds the provider; the downward event out of it removes
        // it.
        if (event == Lifecycle.Event.Companion.b(state)) {
            copyOnWriteArrayList.add(this.menuProvider);
            runnable.run();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            menuHostHelper.c(this.menuProvider);
        } else if (event == Lifecycle.Event.Companion.a(state)) {
            copyOnWriteArrayList.remove(this.menuProvider);
            runnable.run();
        }
    }
}
