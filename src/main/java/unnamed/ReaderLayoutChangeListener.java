package unnamed;

import android.view.View;

import com.selnotra.notestore.reader.ReaderActivity;

public final class ReaderLayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final ReaderActivity activity;

    public ReaderLayoutChangeListener(ReaderActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // Kind 0 only reapplies the bottom inset. Other kinds move the snackbar and then reapply
        // the top inset.
        switch (kind) {
            case 0: {
                int duration = ReaderActivity.NOTICE_DURATION;
                this.activity.applyBottomInset();
                break;
            }
            default: {
                int duration = ReaderActivity.NOTICE_DURATION;
                ReaderActivity activity = this.activity;
                activity.updateSnackbarPosition();
                activity.updateTopInset();
                break;
            }
        }
    }
}
