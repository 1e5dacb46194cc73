package unnamed;

import android.content.Context;
import android.view.View;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.books.adapters.BooksAdapter;
import com.selnotra.notestore.dashboard.BecauseYouReadPushScheduler;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;

/**
 * Kind 0 performs a pending home scroll only when position equals the current scrollRequestId. Any
 * other kind selects the tab at position while the activity is alive.
 */
public final class HomeScrollRunnable2 implements Runnable {
    public final byte kind;
    public final DashboardActivity activity;
    public final int position;

    public HomeScrollRunnable2(DashboardActivity dashboardActivity, int position, byte kind) {
        this.kind = kind;
        this.activity = dashboardActivity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        int position = this.position;
        DashboardActivity dashboardActivity = this.activity;
        switch (kind) {
            case 0: {
                boolean initialized = DashboardActivity.INITIALIZED;
                // A newer request changes scrollRequestId, and an older runnable that no longer
                // matches does nothing.
                if (position == dashboardActivity.scrollRequestId && !dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed() && BecauseYouReadPushScheduler.hasPendingScroll(dashboardActivity)) {
                    try {
                        // The activity and pending state are checked again inside the try, so an
                        // exception from the fragment work is swallowed.
                        if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed() && BecauseYouReadPushScheduler.hasPendingScroll(dashboardActivity)) {
                            HomeFragment fragmentById = dashboardActivity.getHomeFragment();
                            if (fragmentById != null) {
                                Context context = fragmentById.getContext();
                                if (context != null && fragmentById.isAdded() && BecauseYouReadPushScheduler.hasPendingScroll(context) && !fragmentById.scrollHandled) {
                                    View view = fragmentById.contentView;
                                    // 0 is View.VISIBLE. The scroll runs only once the content is
                                    // visible and the adapter has at least one item.
                                    if (view != null && view.getVisibility() == 0) {
                                        BooksAdapter booksAdapter = fragmentById.booksAdapter;
                                        if (booksAdapter != null && booksAdapter.items.size() > 0) {
                                            fragmentById.performPendingScroll();
                                            return;
                                        }
                                    }
                                    // When the view is not ready yet the scroll is rescheduled
                                    // instead of being dropped.
                                    fragmentById.schedulePendingScroll();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            }
            default: {
                boolean initialized = DashboardActivity.INITIALIZED;
                if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed()) {
                    dashboardActivity.selectPosition(position);
                    return;
                }
                return;
            }
        }
    }
}
