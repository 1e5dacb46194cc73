package unnamed;

import android.content.Context;

import com.selnotra.notestore.BaseActivity;

/**
 * All kinds run the same action; kind does not change behaviour.
 */
public final class ActivityActionRunnable implements Runnable {
    public final byte kind;
    public final int actionCode;
    public final Context context;

    /**
     * The context is kept until the action runs, so this runnable holds a reference to it.
     */
    public ActivityActionRunnable(int actionCode, Context context, byte kind) {
        this.kind = kind;
        this.actionCode = actionCode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseActivity.runAction(this.actionCode, this.context);
                return;
            case 1:
                BaseActivity.runAction(this.actionCode, this.context);
                return;
            case 2:
                BaseActivity.runAction(this.actionCode, this.context);
                return;
            default:
                BaseActivity.runAction(this.actionCode, this.context);
                return;
        }
    }
}
