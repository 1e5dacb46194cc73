package unnamed;

import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.utils.AdPreloadHub;

/**
 * Both modes run the same steps: mark the ad handled, resume audio, then report completion with
 * true.
 */
public final class AdPreloadRunnable implements Runnable {
    public final byte mode;
    public final AdPreloadHub.FullScreenDone callback;
    public final boolean[] flags;

    @Override
    public final void run() {
        byte b = this.mode;
        boolean[] zArr = this.flags;
        AdPreloadHub.FullScreenDone fullScreenDone = this.callback;
        switch (b) {
            case 0:
                // The shared flags array is marked first so a later completion path can tell the
                // ad was already handled and not report twice.
                AdPreloadHub.releaseShowSlot(zArr);
                ExoPlayerManager.resumeAfterAd();
                fullScreenDone.onDone(true);
                return;
            default:
                AdPreloadHub.releaseShowSlot(zArr);
                ExoPlayerManager.resumeAfterAd();
                fullScreenDone.onDone(true);
                return;
        }
    }

    public AdPreloadRunnable(boolean[] zArr, AdPreloadHub.FullScreenDone fullScreenDone, byte b) {
        this.mode = b;
        this.flags = zArr;
        this.callback = fullScreenDone;
    }
}
