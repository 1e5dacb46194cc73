package com.selnotra.notestore.leadersboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab switch: the order matters here. The generation is bumped and pending requests are cancelled
 * before the state is reset and a new fetch starts, so a late response from the old tab is
 * discarded.
 */
class LeaderboardActivity$2 implements TabLayout.OnTabSelectedListener {
    public final LeaderboardActivity activity;

    public LeaderboardActivity$2(LeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab2) {
        // Any tab other than the first one is treated as "premium".
        if (tab2.getPosition() == 0) {
            activity.tab = "all";
        } else {
            activity.tab = "premium";
        }

        // Start a new request generation, cancel pending requests and reset all state.
        activity.requestGeneration++;
        VolleySingleton.getInstance(activity).getRequestQueue().cancelAll(LeaderboardActivity.class);

        activity.currentPage = 1;
        // Must be cleared here: a cancelled request never finishes, and it would otherwise leave
        // fetch blocked.
        activity.isLoading = false;
        activity.isLastPage = false;

        activity.topUsers.clear();
        activity.allUsers.clear();

        activity.highlightedPosition = RecyclerView.NO_POSITION;

        // Notified before the adapter is replaced, so the old adapter sees the cleared list.
        activity.adapter.notifyDataSetChanged();
        activity.resetPodium();

        activity.isLoaded = false;

        if (activity.firstAvatar != null) {
            activity.firstAvatar.clearAnimation();
        }
        if (activity.topBadge != null) {
            activity.topBadge.clearAnimation();
        }
        if (activity.topIcon != null) {
            activity.topIcon.clearAnimation();
        }
        activity.firstName.setText("");
        activity.secondName.setText("");
        activity.thirdName.setText("");
        activity.first_rs.setText("");
        activity.second_rs.setText("");
        activity.third_rs.setText("");

        activity.topThreeContainer.setVisibility(View.VISIBLE);
        activity.emptyNoDataView.setVisibility(View.GONE);
        activity.ownRankCard.setVisibility(View.GONE);
        activity.setListBottomPadding(activity.basePaddingBottom);
        activity.contentLayout.setVisibility(View.VISIBLE);

        // A new adapter is needed because the row layout depends on the tab, and
        // onCreateViewHolder reads it for every row.
        activity.adapter = activity.createAdapter();
        activity.recyclerView.setAdapter(activity.adapter);

        activity.fetch(activity.currentPage);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
