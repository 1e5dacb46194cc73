package unnamed;

import com.vladsch.flexmark.ast.BlockQuote;
import com.vladsch.flexmark.ast.BulletList;
import com.vladsch.flexmark.ast.BulletListItem;
import com.vladsch.flexmark.ast.FencedCodeBlock;
import com.vladsch.flexmark.ast.Heading;
import com.vladsch.flexmark.ast.HtmlBlock;
import com.vladsch.flexmark.ast.HtmlCommentBlock;
import com.vladsch.flexmark.ast.IndentedCodeBlock;
import com.vladsch.flexmark.ast.OrderedList;
import com.vladsch.flexmark.ast.OrderedListItem;
import com.vladsch.flexmark.ast.Paragraph;
import com.vladsch.flexmark.ast.Reference;
import com.vladsch.flexmark.ast.ThematicBreak;
import com.vladsch.flexmark.ast.util.BlockVisitor;
import com.vladsch.flexmark.util.ast.Document;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.ast.Visitor;

/**
 * Adapts one BlockVisitor to a single flexmark node type; kind picks the type, and it must match
 * the node class the dispatcher is registered for or the cast throws.
 */
public final class BlockVisitorDispatcher implements Visitor {
    public final byte kind;
    public final BlockVisitor visitor;

    public BlockVisitorDispatcher(BlockVisitor blockVisitor, byte b) {
        this.kind = b;
        this.visitor = blockVisitor;
    }

    @Override // com.vladsch.flexmark.util.ast.Visitor
    public final void visit(Node node) {
        // Kinds: 0 quote, 1 HTML comment, 2 indented code, 3 bullet item, 4 ordered item, 5
        // ordered list, 6 paragraph, 7 reference, 8 thematic break, 9 bullet list, 10 document, 11
        // fenced code, 12 heading.
        switch (this.kind) {
            case 0:
                final BlockQuote blockQuote = (BlockQuote) node;
                this.visitor.visit(blockQuote);
                return;
            case 1:
                final HtmlCommentBlock htmlCommentBlock = (HtmlCommentBlock) node;
                this.visitor.visit(htmlCommentBlock);
                return;
            case 2:
                final IndentedCodeBlock indentedCodeBlock = (IndentedCodeBlock) node;
                this.visitor.visit(indentedCodeBlock);
                return;
            case 3:
                final BulletListItem bulletListItem = (BulletListItem) node;
                this.visitor.visit(bulletListItem);
                return;
            case 4:
                final OrderedListItem orderedListItem = (OrderedListItem) node;
                this.visitor.visit(orderedListItem);
                return;
            case 5:
                final OrderedList orderedList = (OrderedList) node;
                this.visitor.visit(orderedList);
                return;
            case 6:
                final Paragraph paragraph = (Paragraph) node;
                this.visitor.visit(paragraph);
                return;
            case 7:
                final Reference reference = (Reference) node;
                this.visitor.visit(reference);
                return;
            case 8:
                final ThematicBreak thematicBreak = (ThematicBreak) node;
                this.visitor.visit(thematicBreak);
                return;
            case 9:
                final BulletList bulletList = (BulletList) node;
                this.visitor.visit(bulletList);
                return;
            case 10:
                final Document document = (Document) node;
                this.visitor.visit(document);
                return;
            case 11:
                final FencedCodeBlock fencedCodeBlock = (FencedCodeBlock) node;
                this.visitor.visit(fencedCodeBlock);
                return;
            case 12:
                final Heading heading = (Heading) node;
                this.visitor.visit(heading);
                return;
            // Any kind above 12 is treated as an HTML block.
            default:
                final HtmlBlock htmlBlock = (HtmlBlock) node;
                this.visitor.visit(htmlBlock);
                return;
        }
    }
}
