package unnamed;

import java.io.File;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * Kind 0 treats the tested object as an IOFileFilter applied to the file; any other kind treats it
 * as a wildcard pattern matched against the file's name.
 */
public final class FileFilterPredicate implements Predicate {
    // selects whether a file filter or a name pattern is tested
    public final byte kind;
    public final File file;

    public FileFilterPredicate(File file, byte b) {
        this.kind = b;
        this.file = file;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((IOFileFilter) obj).accept(this.file);
            default:
                String[] constants = FilenameUtils.a;
                IOCase ioCase = IOCase.SENSITIVE;
                // Matching uses the file's name only, not its path.
                return FilenameUtils.b(this.file.getName(), (String) obj);
        }
    }
}
