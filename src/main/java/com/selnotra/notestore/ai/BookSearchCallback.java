/*
 * Receives the result of a store search started for a chat answer and writes it into
 * MainActivity's book list. Every callback goes through current() first, which returns null when
 * the activity is gone or its lastBookQuery no longer equals cleanQuery, so only the newest search
 * touches the views.
 */
package com.selnotra.notestore.ai;

import android.view.View;

import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.response.SearchBookListResponse;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Store books matching the topic of a chat answer, shown under the chat; the section hides when
 * the search finds nothing or a newer answer started another search.
 */
final class BookSearchCallback implements RestApiCallback<Object, ApiError<Object>> {
    /**
     * Held weakly so a slow search does not keep a closed chat screen in memory.
     */
    final WeakReference<MainActivity> activityRef;
    final String cleanQuery;
    final String query;

    BookSearchCallback(WeakReference<MainActivity> activityRef, String cleanQuery, String query) {
        this.activityRef = activityRef;
        this.cleanQuery = cleanQuery;
        this.query = query;
    }

    @Override
    public void onSuccess(int apiCode, Object response) {
        MainActivity activity = current();
        if (activity == null) return;
        // A response of any other type is treated like an empty result.
        List<BookDescriptionModel> books = response instanceof SearchBookListResponse
                ? ((SearchBookListResponse) response).getData() : null;
        if (books == null || books.isEmpty()) {
            activity.bookSection.setVisibility(View.GONE);
            return;
        }
        activity.bookAdapter.setBooks(books);
        // The adapter is set again after the books change, which also attaches it if the list had
        // none.
        activity.bookList.setAdapter(activity.bookAdapter);
    }

    @Override
    public void onApiError(int apiCode, ApiError<Object> error) {
        MainActivity activity = current();
        if (activity != null) activity.bookSection.setVisibility(View.GONE);
    }

    /** The chat screen, if it is alive and still showing this search. */
    private MainActivity current() {
        MainActivity activity = activityRef.get();
        if (!AiHttp.isAlive(activity) || !cleanQuery.equals(activity.lastBookQuery)) return null;
        return activity;
    }
}
