package unnamed;

import com.vladsch.flexmark.util.data.DataHolder;
import com.vladsch.flexmark.util.data.DataKey;
import com.vladsch.flexmark.util.data.DataValueFactory;
import com.vladsch.flexmark.util.data.NotNullValueSupplier;
import com.vladsch.flexmark.util.data.NullableDataKey;

import java.util.function.Supplier;

public final class DataSupplierFactory implements DataValueFactory {
  public final byte kind;
  public final Supplier supplier;

  /**
   * Kind 0 needs a NotNullValueSupplier, and the cast in apply fails otherwise.
   */
  public DataSupplierFactory(java.util.function.Supplier supplier, byte kind) {
    this.kind = kind;
    this.supplier = supplier;
  }

  @Override
  public final Object apply(DataHolder h) {
    return kind == 0 ? DataKey.c((NotNullValueSupplier) supplier, h)
        : NullableDataKey.b(supplier, h);
  }
}
