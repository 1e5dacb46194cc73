package unnamed;

import androidx.lifecycle.FastSafeIterableMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class LifecycleSyncFunction implements Function1 {

    public final LifecycleOwner owner;
    public final LifecycleRegistry registry;
    public final byte kind;

    public LifecycleSyncFunction(LifecycleRegistry registry, LifecycleOwner owner, byte kind) {
        this.kind = kind;
        this.registry = registry;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object input) {
        ArrayList states;
        byte kind = this.kind ;
        Unit dflt = Unit.INSTANCE;
        LifecycleOwner owner = this.owner;
        LifecycleRegistry registry = this.registry;
        Map.Entry entry = (Map.Entry) input;

        // Kind 0 lowers the observer's state and any other kind raises it.
        if(kind == 0) {
            LifecycleObserver observer = (LifecycleObserver) entry.getKey();
            LifecycleRegistry.ObserverWithState value = (LifecycleRegistry.ObserverWithState) entry.getValue();
            // moves the observer down one event at a time until it matches the registry state
            while(true) {
                states = registry.h;
                // The loop stops once the observer reaches the target, or when the registry flag
                // is set, or when the observer is removed in between, which the map check catches.
                if(value.a.compareTo(registry.i) <= 0 || registry.g) {
                    return dflt;
                }

                FastSafeIterableMap observerMap = registry.c;
                if(!observerMap.a.c(observer)) {
                    return dflt;
                }

                Lifecycle.Event.Companion companion = Lifecycle.Event.Companion;
                Lifecycle.State var13 = value.a;
                Lifecycle.Event downEvent = companion.a(var13);
                if(downEvent == null) {
                    break;
                }

                // The state is pushed during dispatch and popped afterwards, so observers added
                // from callbacks see the state in transition.
                states.add(downEvent.a());
                value.a(owner, downEvent);
                CollectionsKt.removeLast(states);
            }
            // This is reached only when no down event exists from the current state, which should
            // not happen while it is above the target.
            AeadParamsSupplier.throwIllegalStateWithObject(value.a, "no event down from ");
            dflt = null;
            return dflt;
        }

        LifecycleObserver observer = (LifecycleObserver) entry.getKey();
        LifecycleRegistry.ObserverWithState value = (LifecycleRegistry.ObserverWithState) entry.getValue();
        // moves the observer up one event at a time until it matches the registry state
        while(true) {
            states = registry.h;
            if(value.a.compareTo(registry.i) >= 0 || registry.g) {
                return dflt;
            }

            FastSafeIterableMap observerMap = registry.c;
            if(!observerMap.a.c(observer)) {
                return dflt;
            }

            states.add(value.a);
            Lifecycle.Event.Companion companion = Lifecycle.Event.Companion;
            Lifecycle.State var7 = value.a;

            // Ordinals 1 to 3 are taken here as INITIALIZED, CREATED and STARTED; any other state
            // has no up event, so the loop breaks and an exception is thrown.
            int var8 = var7.ordinal();
            Lifecycle.Event event;
            // INITIALIZED, CREATED and STARTED each have one event leading a state up
            switch(var8){
                case 1:
                    event = Lifecycle.Event.ON_CREATE;
                    break;
                case 2:
                    event = Lifecycle.Event.ON_START;
                    break;
                case 3:
                    event = Lifecycle.Event.ON_RESUME;
                    break;
                default:
                    event = null;
                    break;
            }

            if(event == null) {
                break;
            }

            value.a(owner, event);
            CollectionsKt.removeLast(states);
        }
        AeadParamsSupplier.throwIllegalStateWithObject(value.a, "no event up from ");
        dflt = null;
        return dflt;
    }
}
