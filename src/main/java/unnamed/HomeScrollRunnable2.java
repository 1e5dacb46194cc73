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
                boolean initialized = DashboardActivity.refreshPending;
                // A newer request changes navGeneration, and an older runnable that no longer
                // matches does nothing.
                if (position == dashboardActivity.navGeneration && !dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed() && BecauseYouReadPushScheduler.hasPendingScroll(dashboardActivity)) {
                    try {
                        // The activity and pending state are checked again inside the try, so an
                        // exception from the fragment work is swallowed.
                        if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed() && BecauseYouReadPushScheduler.hasPendingScroll(dashboardActivity)) {
                            HomeFragment fragmentById = dashboardActivity.getHomeFragment();
                            if (fragmentById != null) {
                                Context context = fragmentById.getContext();
                                if (context != null && fragmentById.isAdded() && BecauseYouReadPushScheduler.hasPendingScroll(context) && !fragmentById.scrollPending) {
                                    View view = fragmentById.contentScroll;
                                    // 0 is View.VISIBLE. The scroll runs only once the content is
                                    // visible and the adapter has at least one item.
                                    if (view != null && view.getVisibility() == 0) {
                                        BooksAdapter booksAdapter = fragmentById.featuredBooksAdapter;
                                        if (booksAdapter != null && booksAdapter.items.size() > 0) {
                                            fragmentById.scrollToBecauseYouReadIfPending();
                                            return;
                                        }
                                    }
                                    // When the view is not ready yet the row is loaded again, and
                                    // its binding scrolls, instead of the scroll being dropped.
                                    fragmentById.loadBecauseYouRead();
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
                boolean initialized = DashboardActivity.refreshPending;
                if (!dashboardActivity.isFinishing() && !dashboardActivity.isDestroyed()) {
                    dashboardActivity.viewPager.setCurrentItem(position, false);
                    return;
                }
                return;
            }
        }
    }
}
