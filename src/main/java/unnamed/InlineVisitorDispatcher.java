package unnamed;

import com.vladsch.flexmark.ast.AutoLink;
import com.vladsch.flexmark.ast.Code;
import com.vladsch.flexmark.ast.Emphasis;
import com.vladsch.flexmark.ast.HardLineBreak;
import com.vladsch.flexmark.ast.HtmlEntity;
import com.vladsch.flexmark.ast.HtmlInline;
import com.vladsch.flexmark.ast.HtmlInlineComment;
import com.vladsch.flexmark.ast.Image;
import com.vladsch.flexmark.ast.ImageRef;
import com.vladsch.flexmark.ast.Link;
import com.vladsch.flexmark.ast.LinkRef;
import com.vladsch.flexmark.ast.MailLink;
import com.vladsch.flexmark.ast.SoftLineBreak;
import com.vladsch.flexmark.ast.StrongEmphasis;
import com.vladsch.flexmark.ast.Text;
import com.vladsch.flexmark.ast.util.InlineVisitor;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.ast.Visitor;

/**
 * {@code Visitor} that forwards a node to the {@code visit} overload of the wrapped
 * {@code InlineVisitor} chosen by {@code kind}.
 */
public final class InlineVisitorDispatcher implements Visitor {
    /**
     * Picks the InlineVisitor overload: 0 to 13 each name a node type, and any other value treats
     * the node as an HtmlEntity.
     */
    public final byte kind;
    public final InlineVisitor visitor;

    public InlineVisitorDispatcher(InlineVisitor inlineVisitor, byte b) {
        this.kind = b;
        this.visitor = inlineVisitor;
    }

    /**
     * The node is cast without a check, so a node whose type does not match kind throws
     * ClassCastException. Each dispatcher must be registered only for its own node class.
     */
    @Override
    public final void visit(Node node) {
        int i = this.kind;
        InlineVisitor inlineVisitor = this.visitor;
        switch (i) {
            case 0:
                inlineVisitor.visit((AutoLink) node);
                return;
            case 1:
                inlineVisitor.visit((HtmlInline) node);
                return;
            case 2:
                inlineVisitor.visit((HtmlInlineComment) node);
                return;
            case 3:
                inlineVisitor.visit((Image) node);
                return;
            case 4:
                inlineVisitor.visit((ImageRef) node);
                return;
            case 5:
                inlineVisitor.visit((Link) node);
                return;
            case 6:
                inlineVisitor.visit((LinkRef) node);
                return;
            case 7:
                inlineVisitor.visit((MailLink) node);
                return;
            case 8:
                inlineVisitor.visit((SoftLineBreak) node);
                return;
            case 9:
                inlineVisitor.visit((StrongEmphasis) node);
                return;
            case 10:
                inlineVisitor.visit((Text) node);
                return;
            case 11:
                inlineVisitor.visit((Code) node);
                return;
            case 12:
                inlineVisitor.visit((Emphasis) node);
                return;
            case 13:
                inlineVisitor.visit((HardLineBreak) node);
                return;
            default:
                inlineVisitor.visit((HtmlEntity) node);
                return;
        }
    }
}
