package unnamed;

import com.vladsch.flexmark.ast.HardLineBreak;
import com.vladsch.flexmark.ast.HtmlEntity;
import com.vladsch.flexmark.ast.HtmlInline;
import com.vladsch.flexmark.ast.SoftLineBreak;
import com.vladsch.flexmark.ast.Text;
import com.vladsch.flexmark.ast.TextBase;
import com.vladsch.flexmark.ast.util.LineCollectingVisitor;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.ast.Visitor;

public final class LineCollectingVisitorDispatcher implements Visitor {

    public final LineCollectingVisitor visitor;
    public final byte mode;

    public LineCollectingVisitorDispatcher(LineCollectingVisitor visitor, byte mode) {
        this.mode = mode;
        this.visitor = visitor;
    }
    
    /**
     * The cast must match the mode, otherwise ClassCastException; modes above 4 expect
     * HardLineBreak.
     */
    @Override
	public void visit(Node node) {
		switch (this.mode) {
			case 0:
				LineCollectingVisitor.b(this.visitor, (Text) node);
				break;
			case 1:
				LineCollectingVisitor.f(this.visitor, (TextBase) node);
				break;
			case 2:
				LineCollectingVisitor.d(this.visitor, (HtmlEntity) node);
				break;
			case 3:
				LineCollectingVisitor.e(this.visitor, (HtmlInline) node);
				break;
			case 4:
				LineCollectingVisitor.a(this.visitor, (SoftLineBreak) node);
				break;
			default:
				LineCollectingVisitor.c(this.visitor, (HardLineBreak) node);
				break;
		}
	}
	
}
