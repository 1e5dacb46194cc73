package unnamed;

import com.vladsch.flexmark.util.data.DataHolder;
import com.vladsch.flexmark.util.data.DataKeyBase;
import com.vladsch.flexmark.util.data.DataValueFactory;
import com.vladsch.flexmark.util.data.NullableDataKey;

/**
 * Any nonzero kind reads through NullableDataKey.d; only kind 0 uses DataKeyBase.a. Both receive
 * the stored key and the holder.
 */
public final class DataKeyValueFactory2 implements DataValueFactory {
    public final byte kind;
    public final Object key;

    public DataKeyValueFactory2(Object obj, byte b) {
        this.kind = b;
        this.key = obj;
    }

    @Override
    public final Object apply(DataHolder dataHolder) {
        if (this.kind != 0) {
            return NullableDataKey.d(this.key, dataHolder);
        }
        return DataKeyBase.a(this.key, dataHolder);
    }
}
