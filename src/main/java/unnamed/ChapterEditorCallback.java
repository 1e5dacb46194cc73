package unnamed;

import com.selnotra.notestore.studio.write.ChapterEditorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChapterEditorCallback implements Function1 {
    public final byte kind;
    public final ChapterEditorActivity activity;

    public ChapterEditorCallback(ChapterEditorActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches call refreshState, so the kind value does not change behaviour and the
        // argument is ignored.
        switch (this.kind) {
            case 0:
                this.activity.refreshState();
                return Unit.INSTANCE;
            default:
                this.activity.refreshState();
                return Unit.INSTANCE;
        }
    }
}
