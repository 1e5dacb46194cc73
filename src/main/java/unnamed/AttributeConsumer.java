package unnamed;

import com.vladsch.flexmark.ast.util.AttributeProviderAdapter;
import com.vladsch.flexmark.ast.util.AttributeProvidingHandler;
import com.vladsch.flexmark.html.renderer.AttributablePart;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.html.MutableAttributeImpl;
import com.vladsch.flexmark.util.html.MutableAttributes;
import com.vladsch.flexmark.util.visitor.AstAction;
import com.vladsch.flexmark.util.visitor.AstActionHandler;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

/**
 * BiConsumer that routes to one of four flexmark helpers by mode; target and argument must have
 * the types each branch casts to.
 */
public final class AttributeConsumer implements BiConsumer {
    public final byte mode;
    public final Object target;
    public final Object argument;

    public AttributeConsumer(Object obj, Object obj2, byte b) {
        this.mode = b;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        byte b = this.mode;
        Object obj3 = this.argument;
        Object obj4 = this.target;
        switch (b) {
            case 0:
                // Mode 0 dispatches an AST action for a node, using the captured array and
                // function.
                AstActionHandler.a((Object[]) obj4, (BiFunction) obj3, obj, (AstAction) obj2);
                return;
            case 1:
                AttributeProviderAdapter.b((AttributablePart) obj4, (MutableAttributes) obj3, (Node) obj, (AttributeProvidingHandler.AttributeProvidingVisitor) obj2);
                return;
            case 2:
                // Modes 2 and default both pass the key and value strings to MutableAttributeImpl
                // helpers, with different captured state.
                MutableAttributeImpl.b((MutableAttributeImpl) obj4, (Map) obj3, (String) obj, (String) obj2);
                return;
            default:
                MutableAttributeImpl.a((Map) obj4, (boolean[]) obj3, (String) obj, (String) obj2);
                return;
        }
    }
}
