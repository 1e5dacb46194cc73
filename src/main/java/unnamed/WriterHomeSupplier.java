package unnamed;

import com.selnotra.notestore.studio.write.WriteStore;
import com.selnotra.notestore.studio.write.WriterHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 builds a WriteStore for the activity; any other mode reloads the activity and returns
 * Unit.
 */
public final class WriterHomeSupplier implements Function0 {
    public final byte mode;

    public WriterHomeSupplier(WriterHomeActivity writerHomeActivity, byte mode) {
        this.mode = mode;
        this.activity = writerHomeActivity;
    }

    public final WriterHomeActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte which = mode;
        WriterHomeActivity writerHomeActivity = this.activity;
        switch (which) {
            case 0: {
                int stable = WriterHomeActivity.NO_OWNER;
                return new WriteStore(writerHomeActivity);
            }
            default: {
                int stable = WriterHomeActivity.NO_OWNER;
                writerHomeActivity.load();
                return Unit.INSTANCE;
            }
        }
    }
}
