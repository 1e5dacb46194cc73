package unnamed;

import com.vladsch.flexmark.ast.AutoLink;
import com.vladsch.flexmark.ast.BlockQuote;
import com.vladsch.flexmark.ast.BulletList;
import com.vladsch.flexmark.ast.BulletListItem;
import com.vladsch.flexmark.ast.Code;
import com.vladsch.flexmark.ast.Emphasis;
import com.vladsch.flexmark.ast.FencedCodeBlock;
import com.vladsch.flexmark.ast.HardLineBreak;
import com.vladsch.flexmark.ast.Heading;
import com.vladsch.flexmark.ast.HtmlBlock;
import com.vladsch.flexmark.ast.HtmlCommentBlock;
import com.vladsch.flexmark.ast.HtmlInnerBlock;
import com.vladsch.flexmark.ast.HtmlInnerBlockComment;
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
import com.vladsch.flexmark.formatter.MarkdownWriter;
import com.vladsch.flexmark.formatter.NodeFormatterContext;
import com.vladsch.flexmark.formatter.NodeFormattingHandler;
import com.vladsch.flexmark.formatter.internal.CoreNodeFormatter;
import com.vladsch.flexmark.util.ast.BlankLine;
import com.vladsch.flexmark.util.ast.Document;
import com.vladsch.flexmark.util.ast.Node;

/**
 * Routes render() to one CoreNodeFormatter method chosen by mode (0 to 28). The node is cast to
 * the node type that goes with that mode, so the caller must pair each mode with the right node
 * class or get a ClassCastException.
 */
public final class CoreNodeRenderDispatcher implements NodeFormattingHandler.CustomNodeFormatter {
    public final byte mode;
    public final CoreNodeFormatter formatter;

    public CoreNodeRenderDispatcher(CoreNodeFormatter component1, byte component2) {
        mode = component2;
        formatter = component1;
    }

    @Override
    public final void render(Node node, NodeFormatterContext context, MarkdownWriter output) {
        byte mode = this.mode;
        CoreNodeFormatter formatter = this.formatter;
        switch (mode) {
            case 0 -> CoreNodeFormatter.L(formatter, (ImageRef) node, context, output);
            case 1 -> CoreNodeFormatter.k(formatter, (IndentedCodeBlock) node, context, output);
            case 2 -> CoreNodeFormatter.s(formatter, (AutoLink) node, context, output);
            case 3 -> CoreNodeFormatter.E(formatter, (Link) node, context, output);
            case 4 -> CoreNodeFormatter.q(formatter, (LinkRef) node, context, output);
            case 5 -> CoreNodeFormatter.J(formatter, (BulletList) node, context, output);
            case 6 -> CoreNodeFormatter.t(formatter, (OrderedList) node, context, output);
            case 7 -> CoreNodeFormatter.l(formatter, (BulletListItem) node, context, output);
            case 8 -> CoreNodeFormatter.z(formatter, (OrderedListItem) node, context, output);
            case 9 -> CoreNodeFormatter.w(formatter, (MailLink) node, context, output);
            // Mode 10 takes the node without a cast, so any Node type is accepted here.
            case 10 -> CoreNodeFormatter.B(formatter, node, context, output);
            case 11 -> CoreNodeFormatter.Q(formatter, (Paragraph) node, context, output);
            case 12 -> CoreNodeFormatter.g(formatter, (Reference) node, context, output);
            case 13 -> CoreNodeFormatter.I(formatter, (SoftLineBreak) node, context, output);
            case 14 -> CoreNodeFormatter.H(formatter, (BlankLine) node, context, output);
            case 15 -> CoreNodeFormatter.y(formatter, (StrongEmphasis) node, context, output);
            case 16 -> CoreNodeFormatter.P(formatter, (Text) node, context, output);
            case 17 -> CoreNodeFormatter.v(formatter, (TextBase) node, context, output);
            case 18 -> CoreNodeFormatter.D(formatter, (ThematicBreak) node, context, output);
            case 19 -> CoreNodeFormatter.e(formatter, (BlockQuote) node, context, output);
            case 20 -> CoreNodeFormatter.G(formatter, (Code) node, context, output);
            case 21 -> CoreNodeFormatter.f(formatter, (HtmlBlock) node, context, output);
            case 22 -> CoreNodeFormatter.u(formatter, (Document) node, context, output);
            case 23 -> CoreNodeFormatter.x(formatter, (Emphasis) node, context, output);
            case 24 -> CoreNodeFormatter.A(formatter, (FencedCodeBlock) node, context, output);
            case 25 -> CoreNodeFormatter.m(formatter, (HardLineBreak) node, context, output);
            case 26 -> CoreNodeFormatter.O(formatter, (Heading) node, context, output);
            case 27 -> CoreNodeFormatter.F(formatter, (HtmlCommentBlock) node, context, output);
            case 28 -> CoreNodeFormatter.i(formatter, (HtmlInnerBlock) node, context, output);
            // Every mode outside 0 to 28 ends up here and is treated as an HtmlInnerBlockComment.
            default -> CoreNodeFormatter.M(formatter, (HtmlInnerBlockComment) node, context, output);
        }
    }
}
