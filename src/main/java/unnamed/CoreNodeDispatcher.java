package unnamed;

import com.vladsch.flexmark.ast.AutoLink;
import com.vladsch.flexmark.ast.BlockQuote;
import com.vladsch.flexmark.ast.BulletList;
import com.vladsch.flexmark.ast.BulletListItem;
import com.vladsch.flexmark.ast.Code;
import com.vladsch.flexmark.ast.CodeBlock;
import com.vladsch.flexmark.ast.Emphasis;
import com.vladsch.flexmark.ast.FencedCodeBlock;
import com.vladsch.flexmark.ast.HardLineBreak;
import com.vladsch.flexmark.ast.Heading;
import com.vladsch.flexmark.ast.HtmlEntity;
import com.vladsch.flexmark.ast.HtmlInline;
import com.vladsch.flexmark.ast.HtmlInlineComment;
import com.vladsch.flexmark.ast.HtmlInnerBlockComment;
import com.vladsch.flexmark.ast.Image;
import com.vladsch.flexmark.ast.ImageRef;
import com.vladsch.flexmark.ast.IndentedCodeBlock;
import com.vladsch.flexmark.ast.Link;
import com.vladsch.flexmark.ast.LinkRef;
import com.vladsch.flexmark.ast.MailLink;
import com.vladsch.flexmark.ast.OrderedList;
import com.vladsch.flexmark.ast.OrderedListItem;
import com.vladsch.flexmark.ast.Paragraph;
import com.vladsch.flexmark.ast.Reference;
import com.vladsch.flexmark.ast.SoftLineBreak;
import com.vladsch.flexmark.ast.StrongEmphasis;
import com.vladsch.flexmark.ast.Text;
import com.vladsch.flexmark.ast.TextBase;
import com.vladsch.flexmark.ast.ThematicBreak;
import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.CoreNodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;
import com.vladsch.flexmark.util.ast.Document;
import com.vladsch.flexmark.util.ast.Node;

/**
 * One class covers thirty node renderers. Kind picks the node type cast before calling the
 * matching render overload. Each kind from 0 to 28 maps to one type, and every other value falls
 * through to AutoLink.
 */
public final class CoreNodeDispatcher implements NodeRenderingHandler.CustomNodeRenderer {
    public final byte kind;
    public final CoreNodeRenderer renderer;

    public CoreNodeDispatcher(CoreNodeRenderer coreNodeRenderer, byte kind) {
        this.kind = kind;
        this.renderer = coreNodeRenderer;
    }

    @Override
    public final void render(Node node, NodeRendererContext nodeRendererContext, HtmlWriter htmlWriter) {
        // The kind must match the node type this handler was registered for. A mismatch throws
        // ClassCastException at the cast, not at registration.
        switch (this.kind) {
            case 0:
                this.renderer.render((HtmlInnerBlockComment) node, nodeRendererContext, htmlWriter);
                return;
            case 1:
                this.renderer.render((HtmlEntity) node, nodeRendererContext, htmlWriter);
                return;
            case 2:
                this.renderer.render((HtmlInline) node, nodeRendererContext, htmlWriter);
                return;
            case 3:
                this.renderer.render((HtmlInlineComment) node, nodeRendererContext, htmlWriter);
                return;
            case 4:
                this.renderer.render((Image) node, nodeRendererContext, htmlWriter);
                return;
            case 5:
                this.renderer.render((ImageRef) node, nodeRendererContext, htmlWriter);
                return;
            case 6:
                this.renderer.render((IndentedCodeBlock) node, nodeRendererContext, htmlWriter);
                return;
            case 7:
                this.renderer.render((BlockQuote) node, nodeRendererContext, htmlWriter);
                return;
            case 8:
                this.renderer.render((Link) node, nodeRendererContext, htmlWriter);
                return;
            case 9:
                this.renderer.render((LinkRef) node, nodeRendererContext, htmlWriter);
                return;
            case 10:
                this.renderer.render((BulletListItem) node, nodeRendererContext, htmlWriter);
                return;
            case 11:
                this.renderer.render((OrderedListItem) node, nodeRendererContext, htmlWriter);
                return;
            case 12:
                this.renderer.render((MailLink) node, nodeRendererContext, htmlWriter);
                return;
            case 13:
                this.renderer.render((OrderedList) node, nodeRendererContext, htmlWriter);
                return;
            case 14:
                this.renderer.render((Paragraph) node, nodeRendererContext, htmlWriter);
                return;
            case 15:
                this.renderer.render((Reference) node, nodeRendererContext, htmlWriter);
                return;
            case 16:
                this.renderer.render((SoftLineBreak) node, nodeRendererContext, htmlWriter);
                return;
            case 17:
                this.renderer.render((StrongEmphasis) node, nodeRendererContext, htmlWriter);
                return;
            case 18:
                this.renderer.render((BulletList) node, nodeRendererContext, htmlWriter);
                return;
            case 19:
                this.renderer.render((Text) node, nodeRendererContext, htmlWriter);
                return;
            case 20:
                // TextBase has its own slot apart from Text (19), so each class is routed to its
                // own overload.
                this.renderer.render((TextBase) node, nodeRendererContext, htmlWriter);
                return;
            case 21:
                this.renderer.render((ThematicBreak) node, nodeRendererContext, htmlWriter);
                return;
            case 22:
                this.renderer.render((Code) node, nodeRendererContext, htmlWriter);
                return;
            case 23:
                this.renderer.render((CodeBlock) node, nodeRendererContext, htmlWriter);
                return;
            case 24:
                this.renderer.render((Document) node, nodeRendererContext, htmlWriter);
                return;
            case 25:
                this.renderer.render((Emphasis) node, nodeRendererContext, htmlWriter);
                return;
            case 26:
                this.renderer.render((FencedCodeBlock) node, nodeRendererContext, htmlWriter);
                return;
            case 27:
                this.renderer.render((HardLineBreak) node, nodeRendererContext, htmlWriter);
                return;
            case 28:
                this.renderer.render((Heading) node, nodeRendererContext, htmlWriter);
                return;
            // Any value above 28 lands here, so an unknown kind renders as AutoLink and does not
            // fail.
            default:
                this.renderer.render((AutoLink) node, nodeRendererContext, htmlWriter);
                return;
        }
    }
}
