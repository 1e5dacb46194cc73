package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

/**
 * Deferred provider. Kind 0 runs component discovery for a String argument; any other kind gets
 * FirebaseInstallations for a FirebaseApp. Nothing is cached here, so each get() calls again.
 */
public final class ComponentProvider implements Provider {
    public final byte kind;
    public final Object argument;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ComponentDiscovery.a((String) this.argument);
            default:
                return FirebaseInstallations.e((FirebaseApp) this.argument);
        }
    }

    public ComponentProvider(Object obj, byte kind) {
        this.kind = kind;
        this.argument = obj;
    }
}
