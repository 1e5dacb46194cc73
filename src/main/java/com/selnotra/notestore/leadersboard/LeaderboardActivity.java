package com.selnotra.notestore.leadersboard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.ClickRouter;
import unnamed.LeaderboardClickListener;
import unnamed.LeaderboardResponseListener;
import unnamed.LeaderboardRunnable;

/**
 * Leaderboard screen: a podium for the top three users, a paged list for everyone else, and a
 * floating card that shows the current user's own row. Two tabs, "all" and "premium", each reset
 * the state and reload from page 1.
 */
public class LeaderboardActivity extends BaseActivity {

    public static final int INITIAL_SCROLL_POSITION = 0;

    public RelativeLayout contentLayout;
    /**
     * Cleared on every tab switch so the next response starts from a clean state.
     */
    public boolean isLoaded = false;

    // ===== Top 3 submitter card views =====
    public TextView firstName, first_rs, secondName, second_rs, third_rs, thirdName;
    public ImageView firstAvatar, secondAvatar, thirdAvatar;
    public View firstPodium, secondPodium, thirdPodium;
    public ImageView topIcon;
    public View topBadge;
    public View topThreeContainer;

    // ===== Leaderboard =====
    public LeaderboardAdapter adapter;
    public TextView loadingText, hint;
    public ImageView intro;

    // ===== Data =====
    public final ArrayList<User> topUsers = new ArrayList<>();
    public final ArrayList<User> allUsers = new ArrayList<>();

    // ===== Pagination =====
    public int currentPage = 1;
    /**
     * Guards fetch so that only one request is in flight at a time.
     */
    public boolean isLoading = false;
    /**
     * Once set, fetch does nothing until a tab switch clears it.
     */
    public boolean isLastPage = false;

    // ===== Empty State =====
    public View emptyAddFirstView, emptyNoDataView, ownRankCard;
    public TextView emptyTitleTv, emptySubtitleTv;

    // ===== Identity / Tabs =====
    public String currentUsername;
    public String tab = "all";

    public TabLayout tabLayout;
    public RecyclerView recyclerView;

    // ===== Your Rank =====
    public LeaderboardAdapter.ViewHolder ownRankHolder;
    /**
     * Adapter position of the current user's row, or NO_POSITION when that row is not in allUsers.
     */
    public int highlightedPosition = RecyclerView.NO_POSITION;

    /**
     * Padding captured from the layout, so that hiding the own-rank card can restore the original
     * bottom padding.
     */
    public int basePaddingBottom;

    /**
     * Incremented on every tab switch; each request hands the value it was issued with to its
     * response listener.
     */
    public int requestGeneration = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startDrawer();
        setContentView(R.layout.activity_leaderboard);
        setToolbarTitle(LocaleHelper.getLocalizedString(R.string.lblLeaderboardTitle));

        tabLayout = findViewById(R.id.tab_layout);
        hint = findViewById(R.id.hintTxt);
        intro = findViewById(R.id.information);
        recyclerView = findViewById(R.id.user_list_recycler_view);
        loadingText = findViewById(R.id.loading_text);
        contentLayout = findViewById(R.id.content_layout);

        // ===== Top 3 Views =====
        firstName = findViewById(R.id.first_name_text);
        first_rs = findViewById(R.id.first_rs);
        secondName = findViewById(R.id.second_name_text);
        firstAvatar = findViewById(R.id.first_avatar_image);
        second_rs = findViewById(R.id.second_rs_text);
        third_rs = findViewById(R.id.third_rs_text);
        secondAvatar = findViewById(R.id.second_avatar_image);
        thirdName = findViewById(R.id.third_name_text);
        thirdAvatar = findViewById(R.id.third_avatar_image);
        topBadge = findViewById(R.id.top_badge);
        topIcon = findViewById(R.id.top_icon);

        firstPodium = findViewById(R.id.first_details_container);
        secondPodium = findViewById(R.id.second_details_container);
        thirdPodium = findViewById(R.id.third_details_container);
        topThreeContainer = findViewById(R.id.topThreeContainer);

        emptyNoDataView = findViewById(R.id.empty_no_data_view);
        emptyTitleTv = findViewById(R.id.empty_title_tv);
        emptySubtitleTv = findViewById(R.id.empty_subtitle_tv);
        emptyAddFirstView = findViewById(R.id.empty_add_first_view);
        ownRankCard = findViewById(R.id.own_rank_card);
        if (ownRankCard instanceof MaterialCardView) {
            // raise the floating own-rank card above the list
            ((MaterialCardView) ownRankCard).setCardElevation(getResources().getDisplayMetrics().density * 6.0F);
        }
        // The floating card reuses the list row holder, so it binds exactly like a list row.
        ownRankHolder = new LeaderboardAdapter.ViewHolder(ownRankCard);

        currentUsername = BookBoard.getUsername();
        // Read before any padding change, so this holds the layout's own value.
        basePaddingBottom = recyclerView.getPaddingBottom();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // podium starts hidden and shrunk until it is animated in
        resetPodium();
        fetch(currentPage);

        // The hint stays visible until the "bookboard" preference is true. onResume re-checks it
        // on each return.
        if (!getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getBoolean("bookboard", false)) {
            BaseActivity.showView(hint);
        }

        hint.setOnClickListener(new LeaderboardClickListener(this, (byte) 0));
        intro.setOnClickListener(new LeaderboardClickListener(this, (byte) 1));
        emptyAddFirstView.setOnClickListener(new LeaderboardClickListener(this, (byte) 2));

        recyclerView.addOnScrollListener(new LeaderboardActivity$1(this));

        // ===== Tab Listener =====
        tabLayout.addOnTabSelectedListener(new LeaderboardActivity$2(this));
    }

    /**
     * Builds a fresh adapter for the current tab. The "premium" tab uses the compact row layout.
     * The adapter shares allUsers by reference, so changes to that list need only a notify call.
     */
    public final LeaderboardAdapter createAdapter() {
        boolean compact = tab.equals("premium");
        LeaderboardAdapter newAdapter = new LeaderboardAdapter();
        newAdapter.showFooter = false;
        newAdapter.items = allUsers;
        newAdapter.compactLayout = compact;
        newAdapter.currentUsername = currentUsername;
        newAdapter.onUserClick = new ClickRouter(this, null, (byte) 20);
        return newAdapter;
    }

    // ===== Fetch Data =====
    public final void fetch(int page) {
        if (isLoading || isLastPage) {
            return;
        }

        isLoading = true;

        loadingText.setVisibility(View.VISIBLE);

        // Capture the generation for THIS request; a later tab switch bumps it.
        final int requestToken = requestGeneration;

        String url = "https://leaderboard-api.example/public/uploads/leaders-api.php?page="
                + page + "&type=" + tab;

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new LeaderboardResponseListener(this, requestToken),
                new LeaderboardResponseListener(this, requestToken)
        );

        // The activity class is the request tag. onDestroy and tab switches cancel every request
        // by this tag.
        request.setTag(LeaderboardActivity.class);
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }

    // =========================
    // HELPERS
    // =========================

    // True once the host Activity is gone.
    public final boolean isFinishedOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Puts the podiums back to hidden and 70% size. Animations are cancelled first, because a
     * running animation would otherwise overwrite these values.
     */
    public final void resetPodium() {
        // Cancel any running intro animation before resetting the base props.
        View[] podiums = {firstPodium, secondPodium, thirdPodium};
        for (int i = 0; i < podiums.length; i++) {
            View v = podiums[i];
            if (v == null) continue;
            v.animate().cancel();
            v.setAlpha(0f);
            v.setScaleX(0.7f);
            v.setScaleY(0.7f);
        }
    }

    /**
     * Fills up to three podiums from topUsers. Podiums without a user become INVISIBLE, not GONE,
     * so they keep their place in the layout.
     */
    public final void showTopThree() {

        TextView[] nameViews = {firstName, secondName, thirdName};
        TextView[] rsViews = {first_rs, second_rs, third_rs};
        ImageView[] avatarViews = {firstAvatar, secondAvatar, thirdAvatar};
        View[] podiumViews = {firstPodium, secondPodium, thirdPodium};

        for (int i = 0; i < 3; i++) {

            if (i >= topUsers.size()) {
                podiumViews[i].setVisibility(View.INVISIBLE);
                continue;
            }

            User user = topUsers.get(i);

            podiumViews[i].setVisibility(View.VISIBLE);
            nameViews[i].setText(user.displayName);
            // Highlight the current user's name.
            nameViews[i].setTextColor(getColor(LeaderboardAdapter.isCurrentUser(user, currentUsername)
                    ? R.color.topPlayerHighlight : R.color.textPrimary));

            // The podium metric differs from the list score. Example: score 10 gives 10*5+2 = 52,
            // and score 0 gives 2. The result is never below 1.
            long metricTop = Math.max(1, Math.round(user.score * 5 + 2));
            rsViews[i].setText(LocaleHelper.getLocalizedString(R.string.my_score_label)
                    + LeaderboardAdapter.formatCompact(metricTop));

            BaseActivity.loadImage(
                    LeaderboardActivity.this,
                    user.getAvatarUrl(),
                    avatarViews[i],
                    R.drawable.avatar_account,
                    R.drawable.avatar_account
            );

            podiumViews[i].setOnClickListener(new ClickRouter(this, user, (byte) 19));
        }

        // With no users, the podiums stay hidden at the state set by resetPodium.
        if (topUsers.isEmpty() || isFinishedOrDestroyed()) return;

        // === staggered intro: 2nd → 3rd → 1st ===

        // 2nd place
        secondPodium.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(350).start();

        // 3rd place (starts with a small delay)
        thirdPodium.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setStartDelay(180)
                .setDuration(350).start();

        // 1st place arrives last
        firstPodium.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setStartDelay(400)
                .setDuration(450)
                .withEndAction(new LeaderboardRunnable(this, (byte) 2)).start();
    }

    /**
     * Shows the own-rank card only while the current user's row is outside the range of
     * completely visible rows, and hides it again once that row is back in view.
     */
    public final void updateOwnRankCard() {
        if (isFinishedOrDestroyed() || ownRankCard == null) {
            return;
        }

        LinearLayoutManager lmPass = (LinearLayoutManager) recyclerView.getLayoutManager();
        boolean shouldShow = false;

        // The index is checked against allUsers before it is used, because a tab switch may have
        // cleared the list.
        if (highlightedPosition >= 0 && highlightedPosition < allUsers.size() && lmPass != null) {
            View firstView = lmPass.findViewByPosition(lmPass.findFirstCompletelyVisibleItemPosition());
            int first = firstView == null ? RecyclerView.NO_POSITION : lmPass.getPosition(firstView);

            View lastView = lmPass.findViewByPosition(lmPass.findLastCompletelyVisibleItemPosition());
            int last = lastView == null ? RecyclerView.NO_POSITION : lmPass.getPosition(lastView);

            // Shown when no position could be found, or when the user's row lies above or below
            // the found range.
            shouldShow = first == RecyclerView.NO_POSITION
                    || highlightedPosition < first || highlightedPosition > last;
        }

        boolean isShowing = ownRankCard.getVisibility() == View.VISIBLE;

        // Only the hidden -> shown transition binds and shows the card.
        if (shouldShow) {
            if (!isShowing) {
                // Same rank offset as the list rows: position 0 is displayed as rank 4.
                ownRankHolder.bind(allUsers.get(highlightedPosition), highlightedPosition + 4, true);

                ownRankCard.setVisibility(View.VISIBLE);

                // Posted so that it runs after the card has been laid out.
                ownRankCard.post(new LeaderboardRunnable(this, (byte) 0));
            }
            return;
        }

        // === HIDE when the row returns to the visible range ===
        if (isShowing) {
            ownRankCard.setVisibility(View.GONE);
            // Restores the padding taken at creation time.
            setListBottomPadding(basePaddingBottom);
        }
    }

    public final void setListBottomPadding(int bottom) {
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                bottom);
    }

    /** Shows the empty state with the given texts and, optionally, the "add first" action. */
    public final void showEmptyState(int titleRes, int subtitleRes, boolean showAddFirst) {
        emptyTitleTv.setText(LocaleHelper.getLocalizedString(titleRes));
        emptySubtitleTv.setText(LocaleHelper.getLocalizedString(subtitleRes));
        // Both sub-views are always set, so that a state from an earlier call cannot remain.
        emptyAddFirstView.setVisibility(showAddFirst ? View.VISIBLE : View.GONE);
        emptyNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        // Cancelled before super.onDestroy, so no response for this activity is delivered after
        // teardown.
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(LeaderboardActivity.class);
        super.onDestroy();

        // Clear pending animations before the views are destroyed.
        if (firstAvatar != null) {
            firstAvatar.clearAnimation();
        }
        if (topBadge != null) {
            topBadge.clearAnimation();
        }
        if (topIcon != null) {
            topIcon.clearAnimation();
        }
        if (firstPodium != null) firstPodium.animate().cancel();
        if (secondPodium != null) secondPodium.animate().cancel();
        if (thirdPodium != null) thirdPodium.animate().cancel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (hint != null) {
            // Re-read on every resume, because the preference may have changed while another
            // screen was shown.
            hint.setVisibility(getApplicationContext()
                    .getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                    .getBoolean("bookboard", false) ? View.GONE : View.VISIBLE);
        }
    }
}
