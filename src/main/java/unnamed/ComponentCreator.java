package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Firebase component factory; kind picks which Component helper builds the instance, and values
 * above 3 use Component.a.
 */
public final class ComponentCreator implements ComponentFactory {
    public final Object source;
    public final byte kind;

    public ComponentCreator(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Object source = this.source;
        switch (kind) {
            case 0:
                return Component.c(source, componentContainer);
            case 1:
                return Component.e(source, componentContainer);
            case 2:
                return Component.d(source, componentContainer);
            case 3:
                return Component.b(source, componentContainer);
            default:
                return Component.a(source, componentContainer);
        }
    }
}
