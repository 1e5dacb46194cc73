package unnamed;

import androidx.core.util.Consumer;
import androidx.javascriptengine.TerminationInfo;

import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.ast.NodeVisitor;
import com.vladsch.flexmark.util.ast.Visitor;

import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

/**
 * Kind 0 treats payload as TerminationInfo and hands an action built from it and the Consumer to
 * the Executor in obj2. Any other kind passes the NodeVisitor payload, Node and Visitor to
 * NodeVisitor.b. A payload of the wrong type fails with ClassCastException.
 */
public final class DispatchBiConsumer implements BiConsumer {
    public final byte kind;
    public final Object payload;

    public DispatchBiConsumer(Object obj, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        if (this.kind != 0) {
            NodeVisitor.b((NodeVisitor) this.payload, (Node) obj, (Visitor) obj2);
        } else {
            ((Executor) obj2).execute(new ScrollToErrorAction((Consumer) obj, (TerminationInfo) this.payload, (byte) 27));
        }
    }
}
