package unnamed;

import com.vladsch.flexmark.ast.Heading;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.ast.Visitor;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Visitor with two modes: kind 0 collects headings into a list, any other kind forwards each node
 * to a consumer.
 */
public final class HeadingCollectingVisitor implements Visitor {
    public final byte kind;
    public final Object target;

    public HeadingCollectingVisitor(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // com.vladsch.flexmark.util.ast.Visitor
    public final void visit(Node node) {
        // The target's type must match the kind, or the cast throws ClassCastException on the
        // first visit.
        switch (this.kind) {
            case 0:
                ((ArrayList) this.target).add((Heading) node);
                return;
            default:
                ((Consumer) this.target).accept(node);
                return;
        }
    }
}
