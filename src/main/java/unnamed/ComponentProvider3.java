package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

/**
 * Lazy provider for Firebase components; kind selects the factory, and source and extra must match
 * the casts for that kind.
 */
public final class ComponentProvider3 implements Provider {
    public final byte kind;
    public final Object extra;
    public final Object source;

    public ComponentProvider3(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        this.source = obj;
        this.extra = obj2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ComponentRuntime.a((ComponentRuntime) this.source, (Component) this.extra);
            case 1:
                return DefaultHeartBeatController.b((Context) this.source, (String) this.extra);
            // Any kind other than 0 or 1 is treated as the FirebaseApp case.
            default:
                return FirebaseApp.b((FirebaseApp) this.source, (Context) this.extra);
        }
    }
}
