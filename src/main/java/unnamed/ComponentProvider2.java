package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

/**
 * Two ways to build a value from the registrar, chosen by kind; both are resolved lazily when get
 * is called.
 */
public final class ComponentProvider2 implements Provider {
    public final byte kind;
    public final ComponentRegistrar registrar;

    public ComponentProvider2(ComponentRegistrar componentRegistrar, byte kind) {
        this.kind = kind;
        this.registrar = componentRegistrar;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        ComponentRegistrar componentRegistrar = this.registrar;
        switch (kind) {
            case 0:
                return ComponentRuntime.c(componentRegistrar);
            default:
                return ComponentRuntime.Builder.a(componentRegistrar);
        }
    }
}
