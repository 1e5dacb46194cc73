package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collections;

/**
 * One Provider class serves several suppliers, selected by the type code given at construction.
 */
public final class SwitchProvider implements Provider {
    public final byte type;

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.type) {
            case 0:
                return Collections.EMPTY_SET;
            case 1:
                return ExecutorsRegistrar.f();
            case 2:
                return ExecutorsRegistrar.c();
            case 3:
                return ExecutorsRegistrar.h();
            case 4:
                return ExecutorsRegistrar.b();
            case 5:
                return FirebaseMessaging.l();
            // Any code other than 0 to 5 falls through to this branch, including negative bytes.
            default:
                return FirebaseMessaging.f();
        }
    }

    public SwitchProvider(byte type) {
        this.type = type;
    }
}
