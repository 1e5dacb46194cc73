package unnamed;

import com.vladsch.flexmark.ext.tables.TableBlock;
import com.vladsch.flexmark.ext.tables.TableBody;
import com.vladsch.flexmark.ext.tables.TableCaption;
import com.vladsch.flexmark.ext.tables.TableCell;
import com.vladsch.flexmark.ext.tables.TableHead;
import com.vladsch.flexmark.ext.tables.TableRow;
import com.vladsch.flexmark.ext.tables.TableSeparator;
import com.vladsch.flexmark.ext.tables.internal.TableNodeRenderer;
import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;
import com.vladsch.flexmark.util.ast.Node;

/**
 * Routes every table node type to one renderer method through a single class, chosen by kind. kind
 * must match the node type: 0 block, 1 head, 2 separator, 3 body, 4 row, 5 cell, and anything else
 * caption.
 */
public final class TableNodeDispatcher implements NodeRenderingHandler.CustomNodeRenderer {
    public final byte kind;
    public final TableNodeRenderer tableRenderer;

    public TableNodeDispatcher(TableNodeRenderer tableNodeRenderer, byte kind) {
        this.kind = kind;
        this.tableRenderer = tableNodeRenderer;
    }

    @Override // com.vladsch.flexmark.html.renderer.NodeRenderingHandler.CustomNodeRenderer
    public final void render(Node node, NodeRendererContext nodeRendererContext, HtmlWriter htmlWriter) {
        byte kind = this.kind;
        TableNodeRenderer tableNodeRenderer = this.tableRenderer;
        // The cast in each case throws ClassCastException if kind was paired with the wrong node
        // type.
        switch (kind) {
            case 0:
                TableNodeRenderer.d(tableNodeRenderer, (TableBlock) node, nodeRendererContext, htmlWriter);
                break;
            case 1:
                TableNodeRenderer.k(tableNodeRenderer, (TableHead) node, nodeRendererContext, htmlWriter);
                break;
            case 2:
                TableNodeRenderer.a(tableNodeRenderer, (TableSeparator) node, nodeRendererContext, htmlWriter);
                break;
            case 3:
                TableNodeRenderer.f(tableNodeRenderer, (TableBody) node, nodeRendererContext, htmlWriter);
                break;
            case 4:
                TableNodeRenderer.l(tableNodeRenderer, (TableRow) node, nodeRendererContext, htmlWriter);
                break;
            case 5:
                TableNodeRenderer.g(tableNodeRenderer, (TableCell) node, nodeRendererContext, htmlWriter);
                break;
            // Any kind outside 0 to 5 falls here, so a caption renderer must only be registered
            // with a kind above 5.
            default:
                TableNodeRenderer.b(tableNodeRenderer, (TableCaption) node, nodeRendererContext, htmlWriter);
                break;
        }
    }
}
