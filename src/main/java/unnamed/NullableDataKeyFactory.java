package unnamed;

import com.vladsch.flexmark.util.data.DataHolder;
import com.vladsch.flexmark.util.data.DataValueFactory;
import com.vladsch.flexmark.util.data.NullableDataKey;

/**
 * Value factory that defers to NullableDataKey for each data holder.
 */
public final class NullableDataKeyFactory implements DataValueFactory {
    @Override
    public final Object apply(DataHolder dataHolder) {
        return NullableDataKey.c(dataHolder);
    }
}
