package unnamed;

import java.io.IOException;
import java.nio.file.Path;

import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.AgeFileFilter;
import org.apache.commons.io.filefilter.EmptyFileFilter;
import org.apache.commons.io.filefilter.HiddenFileFilter;
import org.apache.commons.io.filefilter.SizeFileFilter;
import org.apache.commons.io.function.IOSupplier;

/**
 * Defers one filter check on a path as an IOSupplier so the I/O exception surfaces at get(); kind
 * must match the filter's concrete class or the cast fails.
 */
public final class FileFilterSupplier implements IOSupplier {
    public final byte kind;
    public final AbstractFileFilter filter;
    public final Path path;

    public FileFilterSupplier(AbstractFileFilter abstractFileFilter, Path path, byte b) {
        this.kind = b;
        this.filter = abstractFileFilter;
        this.path = path;
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Object get() throws IOException {
        switch (this.kind) {
            case 0:
                // The age filter is given a value that PathUtils derives from the path, not the
                // path itself.
                return ((AgeFileFilter) this.filter).d(PathUtils.h(this.path));
            case 1:
                return ((EmptyFileFilter) this.filter).f(this.path);
            case 2:
                return ((HiddenFileFilter) this.filter).f(this.path);
            // Any kind other than 0, 1 or 2 is treated as a size filter.
            default:
                return ((SizeFileFilter) this.filter).f(this.path);
        }
    }
}
