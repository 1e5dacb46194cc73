package unnamed;

import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.utils.AdPreloadHub;

/**
 * Ends a rewarded show once its ad is dismissed: releases the show slot and the player, then
 * reports whether the user earned the reward; the ad did appear.
 */
public final class AdShowedRunnable implements Runnable {
    public final byte kind;
    public final boolean[] shown;
    public final AdPreloadHub.RewardDone done;
    public final boolean[] rewarded;

    public AdShowedRunnable(boolean[] shown, AdPreloadHub.RewardDone done, boolean[] rewarded, byte kind) {
        this.kind = kind;
        this.shown = shown;
        this.done = done;
        this.rewarded = rewarded;
    }

    @Override
    public final void run() {
        AdPreloadHub.releaseShowSlot(this.shown);
        ExoPlayerManager.release();
        this.done.onReward(this.rewarded[0], true);
    }
}
