package unnamed;

import com.vladsch.flexmark.util.format.MarkdownTable;
import com.vladsch.flexmark.util.format.TableRow;
import com.vladsch.flexmark.util.format.TableRowManipulator;

import java.util.ArrayList;

/**
 * Applies one of MarkdownTable's row manipulations, chosen by {@code kind}.
 */
public final class TableRowApplier
    implements TableRowManipulator {

  public final byte kind;

  public final int first;

  public final int second;

  public TableRowApplier(int i, int i2, byte b) {
    this.kind = b;
    this.first = i;
    this.second = i2;
  }

  @Override
  public final int apply(TableRow tableRow, int i, ArrayList arrayList, int i2) {
    // kind 0 uses MarkdownTable.h, 1 uses j, and any other value uses c. first and second always
    // go ahead of the row arguments.
    if (this.kind == 0) {
      return MarkdownTable.h(this.first, this.second, tableRow, i, arrayList, i2);
    }
    if (this.kind == 1) {
      return MarkdownTable.j(this.first, this.second, tableRow, i, arrayList, i2);
    }
    return MarkdownTable.c(this.first, this.second, tableRow, i, arrayList, i2);
  }
}
