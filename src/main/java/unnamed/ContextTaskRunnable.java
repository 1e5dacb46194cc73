/*
 * Counts the shelf books in each reading status on the thread that runs it, then posts the three
 * counts to the main thread, where they label the shelf fragment's tabs. All the counting happens
 * before the post, so only the label update touches views.
 */
package unnamed;

import android.content.Context;

import com.selnotra.notestore.R;
import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.utils.AppExecutors;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Runnable over a fragment and a context; kind 8 counts the shelf books of each status off the
 * main thread and shows the counts on the shelf tabs.
 */
public final class ContextTaskRunnable implements Runnable {
    public final Object target;
    public final Context context;
    public final byte kind;

    public ContextTaskRunnable(Object target, Context context, byte kind) {
        this.target = target;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 8 and every other kind run the same body, so for any kind the target must be a
        // ShelfListFragment.
        switch (kind) {
            case 8:
            default: {
                final ShelfListFragment fragment = (ShelfListFragment) target;
                // These are three separate store calls, all made on the calling thread before
                // anything is posted.
                final int want = ShelfStatusStore.countBooksWithStatus(context, ShelfStatusStore.Status.WANT);
                final int reading = ShelfStatusStore.countBooksWithStatus(context, ShelfStatusStore.Status.READING);
                final int finished = ShelfStatusStore.countBooksWithStatus(context, ShelfStatusStore.Status.FINISHED);
                AppExecutors.getInstance().mainThread.execute(() -> {
                    // The fragment may have been detached while the counting ran, and then no
                    // labels are set.
                    if (!fragment.isAdded()) return;
                    // Tabs 0, 1 and 2 are want, reading and finished; each gets its count and a
                    // short localized name.
                    fragment.setTabLabel(0, want, LocaleHelper.getString(R.string.shelf_tab_want_short));
                    fragment.setTabLabel(1, reading, LocaleHelper.getString(R.string.shelf_tab_reading_short));
                    fragment.setTabLabel(2, finished, LocaleHelper.getString(R.string.shelf_tab_finished_short));
                });
                return;
            }
        }
    }
}
