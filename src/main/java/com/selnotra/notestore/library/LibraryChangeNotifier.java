package com.selnotra.notestore.library;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class LibraryChangeNotifier {

    public static final AtomicLong libraryVersion = new AtomicLong(0);
    public static final AtomicLong stateVersion = new AtomicLong(0);
    public static final AtomicLong refreshVersion = new AtomicLong(0);
    public static final AtomicInteger pendingBatch = new AtomicInteger(0);

    public static final AtomicInteger suppressCount = new AtomicInteger(0);

    public static final MutableLiveData<Long> libraryLiveData = new MutableLiveData<>(0L);
    public static final MutableLiveData<Long> stateLiveData = new MutableLiveData<>(0L);
    public static final MutableLiveData<Long> refreshLiveData = new MutableLiveData<>(0L);

    public static void notifyLibraryChanged() {
        // While a batch is open, library changes are held back; endBatch publishes one change for
        // all of them.
        if (pendingBatch.get() > 0) return;
        long v = libraryVersion.incrementAndGet();
        libraryLiveData.postValue(v);
    }

    /**
     * Closes a batch; once no batch is open, publishes one library change.
     */
    public static void endBatch() {
        int left = pendingBatch.decrementAndGet();
        // Resets to 0 so an extra endBatch cannot leave the counter negative and block later
        // notifications.
        if (left <= 0) {
            pendingBatch.set(0);
            long v = libraryVersion.incrementAndGet();
            libraryLiveData.postValue(v);
        }
    }

    /**
     * Publishes a state change unless state changes are suppressed.
     */
    public static void notifyStateChanged() {
        if (suppressCount.get() > 0) return;
        long v = stateVersion.incrementAndGet();
        stateLiveData.postValue(v);
    }

    /**
     * Always publishes, without batch or suppress checks.
     */
    public static void notifyRefresh() {
        long v = refreshVersion.incrementAndGet();
        refreshLiveData.postValue(v);
    }
}
