package unnamed;

import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.utils.AdPreloadHub;

public final class AdRewardRunnable implements Runnable {

	public final boolean[] rewardedFlags;
	public final AdPreloadHub.RewardDone callback;
	public final boolean[] rewardedResult;
	public final byte mode;
	
    public AdRewardRunnable(boolean[] rewardedFlags, AdPreloadHub.RewardDone callback,
					 boolean[] rewardedResult, byte mode) {
        this.mode = mode;
        this.rewardedFlags = rewardedFlags;
        this.callback = callback;
        this.rewardedResult = rewardedResult;
    }
    
    /**
     * Both modes release the pending show, notify the player, then report a finished ad with the
     * stored reward result.
     */
    @Override
	public void run() {
		switch (this.mode) {
			case 0:
				AdPreloadHub.releaseShowSlot(this.rewardedFlags);
				ExoPlayerManager.onAdFinished();
				// Reads index 0 at run time, so writes made after construction are seen.
				this.callback.onReward(true, this.rewardedResult[0]);
				break;
			default:
				AdPreloadHub.releaseShowSlot(this.rewardedFlags);
				ExoPlayerManager.onAdFinished();
				this.callback.onReward(true, this.rewardedResult[0]);
				break;
		}
	}
}
