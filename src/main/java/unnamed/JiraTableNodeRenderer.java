package unnamed;

import com.vladsch.flexmark.ext.tables.TableBlock;
import com.vladsch.flexmark.ext.tables.TableBody;
import com.vladsch.flexmark.ext.tables.TableCell;
import com.vladsch.flexmark.ext.tables.TableHead;
import com.vladsch.flexmark.ext.tables.TableRow;
import com.vladsch.flexmark.ext.tables.TableSeparator;
import com.vladsch.flexmark.ext.tables.internal.TableJiraRenderer;
import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;
import com.vladsch.flexmark.util.ast.Node;

public final class JiraTableNodeRenderer implements NodeRenderingHandler.CustomNodeRenderer {
    public final byte caseId;
    public final TableJiraRenderer renderer;

    public JiraTableNodeRenderer(TableJiraRenderer tableJiraRenderer, byte caseId) {
        this.caseId = caseId;
        this.renderer = tableJiraRenderer;
    }

    @Override
    public final void render(Node node, NodeRendererContext nodeRendererContext, HtmlWriter htmlWriter) {
        // Each caseId is bound to one table node type; the node is cast to that type, so
        // registering a handler with the wrong caseId for a node class throws ClassCastException.
        // Cases 0 to 4 cover block, head, separator, body and row; any other value treats the node
        // as a cell.
        switch (this.caseId) {
            case 0:
                TableJiraRenderer.a(this.renderer, (TableBlock) node, nodeRendererContext, htmlWriter);
                return;
            case 1:
                TableJiraRenderer.f(this.renderer, (TableHead) node, nodeRendererContext, htmlWriter);
                return;
            case 2:
                TableJiraRenderer.e(this.renderer, (TableSeparator) node, nodeRendererContext, htmlWriter);
                return;
            case 3:
                TableJiraRenderer.d(this.renderer, (TableBody) node, nodeRendererContext, htmlWriter);
                return;
            case 4:
                TableJiraRenderer.c(this.renderer, (TableRow) node, nodeRendererContext, htmlWriter);
                return;
            default:
                TableJiraRenderer.b(this.renderer, (TableCell) node, nodeRendererContext, htmlWriter);
                return;
        }
    }
}
