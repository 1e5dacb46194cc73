package unnamed;

import com.google.firebase.crashlytics.internal.persistence.ResumableUploadMetadataStore;

import java.util.Map;
import java.util.function.Supplier;

import org.jsoup.internal.StringUtil;

/**
 * Supplier whose result depends on kind: metadata store value, new string joiner using the source
 * as separator, or a map entry value.
 */
public final class ValueSupplier implements Supplier {
    public final byte kind;
    public final Object source;

    public ValueSupplier(Object obj, byte b) {
        this.kind = b;
        this.source = obj;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // The source's type must match the kind; kinds above 1 and negative values read a
        // Map.Entry.
        switch (this.kind) {
            case 0:
                return ResumableUploadMetadataStore.e((ResumableUploadMetadataStore) this.source);
            case 1:
                return new StringUtil.StringJoiner((String) this.source);
            default:
                return ((Map.Entry) this.source).getValue();
        }
    }
}
