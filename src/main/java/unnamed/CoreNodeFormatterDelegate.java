package unnamed;

import com.vladsch.flexmark.ast.HtmlEntity;
import com.vladsch.flexmark.ast.HtmlInline;
import com.vladsch.flexmark.ast.HtmlInlineComment;
import com.vladsch.flexmark.ast.Image;
import com.vladsch.flexmark.formatter.MarkdownWriter;
import com.vladsch.flexmark.formatter.NodeFormatterContext;
import com.vladsch.flexmark.formatter.NodeFormattingHandler;
import com.vladsch.flexmark.formatter.internal.CoreNodeFormatter;
import com.vladsch.flexmark.util.ast.Node;

public final class CoreNodeFormatterDelegate implements NodeFormattingHandler.CustomNodeFormatter {

    /**
     * Tags 0, 1 and 2 select the entity, inline HTML and comment renderers. Every other tag
     * renders an image.
     */
    public final byte tag;
    public final CoreNodeFormatter coreNodeFormatter;

    public CoreNodeFormatterDelegate(
            CoreNodeFormatter coreNodeFormatter,
            byte tag
    ) {
        this.tag = tag;
        this.coreNodeFormatter = coreNodeFormatter;
    }

    @Override
    public final void render(Node node, NodeFormatterContext context, MarkdownWriter markdown) {
        byte tag = this.tag;
        CoreNodeFormatter coreNodeFormatter = this.coreNodeFormatter;
        // The node must match the tag's node type, or the cast throws ClassCastException before
        // anything is written to the markdown output.
        switch (tag) {
            case 0:
                CoreNodeFormatter.j(coreNodeFormatter, (HtmlEntity) node, context, markdown);
                break;
            case 1:
                CoreNodeFormatter.n(coreNodeFormatter, (HtmlInline) node, context, markdown);
                break;
            case 2:
                CoreNodeFormatter.R(coreNodeFormatter, (HtmlInlineComment) node, context, markdown);
                break;
            default:
                CoreNodeFormatter.h(coreNodeFormatter, (Image) node, context, markdown);
                break;
        }
    }
}
