package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selnotra.notestore.R;
import com.selnotra.notestore.leadersboard.LeaderboardActivity;

/**
 * The UI actions for the leaderboard screen are chosen by kind. Each one reads activity state when
 * it runs, not when it was posted.
 */
public final class LeaderboardRunnable implements Runnable {
    public final byte kind;
    public final LeaderboardActivity activity;

    public LeaderboardRunnable(LeaderboardActivity leaderboardActivity, byte b) {
        this.kind = b;
        this.activity = leaderboardActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        LeaderboardActivity leaderboardActivity = this.activity;
        switch (b) {
            case 0:
                int i = LeaderboardActivity.INITIAL_SCROLL_POSITION;
                // The padding is skipped once the screen is finishing or when the card is not
                // VISIBLE (0), so a hidden card adds no space.
                if (leaderboardActivity.isFinishedOrDestroyed() || leaderboardActivity.ownRankCard.getVisibility() != 0) {
                    break;
                } else {
                    // The list padding is the base plus the card's measured height. For example, a
                    // base of 16 and a height of 120 gives 136.
                    leaderboardActivity.setListBottomPadding(leaderboardActivity.basePaddingBottom + leaderboardActivity.ownRankCard.getHeight());
                    break;
                }
            case 1:
                int i2 = LeaderboardActivity.INITIAL_SCROLL_POSITION;
                leaderboardActivity.updateOwnRankCard();
                break;
            default:
                int i3 = LeaderboardActivity.INITIAL_SCROLL_POSITION;
                // The entry animations run once. isLoaded is set afterwards so later posts do
                // nothing, and any missing view is skipped.
                if (!leaderboardActivity.isLoaded && !leaderboardActivity.isFinishedOrDestroyed()) {
                    if (leaderboardActivity.firstAvatar != null) {
                        leaderboardActivity.firstAvatar.startAnimation(AnimationUtils.loadAnimation(leaderboardActivity, R.anim.zoom_in));
                    }
                    if (leaderboardActivity.topBadge != null) {
                        leaderboardActivity.topBadge.startAnimation(AnimationUtils.loadAnimation(leaderboardActivity, R.anim.pop_in));
                    }
                    if (leaderboardActivity.topIcon != null) {
                        leaderboardActivity.topIcon.startAnimation(AnimationUtils.loadAnimation(leaderboardActivity, R.anim.zoom_in));
                    }
                    leaderboardActivity.isLoaded = true;
                    break;
                }
                break;
        }
    }
}
