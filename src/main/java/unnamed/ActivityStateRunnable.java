package unnamed;

import com.selnotra.notestore.BaseActivity;

/**
 * Kind 0 applies the state at the given position; every other kind applies it one position later.
 */
public final class ActivityStateRunnable implements Runnable {
    public final byte kind;
    public final BaseActivity activity;
    public final boolean enabled;
    public final int position;

    public ActivityStateRunnable(BaseActivity baseActivity, boolean enabled, int position, byte kind) {
        this.kind = kind;
        this.activity = baseActivity;
        this.enabled = enabled;
        this.position = position;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        final int position = this.position;
        final boolean enabled = this.enabled;
        final BaseActivity activity = this.activity;

        switch (kind) {
            case 0: {
                activity.applyState(position, enabled);
                return;
            }
            case 1: {
                // Kind 1 and the default both shift the position by one, so a position of 4
                // becomes 5.
                activity.applyState(position + 1, enabled);
                return;
            }
            default: {
                activity.applyState(position + 1, enabled);
                return;
            }
        }
    }
}
