package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;
import androidx.compose.runtime.snapshots.Snapshot;

import com.selnotra.notestore.studio.data.Feedback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PrefetchOrFeedbackFilter implements Function1 {
    public final byte kind;
    public final int feedbackId;

    public PrefetchOrFeedbackFilter(int feedbackId) {
        this.kind = 0;
        this.feedbackId = feedbackId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 filters feedback by id; kind 1 reuses the int field as the first index to
        // prefetch.
        switch (this.kind) {
            case 0:
                Feedback it = (Feedback) obj;
                return Boolean.valueOf(it.feedbackId == this.feedbackId);
            default:
                NestedPrefetchScope prefetchScheduler = (NestedPrefetchScope) obj;
                Snapshot snapshot = Snapshot.Companion.getCurrentThreadSnapshot();
                Function1 readObserver = snapshot != null ? snapshot.getReadObserver() : null;
                // Prefetch requests are made inside the current snapshot, keeping its read
                // observer.
                Snapshot.Companion.restoreNonObservable(snapshot, Snapshot.Companion.makeCurrentNonObservable(snapshot), readObserver);
                // Without a nested prefetch count, two items are prefetched.
                int feedbackPrefetchItemIndex = prefetchScheduler.getNestedPrefetchItemCount() == -1 ? 2 : prefetchScheduler.getNestedPrefetchItemCount();
                for (int i = 0; i < feedbackPrefetchItemIndex; i++) {
                    // Indices run from the stored start, e.g. start 10 with count 2 prefetches 10
                    // and 11.
                    prefetchScheduler.schedulePrefetch(this.feedbackId + i);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The list state is not kept; only the index is stored.
     */
    public PrefetchOrFeedbackFilter(LazyListState lazyListState, int i) {
        this.kind = 1;
        this.feedbackId = i;
    }
}
