package unnamed;

import com.vladsch.flexmark.ext.tables.TableBlock;
import com.vladsch.flexmark.ext.tables.TableBody;
import com.vladsch.flexmark.ext.tables.TableCaption;
import com.vladsch.flexmark.ext.tables.TableCell;
import com.vladsch.flexmark.ext.tables.TableHead;
import com.vladsch.flexmark.ext.tables.TableRow;
import com.vladsch.flexmark.ext.tables.TableSeparator;
import com.vladsch.flexmark.ext.tables.TableVisitor;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.ast.Visitor;

/**
 * Sends a generic flexmark visit to the TableVisitor overload chosen by kind. The cast fails if a
 * node reaches an adapter of the wrong kind.
 */
public final class TableVisitorAdapter implements Visitor {

    public final TableVisitor visitor;

    public TableVisitorAdapter(TableVisitor tableVisitor, byte b) {
        this.kind = b;
        this.visitor = tableVisitor;
    }

    public final byte kind;

    @Override
    public final void visit(Node node) {
        TableVisitor visitor;
        visitor = this.visitor;
        switch (kind) {
            case 0:
                visitor.visit((TableBlock) node);
                break;
            case 1:
                visitor.visit((TableHead) node);
                break;
            case 2:
                visitor.visit((TableSeparator) node);
                break;
            case 3:
                visitor.visit((TableBody) node);
                break;
            case 4:
                visitor.visit((TableRow) node);
                break;
            case 5:
                visitor.visit((TableCell) node);
                break;
            // Any kind above 5 is treated as a caption.
            default:
                visitor.visit((TableCaption) node);
                break;
        }
    }
}
