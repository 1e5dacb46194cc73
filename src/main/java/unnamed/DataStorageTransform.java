package unnamed;

import android.content.Context;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.datastorage.JavaDataStorage;

import kotlin.jvm.functions.Function1;

public final class DataStorageTransform implements Function1 {
    public final byte kind;
    public final JavaDataStorage storage;

    public DataStorageTransform(JavaDataStorage storage, byte kind) {
        this.kind = kind;
        this.storage = storage;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 handles a CorruptionException and any other kind a Context; a mismatched input
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return JavaDataStorage.b(this.storage, (CorruptionException) obj);
            default:
                return JavaDataStorage.a(this.storage, (Context) obj);
        }
    }
}
