package unnamed;

import com.vladsch.flexmark.util.format.MarkdownTable;
import com.vladsch.flexmark.util.format.TableRow;
import com.vladsch.flexmark.util.format.TableRowManipulator;

import java.util.ArrayList;
import java.util.function.BiFunction;

/**
 * Kind 0 uses one table formatting routine, any other kind the alternate; both get the same
 * widths, alignments and padding function.
 */
public final class MarkdownTableRowManipulator implements TableRowManipulator {

    public final byte kind;
    public final int[] columnWidths;
    public final Integer[] columnAlignments;
    public final BiFunction paddingFunction;

    public MarkdownTableRowManipulator(int[] columnWidths, Integer[] columnAlignments, BiFunction paddingFunction, byte b) {
        this.kind = b;
        this.columnWidths = columnWidths;
        this.columnAlignments = columnAlignments;
        this.paddingFunction = paddingFunction;
    }

    @Override
    public final int apply(TableRow row, int rowIndex, ArrayList rows, int sectionRowIndex) {
        byte b = this.kind;
        int[] widths = this.columnWidths;
        Integer[] alignments = this.columnAlignments;
        BiFunction function = this.paddingFunction;
        switch (b) {
            case 0:
                return MarkdownTable.g(widths, alignments, function, row, rowIndex, rows, sectionRowIndex);
            default:
                return MarkdownTable.d(widths, alignments, function, row, rowIndex, rows, sectionRowIndex);
        }
    }




}
