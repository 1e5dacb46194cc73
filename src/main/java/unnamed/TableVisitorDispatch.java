package unnamed;

import com.vladsch.flexmark.ext.tables.TableBlock;
import com.vladsch.flexmark.ext.tables.TableBody;
import com.vladsch.flexmark.ext.tables.TableCaption;
import com.vladsch.flexmark.ext.tables.TableCell;
import com.vladsch.flexmark.ext.tables.TableExtractingVisitor;
import com.vladsch.flexmark.ext.tables.TableHead;
import com.vladsch.flexmark.ext.tables.TableRow;
import com.vladsch.flexmark.ext.tables.TableSeparator;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.ast.Visitor;

/**
 * Routes a visited flexmark table node to the matching TableExtractingVisitor handler: 0 block, 1
 * head, 2 separator, 3 body, 4 row, 5 cell, and others caption.
 */
public final class TableVisitorDispatch implements Visitor {
    public final byte mode;
    public final TableExtractingVisitor visitor;

    public TableVisitorDispatch(final TableExtractingVisitor visitor, final byte b) {
        this.mode = b;
        this.visitor = visitor;
    }

    @Override
    public final void visit(final Node node) {
        // Each instance must receive only its own node class. Any other node type makes the cast
        // throw ClassCastException.
        switch (mode) {
            case 0: {
                TableExtractingVisitor.a(visitor, (TableBlock)node);
                break;
            }
            case 1: {
                TableExtractingVisitor.e(visitor, (TableHead)node);
                break;
            }
            case 2: {
                TableExtractingVisitor.g(visitor, (TableSeparator)node);
                break;
            }
            case 3: {
                TableExtractingVisitor.c(visitor, (TableBody)node);
                break;
            }
            case 4: {
                TableExtractingVisitor.f(visitor, (TableRow)node);
                break;
            }
            case 5: {
                TableExtractingVisitor.b(visitor, (TableCell)node);
                break;
            }
            default: {
                TableExtractingVisitor.d(visitor, (TableCaption)node);
                break;
            }
        }
    }
}
