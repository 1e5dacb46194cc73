/*
 * Holds the inbox's notifications and screen state. load asks the API client for the history with
 * this object as callback. onSuccess replaces items with the parsed rows and marks the list
 * complete, while onApiError clears the loading flags and sets the error. Read and delete actions
 * edit items in place. Every change ends in publish, which posts a new State, filtered by
 * pendingDeleteIds, to stateLiveData. Nothing is requested until userId is positive, and loadMore
 * only ends paging through a DeferredRunnable on the executor.
 */
package com.selnotra.notestore.notification;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.models.request.ReadNotificationRequest;
import com.selnotra.notestore.models.response.NotificationResponse;
import com.selnotra.notestore.networks.RestApiCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The inbox's data: every loaded notification, the ids waiting in an undo window, the read state
 * the user set, and the loading flags; each change is published as one {@link State}.
 */
public class NotificationViewModel extends ViewModel implements RestApiCallback<Object, Object> {

    /** What the screen draws. */
    public static final class State {
        public final List<NotificationListLogic.Entry> entries;
        public final boolean complete;
        public final boolean loading;
        public final boolean loadingMore;
        public final boolean refreshing;
        public final boolean loaded;
        public final boolean actionAvailable;

        public State(List<NotificationListLogic.Entry> entries, boolean complete, boolean loading, boolean loadingMore,
                     boolean refreshing, boolean loaded, boolean actionAvailable) {
            this.entries = entries;
            this.complete = complete;
            this.loading = loading;
            this.loadingMore = loadingMore;
            this.refreshing = refreshing;
            this.loaded = loaded;
            this.actionAvailable = actionAvailable;
        }
    }

    /**
     * publish uses postValue, so updates may come from any thread. If several posts happen before
     * the main thread runs, only the last is delivered.
     */
    public final MutableLiveData<State> stateLiveData = new MutableLiveData<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ArrayList<NotificationListLogic.Entry> items = new ArrayList<>();
    /**
     * Ids here are left out of every published State while their entries stay in items; deleteNow
     * drops them from both.
     */
    public final LinkedHashSet<Long> pendingDeleteIds = new LinkedHashSet<>();

    public boolean started;
    /** The next page to ask for. */
    public int page = 1;
    /**
     * Any value of 0 or below blocks loading, and it also makes State.actionAvailable false.
     */
    public int userId = -1;
    public boolean loading;
    public boolean loadingMore;
    public boolean refreshing;
    public boolean loaded;
    public boolean hasError;
    /** The history comes in one answer, so once loaded the list is complete. */
    public boolean endReached;

    /** Publishes the loaded entries without those waiting in an undo window. */
    public final void publish() {
        // A new list is built each time, so the State the screen holds is not changed by later
        // edits to items.
        ArrayList<NotificationListLogic.Entry> visible = new ArrayList<>(items.size());
        for (NotificationListLogic.Entry e : items) if (!pendingDeleteIds.contains(e.id)) visible.add(e);
        stateLiveData.postValue(new State(visible, endReached, loading, loadingMore, refreshing, loaded, userId > 0));
    }

    /** Fetches the history; reset drops what is loaded when the answer comes. */
    public final void load(boolean reset) {
        // Without a user nothing is requested, but the unchanged state is still published.
        if (userId <= 0) {
            publish();
            return;
        }
        loading = true;
        publish();
        // The raw cast lets this object serve as the callback, and the answer arrives in onSuccess
        // or onApiError.
        BookBoard.getInstance().getApiClient().getNotificationList((RestApiCallback) this);
    }

    public final void loadMore() {
        // The call is ignored while any load runs, after the end, or without a user, so repeated
        // scroll triggers start at most one task.
        if (loading || loadingMore || endReached || userId <= 0) return;
        loadingMore = true;
        publish();
        // Kind 3 clears loadingMore and sets endReached on the executor thread, which works
        // because publish posts.
        executor.execute(new DeferredRunnable(this, (byte) 3));
    }

    public final void refresh() {
        if (userId <= 0) {
            refreshing = false;
            publish();
            return;
        }
        refreshing = true;
        // endReached is cleared before load publishes, so the list does not show as complete while
        // the refresh is under way.
        endReached = false;
        load(true);
    }

    @Override
    public void onSuccess(int apiCode, Object response) {
        List<Object> data = ((NotificationResponse) response).getData();
        ArrayList<NotificationListLogic.Entry> fresh = new ArrayList<>();
        Gson gson = new Gson();
        if (data != null) {
            for (Object row : data) {
                try {
                    // Each row goes back to JSON text with Gson and is reparsed with org.json, so
                    // Entry.fromJson can read it whatever type Gson gave the row.
                    fresh.add(NotificationListLogic.Entry.fromJson(new JSONObject(gson.toJson(row))));
                } catch (Exception ignored) {
                    // a row that is no object is left out
                }
            }
        }
        synchronized (items) {
            // items is replaced whole, so unread marks set locally by markUnread are lost when the
            // server's answer arrives.
            items.clear();
            items.addAll(fresh);
        }
        loading = loadingMore = refreshing = false;
        loaded = true;
        hasError = false;
        endReached = true;
        publish();
    }

    @Override
    public void onApiError(int apiCode, Object error) {
        // items and loaded are kept, so a failed refresh leaves the previous list on screen.
        loading = loadingMore = refreshing = false;
        hasError = true;
        publish();
    }

    public final void markRead(Collection<Long> ids) {
        // The local state changes and is published first. Then one read request per id goes out
        // with no callback, so a failed request is never reflected in items.
        setRead(ids, true);
        for (Long id : ids) {
            ReadNotificationRequest request = new ReadNotificationRequest();
            // intValue keeps only the low 32 bits of ids beyond the int range.
            request.setNotificationId(id.intValue());
            BookBoard.getInstance().getApiClient().readNotification(request, null);
        }
    }

    /** Unread is kept on this device only: the server's history has no way back from read. */
    public final void markUnread(Collection<Long> ids) {
        setRead(ids, false);
    }

    private void setRead(Collection<Long> ids, boolean read) {
        for (int i = 0; i < items.size(); i++) {
            NotificationListLogic.Entry e = items.get(i);
            // Entries already in the requested state are left as they are; a changed entry is
            // replaced by a copy.
            if (ids.contains(e.id) && e.read != read) items.set(i, e.withRead(read));
        }
        publish();
    }

    /** Removes the entries for good once their undo window closed. */
    public final void deleteNow(Collection<Long> ids) {
        pendingDeleteIds.removeAll(ids);
        // The walk goes backwards, so removing an index does not skip the entry that moves into
        // its place.
        for (int i = items.size() - 1; i >= 0; i--) if (ids.contains(items.get(i).id)) items.remove(i);
        publish();
    }

    @Override
    protected void onCleared() {
        // shutdownNow drops a queued page-end task, so a cleared model gets no late publish from
        // it.
        executor.shutdownNow();
    }
}
