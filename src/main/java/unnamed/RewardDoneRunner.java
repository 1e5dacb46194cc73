package unnamed;

import com.selnotra.notestore.utils.AdPreloadHub;

public final class RewardDoneRunner implements Runnable {
    public final byte kind;
    public final AdPreloadHub.RewardDone callback;

    public RewardDoneRunner(AdPreloadHub.RewardDone rewardDone, byte kind) {
        this.kind = kind;
        this.callback = rewardDone;
    }

    @Override
    public final void run() {
        // Both kinds report the reward as not completed, so the kind has no effect here.
        switch (this.kind) {
            case 0:
                this.callback.onReward(false, false);
                return;
            default:
                this.callback.onReward(false, false);
                return;
        }
    }
}
