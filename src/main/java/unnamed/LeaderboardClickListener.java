package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.leadersboard.LeaderboardActivity;

/**
 * Click handler shared by several leaderboard views; kind 0 opens the premium screen, 1 goes back,
 * and any other value retries loading.
 */
public final class LeaderboardClickListener implements View.OnClickListener {
    public final byte kind;
    public final LeaderboardActivity activity;

    public LeaderboardClickListener(LeaderboardActivity leaderboardActivity, byte b) {
        this.kind = b;
        this.activity = leaderboardActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.startActivity(new Intent(this.activity, BuyPremiumActivity.class));
                return;
            case 1:
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            // Hides the empty state and shows the content before reloading the same page, so a
            // retry keeps the current position.
            default:
                this.activity.emptyNoDataView.setVisibility(8);
                this.activity.contentLayout.setVisibility(0);
                this.activity.fetch(this.activity.currentPage);
                return;
        }
    }
}
