package unnamed;

import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.utils.AdPreloadHub;

/**
 * Completes a reward flow without granting a reward. It releases the pending-show flag and the
 * player, then reports false for both results. Every variant does the same thing.
 */
public final class RewardDoneRunnable implements Runnable {
    public final byte variant;
    public final boolean[] pendingFlags;
    public final AdPreloadHub.RewardDone callback;

    public RewardDoneRunnable(boolean[] zArr, AdPreloadHub.RewardDone rewardDone, byte b) {
        this.variant = b;
        this.pendingFlags = zArr;
        this.callback = rewardDone;
    }

    @Override
    public final void run() {
        byte b = this.variant;
        AdPreloadHub.RewardDone rewardDone = this.callback;
        boolean[] zArr = this.pendingFlags;
        switch (b) {
            case 0:
                // The flag is released before the callback so that a new show started from the
                // callback is not blocked.
                AdPreloadHub.releaseShowSlot(zArr);
                ExoPlayerManager.release();
                rewardDone.onReward(false, false);
                return;
            default:
                AdPreloadHub.releaseShowSlot(zArr);
                ExoPlayerManager.release();
                rewardDone.onReward(false, false);
                return;
        }
    }
}
