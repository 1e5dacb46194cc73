package unnamed;

import com.vladsch.flexmark.ast.HardLineBreak;
import com.vladsch.flexmark.ast.HtmlEntity;
import com.vladsch.flexmark.ast.Paragraph;
import com.vladsch.flexmark.ast.SoftLineBreak;
import com.vladsch.flexmark.ast.Text;
import com.vladsch.flexmark.ast.TextBase;
import com.vladsch.flexmark.ast.util.TextCollectingVisitor;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.ast.Visitor;

// The `kind` field selects which node type is passed on to the collector.
public final class TextNodeVisitor implements Visitor {
  public TextNodeVisitor(TextCollectingVisitor collector, byte kind) {
   this.kind = kind;
   this.collector = collector;
  }

  public final TextCollectingVisitor collector;
  public final byte kind;

  @Override
  public final void visit(Node node) {
    // Each kind casts the node to one flexmark type, so this visitor must be registered only for
    // the matching node class.
    switch (kind) {
      case 0:
        TextCollectingVisitor.d(collector, (Text) node);
        return;
      case 1:
        TextCollectingVisitor.f(collector, (TextBase) node);
        return;
      case 2:
        TextCollectingVisitor.e(collector, (HtmlEntity) node);
        return;
      case 3:
        TextCollectingVisitor.c(collector, (SoftLineBreak) node);
        return;
      case 4:
        TextCollectingVisitor.b(collector, (Paragraph) node);
        return;
      default:
        // Any kind from 5 upward is treated as a hard line break.
        TextCollectingVisitor.a(collector, (HardLineBreak) node);
        return;
    }
  }
}
