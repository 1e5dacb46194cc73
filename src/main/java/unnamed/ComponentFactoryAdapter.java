package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

public final class ComponentFactoryAdapter implements ComponentFactory {
    public final byte kind;
    public final Object target;

    public ComponentFactoryAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Kinds 0 and 1 expect a Qualified target and other kinds a CrashlyticsRegistrar; a
        // mismatch throws ClassCastException at creation.
        switch (this.kind) {
            case 0:
                return DefaultHeartBeatController.c((Qualified) this.target, componentContainer);
            case 1:
                return FirebaseMessagingRegistrar.a((Qualified) this.target, componentContainer);
            default:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) this.target, componentContainer);
        }
    }
}
