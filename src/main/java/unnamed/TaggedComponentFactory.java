package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class TaggedComponentFactory implements ComponentFactory {
    public final byte kind;
    public final String id;
    public final Object extra;

    public TaggedComponentFactory(byte kind, Object extra, String id) {
        this.kind = kind;
        this.id = id;
        this.extra = extra;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // A kind of 0 selects the monitor wrapper, and any other value selects the version
        // component. The type of extra must match the kind.
        byte tag = this.kind;
        Object extra = this.extra;
        String id = this.id;
        switch (tag) {
            case 0:
                // The extra value must be a Component here, or the cast throws at create time
                // rather than at construction.
                return ComponentMonitor.a(id, (Component) extra, container);
            default:
                // The extra value must be a VersionExtractor here.
                return LibraryVersionComponent.a(id, (LibraryVersionComponent.VersionExtractor) extra, container);
        }
    }
}
