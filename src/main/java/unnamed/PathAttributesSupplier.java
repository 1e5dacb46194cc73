package unnamed;

import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import org.apache.commons.io.filefilter.PathVisitorFileFilter;
import org.apache.commons.io.function.IOSupplier;

/**
 * Supplier whose get always throws, with null, after calling PathVisitorFileFilter.f on the path;
 * the filter and attrs are not kept.
 */
public final class PathAttributesSupplier implements IOSupplier {

    public final Path path;

    public PathAttributesSupplier(PathVisitorFileFilter fileFilter, Path path, BasicFileAttributes attrs) {
        this.path = path;
    }

    @Override
    public final Object get() {
        PathVisitorFileFilter.f(this.path);
        throw null;
    }
}
