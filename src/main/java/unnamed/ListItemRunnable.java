package unnamed;

import com.vladsch.flexmark.ast.ListItem;
import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.CoreNodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;

/**
 * A Runnable that forwards to one of two renderer callbacks, chosen by type.
 */
public final class ListItemRunnable implements Runnable {
    public final byte type;
    public final NodeRendererContext context;
    public final HtmlWriter writer;
    public final ListItem item;

    public ListItemRunnable(HtmlWriter htmlWriter, ListItem listItem, NodeRendererContext nodeRendererContext, byte b) {
        this.type = b;
        this.writer = htmlWriter;
        this.item = listItem;
        this.context = nodeRendererContext;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                CoreNodeRenderer.j(this.writer, this.item, this.context);
                return;
            // Every non-zero type takes this branch.
            default:
                CoreNodeRenderer.e(this.writer, this.item, this.context);
                return;
        }
    }
}
