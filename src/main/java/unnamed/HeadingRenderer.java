package unnamed;

import com.vladsch.flexmark.ast.Heading;
import com.vladsch.flexmark.formatter.MarkdownWriter;
import com.vladsch.flexmark.formatter.NodeFormatterContext;
import com.vladsch.flexmark.formatter.TranslatingSpanRender;
import com.vladsch.flexmark.formatter.internal.CoreNodeFormatter;

/**
 * Wraps a heading as a span renderer so the formatter can call back into CoreNodeFormatter with
 * the current context and writer.
 */
public final class HeadingRenderer implements TranslatingSpanRender {
    public final byte mode;
    public final Heading heading;

    public HeadingRenderer(Heading heading, byte mode) {
        this.mode = mode;
        this.heading = heading;
    }

    @Override
    public final void render(NodeFormatterContext nodeFormatterContext, MarkdownWriter markdownWriter) {
        // Mode 0 uses one formatter routine; any other mode uses the second, both given the same
        // heading, context and writer.
        switch (this.mode) {
            case 0:
                CoreNodeFormatter.p(this.heading, nodeFormatterContext, markdownWriter);
                break;
            default:
                CoreNodeFormatter.N(this.heading, nodeFormatterContext, markdownWriter);
                break;
        }
    }
}
