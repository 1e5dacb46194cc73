package unnamed;

import com.vladsch.flexmark.ast.HtmlBlock;
import com.vladsch.flexmark.ast.HtmlCommentBlock;
import com.vladsch.flexmark.ast.HtmlInnerBlock;
import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.CoreNodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;
import com.vladsch.flexmark.util.ast.Node;

/**
 * Sends a node to the core renderer overload for its HTML type; kind must match the node class or
 * the cast fails.
 */
public final class HtmlNodeRenderer implements NodeRenderingHandler.CustomNodeRenderer {
    public final byte kind;
    public final CoreNodeRenderer renderer;

    public HtmlNodeRenderer(CoreNodeRenderer coreNodeRenderer, byte kind) {
        this.kind = kind;
        this.renderer = coreNodeRenderer;
    }

    @Override
    public final void render(Node node, NodeRendererContext nodeRendererContext, HtmlWriter htmlWriter) {
        switch (this.kind) {
            case 0:
                this.renderer.render((HtmlBlock) node, nodeRendererContext, htmlWriter);
                return;
            case 1:
                this.renderer.render((HtmlCommentBlock) node, nodeRendererContext, htmlWriter);
                return;
            // Any kind other than 0 or 1 is treated as an inner HTML block.
            default:
                this.renderer.render((HtmlInnerBlock) node, nodeRendererContext, htmlWriter);
                return;
        }
    }
}
