package unnamed;

import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.utils.AdPreloadHub;

/**
 * Both types do the same thing: they release the pending ad-show flag, release the shared player,
 * and then run onDone.
 */
public final class AudioReleaseRunnable implements Runnable {
    public final byte type;
    public final boolean[] shownFlag;
    public final Runnable onDone;

    public AudioReleaseRunnable(boolean[] zArr, Runnable runnable, byte b) {
        this.type = b;
        this.shownFlag = zArr;
        this.onDone = runnable;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AdPreloadHub.releaseShowSlot(this.shownFlag);
                ExoPlayerManager.release();
                // onDone runs last, so it sees the player already released.
                this.onDone.run();
                break;
            default:
                AdPreloadHub.releaseShowSlot(this.shownFlag);
                ExoPlayerManager.release();
                this.onDone.run();
                break;
        }
    }
}
