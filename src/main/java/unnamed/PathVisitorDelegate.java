package unnamed;

import java.io.IOException;
import java.nio.file.Path;

import org.apache.commons.io.file.SimplePathVisitor;
import org.apache.commons.io.function.IOBiFunction;

/**
 * Passes a path visit to one of two visitor methods: mode 0 to a, any other mode to b.
 */
public final class PathVisitorDelegate implements IOBiFunction {
    public final byte mode;
    public final SimplePathVisitor visitor;

    public PathVisitorDelegate(SimplePathVisitor simplePathVisitor, byte mode) {
        this.mode = mode;
        this.visitor = simplePathVisitor;
    }

    @Override
    public final Object apply(Object pathArg, IOException ioException) throws IOException {
        Path path = (Path) pathArg;
        Object result;
        switch (this.mode) {
            case 0: {
                int visitorStatic = SimplePathVisitor.b;
                result = this.visitor.a(path, ioException);
                break;
            }
            default: {
                int visitorStatic = SimplePathVisitor.b;
                result = this.visitor.b(path, ioException);
                break;
            }
        }
        return result;
    }
}
