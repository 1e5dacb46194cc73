package unnamed;

import com.vladsch.flexmark.util.data.DataHolder;
import com.vladsch.flexmark.util.data.DataKey;
import com.vladsch.flexmark.util.data.DataNotNullValueFactory;

public final class DataKeyValueFactory implements DataNotNullValueFactory {
    public final byte kind;
    public final Object source;

    public DataKeyValueFactory(final Object source, final byte kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kind 0 returns the key's value, kind 1 the same value cast to Boolean, and any other kind
     * defers to the static DataKey helper.
     */
    @Override
    public final Object apply(final DataHolder dataHolder) {
        final byte kind = this.kind;
        final Object source = this.source;
        switch (kind) {
            case 0: {
                return ((DataKey<Object>) source).get(dataHolder);
            }
            case 1: {
                return (Boolean) ((DataKey) source).get(dataHolder);
            }
            default: {
                return DataKey.b(source, dataHolder);
            }
        }
    }
}
