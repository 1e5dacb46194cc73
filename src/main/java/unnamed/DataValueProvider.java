package unnamed;

import com.vladsch.flexmark.util.data.DataHolder;
import com.vladsch.flexmark.util.data.DataKeyBase;
import com.vladsch.flexmark.util.data.DataValueFactory;

/**
 * DataValueFactory that resolves a flexmark data key against a holder; mode 0 returns the key's
 * default value and any other mode returns its current value.
 */
public final class DataValueProvider implements DataValueFactory {
    public final byte mode;
    public final DataKeyBase key;

    public DataValueProvider(DataKeyBase dataKeyBase, byte b) {
        this.mode = (byte) (b & 255);
        this.key = dataKeyBase;
    }

    @Override
    public final Object apply(DataHolder dataHolder) {
        switch (this.mode) {
            case 0:
                return this.key.getDefaultValue(dataHolder);
            default:
                return this.key.get(dataHolder);
        }
    }
}
