/*
 * One Runnable type serves several call sites. kind fixes both the cast applied to target and the
 * action taken, so a mismatched pair throws ClassCastException.
 */
package unnamed;

import android.os.HandlerThread;

import com.selnotra.notestore.library.ShelfListFragment;

import java.util.concurrent.ExecutorService;

/**
 * Small end-of-step actions chosen by kind: 5 continues a shelf tab switch once the list has faded
 * out (ShelfListFragment$3); 12 and 13 stop the camera pipe's handler thread and executor when its
 * lifetime shuts down (CameraThreadFactory).
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public ActionRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                ShelfListFragment fragment = (ShelfListFragment) target;
                // The fade-out started the switch; the new tab's entries load now and fade the
                // list back in when they arrive.
                if (fragment.isAdded()) {
                    // Runs only while the fragment is still attached, because the fade can end
                    // after it has left its activity.
                    fragment.loadEntries(true);
                }
                return;
            }
            case 12:
                ((HandlerThread) target).quitSafely();
                return;
            case 13:
                // A target that isn't an ExecutorService is skipped instead of cast.
                if (target instanceof ExecutorService) {
                    ((ExecutorService) target).shutdown();
                }
                return;
            default:
                // Any kind other than 5, 12 and 13 fails loudly instead of doing nothing.
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
