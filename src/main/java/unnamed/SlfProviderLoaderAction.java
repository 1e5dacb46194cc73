package unnamed;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

import org.slf4j.LoggerFactory;
import org.slf4j.spi.SLF4JServiceProvider;

/**
 * Loads SLF4J service providers through the given class loader, for use under a privileged call.
 */
public final class SlfProviderLoaderAction implements PrivilegedAction {
    public final ClassLoader classLoader;
    
    public SlfProviderLoaderAction(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
    
    @Override
    public final Object run() {
        // Read only so LoggerFactory is initialized before the providers are loaded.
        byte initMarker = LoggerFactory.a;
        return ServiceLoader.load(SLF4JServiceProvider.class, this.classLoader);
    }
}
