package unnamed;

import com.selnotra.notestore.studio.write.WriterProjectActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Writer screen action chosen by kind: 0 opens the cover studio, 1 saves with true, and anything
 * else finishes the activity.
 */
public final class WriterActionCallback implements Function0 {
    public final byte kind;
    public final WriterProjectActivity activity;

    public WriterActionCallback(WriterProjectActivity writerProjectActivity, byte b) {
        this.kind = b;
        this.activity = writerProjectActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        WriterProjectActivity writerProjectActivity = this.activity;
        switch (b) {
            case 0:
                int i = WriterProjectActivity.NO_OP_CODE;
                writerProjectActivity.openCoverStudio();
                break;
            case 1:
                int i2 = WriterProjectActivity.NO_OP_CODE;
                writerProjectActivity.getViewModel().build(true);
                break;
            case 2:
                int i3 = WriterProjectActivity.NO_OP_CODE;
                writerProjectActivity.finish();
                break;
            default:
                int i4 = WriterProjectActivity.NO_OP_CODE;
                writerProjectActivity.finish();
                break;
        }
        return unit;
    }
}
