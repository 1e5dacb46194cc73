package com.selnotra.notestore.leadersboard;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener: loads the next page at the end of the list and refreshes the own-rank card on
 * every scroll.
 */
class LeaderboardActivity$1 extends RecyclerView.OnScrollListener {
    public final LeaderboardActivity activity;

    public LeaderboardActivity$1(LeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        if (!activity.isLoading && !activity.isLastPage && layoutManager != null) {
            View lastVisibleItem = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition());
            int lastAdapterPosition = lastVisibleItem == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(lastVisibleItem);
            // Reaching the last loaded row requests the next page.
            if (lastAdapterPosition == activity.allUsers.size() - 1) {
                activity.fetch(activity.currentPage);
            }
        }
        // Runs on every scroll, even when no page is requested, so the card tracks the visible
        // range.
        activity.updateOwnRankCard();
    }
}
