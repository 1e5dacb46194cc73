package unnamed;

import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.format.MarkdownTable;
import com.vladsch.flexmark.util.format.TableManipulator;

/**
 * TableManipulator that delegates entirely to TableManipulator.a.
 */
public final class MarkdownTableManipulator implements TableManipulator {
    @Override // com.vladsch.flexmark.util.format.TableManipulator
    public final void apply(MarkdownTable markdownTable, Node node) {
        TableManipulator.a(markdownTable, node);
    }
}
