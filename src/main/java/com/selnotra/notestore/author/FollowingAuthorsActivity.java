package com.selnotra.notestore.author;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.selnotra.views.shimmer.ShimmerRecyclerView;

import java.util.List;

import unnamed.AuthorFollowTask;
import unnamed.FollowResultHandler;
import unnamed.SwitchingListener;

/**
 * Activity to display followed authors list
 */
public class FollowingAuthorsActivity extends BaseActivity {
    
    public ShimmerRecyclerView recyclerView;
    public ViewAuthorAdapter authorAdapter;
    public FollowListFooterAdapter footerAdapter;
    public int page = 1;
    public boolean loading;
    public int totalCount = 0;
    public boolean hasMore = true;
    public boolean loaded;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    public static final int INITIAL_VALUE = 0;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_books_layout);
        String title = LocaleHelper.getString(R.string.following);
        
        setScreenTitle(title);
        BrowseUi.styleToolbar(this);
        BrowseUi.bindHeaderCard(this, R.drawable.ic_add_person,
                LocaleHelper.getString(R.string.subtitle_following),
                title,
                LocaleHelper.getString(R.string.subtitle_following_desc));

        BrowseUi.addTitleOnCollapse(this, title);

        // Custom empty layout items
        emptyLayout = findViewById(R.id.layout_empty);
        emptyText = findViewById(R.id.tv_empty);

        recyclerView = findViewById(R.id.shimmer_recyclerview);
        authorAdapter = new ViewAuthorAdapter(this);
        footerAdapter = new FollowListFooterAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Authors and footer share one list, and the footer row always comes after every author
        // row.
        recyclerView.setAdapter(new ConcatAdapter(authorAdapter, footerAdapter));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Paging happens only on downward scrolls, never while a request is pending, and
                // never after showAuthors has found the end.
                if (dy > 0 && !loading && hasMore) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int lastVisibleItems = layoutManager.findLastVisibleItemPosition();
                        // Counted from the author list alone, so the footer row is left out. With
                        // 20 authors the threshold is 17.
                        int totalItems = authorAdapter.authors.size();
                        
                        if (lastVisibleItems >= totalItems - 3) {
                            loadAuthors(false);
                        }
                    }
                }
            }
        });
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        SystemBarsHelper.updateSystemBarIcons(this);
        // Without a login the screen hands over to the login activity and closes, so nothing is
        // loaded.
        if (!BookBoard.isLoggedIn()) {
            CustomToast toast = new CustomToast(this);
            toast.message = (LocaleHelper.getString(R.string.please_login));
            toast.show();
            Intent intent = new Intent(FollowingAuthorsActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // The first resume does the full load. Later resumes request page 1 again, without showing
        // the skeleton here, and only when no request is pending and the network is up.
        if (!loaded) {
            loadAuthors(true);
        } else if (!loading && NetworkUtils.isNetworkAvailable(this)) {
            // Set before the request so scrolling cannot start a second load meanwhile.
            loading = true;
            footerAdapter.setMode(FollowListFooterAdapter.Mode.HIDDEN);
            AuthorFollowApi.runAsync(
                    new SwitchingListener(this, (byte) 11),
                    new AuthorFollowTask((byte) 1, 1)
            );
        }
    }
    
    public final void showAuthors(int total, List<AuthorListModel> list, boolean reset) {
        totalCount = total;
        if (reset) {
            authorAdapter.authors.clear();
            authorAdapter.filteredAuthors.clear();
            authorAdapter.notifyDataSetChanged();
        }
        if (!list.isEmpty()) {
            authorAdapter.authors.addAll(list);
            authorAdapter.filteredAuthors.addAll(list);
            authorAdapter.notifyDataSetChanged();
        }
        // Needs both fewer authors than the total and a non-empty page, so an empty page ends
        // paging even if the total says more. Example: total 25, 20 shown, 5 added: 25 < 25 is
        // false, so the footer turns to END.
        hasMore = authorAdapter.authors.size() < totalCount && !list.isEmpty();
        
        // A zero total leaves the subtitle's previous text in place.
        if (totalCount > 0) {
            View subtitleView = findViewById(R.id.subtitle2);
            if (subtitleView instanceof TextView) {
                ((TextView) subtitleView).setText(LocaleHelper.formatString(R.string.total_following_authors, String.valueOf(totalCount)));
            }
        }
        setEmptyState(authorAdapter.authors.size() == 0);
        // With no authors the empty layout replaces the list, so no footer is shown.
        if (authorAdapter.authors.size() == 0) {
            footerAdapter.setMode(FollowListFooterAdapter.Mode.HIDDEN);
        } else {
            footerAdapter.setMode(
                    hasMore ? FollowListFooterAdapter.Mode.HIDDEN : FollowListFooterAdapter.Mode.END);
        }
    }
    
    public final void loadAuthors(boolean refresh) {
        // One request at a time; a call made while loading is dropped, not queued.
        if (loading) return;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoInternet();
            return;
        }
        loading = true;
        // A refresh restarts from page 1 and shows the skeleton. A further page shows the footer
        // spinner instead.
        if (refresh) {
            page = 1;
            showLoading();
            recyclerView.stopScroll();
            footerAdapter.setMode(FollowListFooterAdapter.Mode.HIDDEN);
        } else {
            footerAdapter.setMode(FollowListFooterAdapter.Mode.LOADING);
        }
        AuthorFollowApi.runAsync(
                new FollowResultHandler((byte) 2, page, this, refresh),
                new AuthorFollowTask((byte) 1, page)
        );
    }
    
    public final void setEmptyState(boolean isEmpty) {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
        if (emptyText != null) {
            emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            if (isEmpty) {
                emptyText.setText(LocaleHelper.getString(R.string.msg_no_following_authors));
            }
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }
}
