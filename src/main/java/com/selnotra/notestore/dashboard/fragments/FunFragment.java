package com.selnotra.notestore.dashboard.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.model.DashboardResponse;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.CategoryModel;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountDeleteListener;
import unnamed.ReaderOpenRunnable;
import unnamed.SwitchingListener;

/**
 * The shorts tab (pager position 4, present while the server has shorts): the shorts feed page by
 * page, with the shorts categories as bubbles above it. A pull refreshes it.
 */
public class FunFragment extends Fragment implements RestApiCallback {

    public View rootView;
    public View loadingView;
    public ViewGroup categoryContainer;
    public CategoryBubbleView categoryBubbleView;
    public RecyclerView feedList;
    public FeedAdapter feedAdapter;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean dataRequested = false;
    public boolean isFeedVisible = false;
    public boolean reachedEnd = false;
    public boolean loadingPage = false;
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fun, container, false);
        loadingView = rootView.findViewById(R.id.fun_loading);
        categoryContainer = rootView.findViewById(R.id.fun_categories);
        categoryBubbleView = new CategoryBubbleView(categoryContainer);
        feedList = rootView.findViewById(R.id.fun_feed);
        feedList.setLayoutManager(new LinearLayoutManager(getContext()));
        feedAdapter = new FeedAdapter();
        feedAdapter.storyMode = true;
        feedList.setAdapter(feedAdapter);
        feedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && !reachedEnd && !loadingPage && dy > 0) {
                    page++;
                    requestPage();
                }
            }
        });
        SwipeRefreshLayout refresh = rootView.findViewById(R.id.fun_refresh);
        refresh.setOnRefreshListener(new AccountDeleteListener(this, refresh, (byte) 4));
        if (!dataRequested) {
            loadData();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFeedVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFeedVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFeedVisible = false;
    }

    /** Loads the first page of the feed and the shorts categories. */
    public final void loadData() {
        if (rootView == null || BookBoard.instance == null) {
            return;
        }
        dataRequested = true;
        reachedEnd = false;
        page = 1;
        loadingView.setVisibility(View.VISIBLE);
        requestPage();
        BookBoard.instance.getApiService().loadShortsCategories(BookBoard.currentUserId(), new SwitchingListener(this, (byte) 0));
    }

    public final void reloadFeed() {
        mainHandler.removeCallbacksAndMessages(null);
        loadData();
    }

    private void requestPage() {
        loadingPage = true;
        BookBoard.instance.getApiService().getDashboardDataFastShorts(BookBoard.currentUserId(), page == 1 ? null : page,
                NetworkUtils.isNetworkAvailable(BookBoard.instance), this);
    }

    @Override
    public void onSuccess(int apiCode, Object response) {
        loadingPage = false;
        if (!isAdded() || rootView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        List<BookDescriptionModel> books = response instanceof DashboardResponse
                ? ((DashboardResponse) response).getDashboardDataModels() : null;
        if (books == null || books.isEmpty()) {
            reachedEnd = true;
            if (page == 1) {
                feedAdapter.setBooks(new ArrayList<>(), false);
            }
            return;
        }
        feedAdapter.setBooks(books, page > 1);
    }

    @Override
    public void onApiError(int apiCode, Object error) {
        loadingPage = false;
        if (page > 1) page--;
        if (rootView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /** The shorts categories as a row of tappable names; a tap opens the category's books. */
    public static final class CategoryBubbleView {
        public final ViewGroup container;

        public CategoryBubbleView(ViewGroup container) {
            this.container = container;
        }

        public void setCategories(List<CategoryModel> categories) {
            container.removeAllViews();
            for (CategoryModel category : categories) {
                TextView bubble = (TextView) LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_fun_category, container, false);
                bubble.setText(category.getName());
                bubble.setOnClickListener(v -> BaseActivity.openCategory((android.app.Activity) v.getContext(),
                        category.getName(), String.valueOf(category.getCategoryId()), "shorts"));
                container.addView(bubble);
            }
        }
    }

    /**
     * Rows of books (cover, title, author); a tap opens the book (ReaderOpenRunnable), in the
     * shorts feed through the story sheet. Shared with the video tab.
     */
    public static final class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.Holder> {
        public final ArrayList<BookDescriptionModel> books = new ArrayList<>();
        /** The shorts feed: a tap shows the story sheet. */
        public boolean storyMode;

        public void setBooks(List<BookDescriptionModel> more, boolean append) {
            if (!append) {
                books.clear();
            }
            books.addAll(more);
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fun_feed, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            BookDescriptionModel book = books.get(position);
            holder.title.setText(book.getTitle() != null ? book.getTitle() : book.getName());
            holder.author.setText(book.getAuthorName());
            BaseActivity.loadImage(holder.itemView.getContext(), book.getFrontCover(), holder.cover);
            holder.itemView.setOnClickListener(v -> new ReaderOpenRunnable(false, book.getShelfOpenId(), book.getBookId(),
                    v.getContext(), storyMode, book).run());
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final ImageView cover;
            public final TextView title;
            public final TextView author;

            public Holder(View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.fun_feed_cover);
                title = itemView.findViewById(R.id.fun_feed_title);
                author = itemView.findViewById(R.id.fun_feed_author);
            }
        }
    }
}
