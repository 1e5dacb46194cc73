package com.selnotra.notestore.author;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.models.response.AuthorListResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.BrowseUi;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.selnotra.notestore.utils.paginate.Paginate;
import com.selnotra.notestore.utils.paginate.recycler.RecyclerPaginate;
import com.selnotra.views.shimmer.ShimmerRecyclerView;

import java.util.List;

public class ViewAuthorsActivity extends BaseActivity
        implements RestApiCallback, Paginate.Callbacks {
    public ShimmerRecyclerView recyclerView;
    public ViewAuthorAdapter adapter;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    public RecyclerPaginate paginate;
    public boolean loading = false;
    /**
     * currentPage counts pages already added, 0 before the first. totalPages starts at 1 so
     * nothing counts as fully loaded before any response.
     */
    public int currentPage = 0;
    public int totalPages = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_books_layout);
        String title = LocaleHelper.getString(R.string.author_title);
        setScreenTitle(title);
        BrowseUi.styleToolbar(this);
        BrowseUi.bindHeaderCard(this, R.drawable.ic_add_person,
                LocaleHelper.getString(R.string.author_subtitle), 
                title,
                LocaleHelper.getString(R.string.author_subtitle_desc));
        BrowseUi.addTitleOnCollapse(this, title);
        // Custom empty layout items
        emptyLayout = findViewById(R.id.layout_empty);
        emptyText = findViewById(R.id.tv_empty);

        recyclerView = findViewById(R.id.shimmer_recyclerview);
        
        // Clear previous Paginate state
        if (paginate != null) {
            paginate.unbind();
            paginate = null;
        }
        loading = false;
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ViewAuthorAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        RecyclerPaginate.Builder builder = new RecyclerPaginate.Builder(recyclerView, this);
        // A further load is asked for within 2 rows of the end, and the library's own loading row
        // is turned off.
        builder.threshold = 2;
        builder.loadingRowEnabled = false;
        paginate = builder.build();
        loadAuthors();
    }

    @Override
    public final synchronized void onLoadMore() {
        if (!isLoading() && !hasLoadedAllItems()) {
            loadAuthors();
        } else if (hasLoadedAllItems()) {
            if (paginate != null) {
                paginate.stopPaging();
            }
        }
    }

    @Override
    public final synchronized boolean isLoading() {
        return loading;
    }

    @Override
    public final boolean hasLoadedAllItems() {
        return currentPage >= totalPages;
    }

    public final void loadAuthors() {
        // A call while a request is pending is dropped. Without a network nothing is sent and
        // loading stays false, so a later scroll can retry.
        if (loading) return;
        if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
            showNoInternet();
            return;
        }
        // The skeleton covers only the first page; later pages load without it.
        if (currentPage == 0) {
            showLoading();
        }
        loading = true;
        // currentPage advances only in onSuccess, so a failed request asks for the same page
        // again.
        int nextPage = currentPage + 1;
        BookBoard.instance.getApi().getAuthorList(String.valueOf(nextPage), this);
    }

    @Override
    public final void onSuccess(int requestCode, Object response) {
        // A response may arrive after the screen closes. onDestroy nulls the adapter, so a late
        // response ends here.
        if (isFinishing() || isDestroyed()) return;
        if (adapter == null) return;
        
        // Computed before currentPage changes, and the skeleton check below also relies on the old
        // value.
        int pageLoaded = currentPage + 1;
        // Hide the loading skeleton only for the first page
        if (currentPage == 0) {
            hideLoading();
        }
        
        if (response != null) {
            AuthorListResponse authorResponse;
            try {
                authorResponse = (AuthorListResponse) response;
            } catch (Exception e) {
                // If cast fails, treat as error and stop paging
                loading = false;
                if (paginate != null) {
                    paginate.stopPaging();
                }
                return;
            }
            // Update total pages from pagination
            if (authorResponse.getPagination() != null) {
                totalPages = authorResponse.getPagination().getTotalPages();
                // A total below 1 is raised to 1, so paging still ends after the first page.
                if (totalPages < 1) {
                    totalPages = 1; // Safety check
                }
            }
            
            List<AuthorListModel> authorList = authorResponse.getData();
            
            if (authorList != null && !authorList.isEmpty()) {
                // We have data, update current page
                currentPage = pageLoaded;
                adapter.authors.addAll(authorList);
                adapter.filteredAuthors.addAll(authorList);
                adapter.notifyDataSetChanged();

                // Update empty state based on total items
                int totalItems = adapter.authors.size();
                // Hide the empty text view
                if (emptyText != null) {
                    emptyText.setVisibility(View.GONE);
                }
                if (totalItems == 0) {
                    showView(emptyLayout);
                } else {
                    hideView(emptyLayout);
                }

                loading = false;
                
                // Stop paging once all pages are loaded
                if (paginate != null && currentPage >= totalPages) {
                    paginate.stopPaging();
                }
            } else {
                // Empty page - the end has been reached
                currentPage = pageLoaded;
                loading = false;
                if (paginate != null) {
                    paginate.stopPaging();
                }
                
                // Update empty state - check if we have any items at all
                if (adapter != null) {
                    int totalItems = adapter.authors.size();
                    // Hide the empty text view
                    if (emptyText != null) {
                        emptyText.setVisibility(View.GONE);
                    }
                    if (totalItems == 0) {
                        showView(emptyLayout);
                    } else {
                        hideView(emptyLayout);
                    }
                }
            }
        } else {
            // Null response - stop paging
            loading = false;
            if (paginate != null) {
                paginate.stopPaging();
            }
        }
    }

    @Override
    public final void onApiError(int requestCode, Object error) {
        // The cast runs before the finishing check, so error must be an ApiError even when the
        // screen has closed.
        ApiError apiError = (ApiError) error;
        if (isFinishing() || isDestroyed()) return;

        if (currentPage == 0) {
            hideLoading();
        }
        loading = false;

        // getError() must hold a String or null, and a blank message falls back to the fixed text.
        String msg = (String) apiError.getError();
        if (msg == null || msg.trim().isEmpty()) {
            msg = "Something went wrong. Please try again.";
        }
        showError(msg);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SystemBarsHelper.updateSystemBarIcons(this);
    }

    @Override
    public final void onDestroy() {
        // Unbinds paginate and detaches the adapter before the activity goes; see the adapter
        // check in onSuccess.
        if (paginate != null) {
            paginate.unbind();
            paginate = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        adapter = null;
        super.onDestroy();
    }
}
