package com.selnotra.notestore.dashboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.model.DashboardResponse;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fourth dashboard tab: a featured row (top sellers), the lists (popular, then recommended)
 * and the extras (most searched), each a row of books from the dashboard data.
 */
public class VideoFragment extends Fragment {

    private static final int FEATURED = 301;
    private static final int LISTS = 302;
    private static final int EXTRAS = 303;

    public View rootView;
    public final FunFragment.FeedAdapter featuredAdapter = new FunFragment.FeedAdapter();
    public final FunFragment.FeedAdapter listsAdapter = new FunFragment.FeedAdapter();
    public final FunFragment.FeedAdapter extrasAdapter = new FunFragment.FeedAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        bindRow(R.id.video_featured, featuredAdapter);
        bindRow(R.id.video_lists, listsAdapter);
        bindRow(R.id.video_extras, extrasAdapter);
        reloadFeatured();
        reloadLists();
        reloadExtras();
        return rootView;
    }

    private void bindRow(int id, FunFragment.FeedAdapter adapter) {
        RecyclerView row = rootView.findViewById(id);
        row.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(adapter);
    }

    public final void reloadFeatured() {
        request(FEATURED);
    }

    public final void reloadLists() {
        request(LISTS);
    }

    public final void reloadExtras() {
        request(EXTRAS);
    }

    private void request(int which) {
        if (BookBoard.instance == null) {
            return;
        }
        BookBoard.instance.getApiService().getDashboardDataFast(BookBoard.currentUserId(), null,
                NetworkUtils.isNetworkAvailable(BookBoard.instance), new RowCallback(which));
    }

    private final class RowCallback implements RestApiCallback {
        private final int which;

        RowCallback(int which) {
            this.which = which;
        }

        @Override
        public void onSuccess(int apiCode, Object response) {
            if (!isAdded() || !(response instanceof DashboardResponse)) {
                return;
            }
            DashboardResponse data = (DashboardResponse) response;
            List<BookDescriptionModel> books = new ArrayList<>();
            if (which == FEATURED) {
                addAll(books, data.getTopSellBook());
                featuredAdapter.setBooks(books, false);
            } else if (which == LISTS) {
                addAll(books, data.getPopularBook());
                addAll(books, data.getRecommendedBook());
                listsAdapter.setBooks(books, false);
            } else {
                addAll(books, data.getTopSearchBook());
                extrasAdapter.setBooks(books, false);
            }
        }

        @Override
        public void onApiError(int apiCode, Object error) {
        }
    }

    private static void addAll(List<BookDescriptionModel> into, List<BookDescriptionModel> from) {
        if (from != null) {
            into.addAll(from);
        }
    }
}
