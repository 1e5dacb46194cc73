package unnamed;

import java.nio.file.Path;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.file.PathUtils;

/**
 * Tests a file name taken from the stored path against each candidate string.
 */
public final class PathFilenamePredicate implements Predicate {
    public final Path path;

    public PathFilenamePredicate(Path path) {
        this.path = path;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object candidate) {
        String value = (String) candidate;
        return FilenameUtils.b(PathUtils.e(this.path), value);
    }
}
