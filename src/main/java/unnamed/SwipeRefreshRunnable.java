package unnamed;

import com.selnotra.notestore.utils.BookSwipeRefreshLayout;

/**
 * Kind 0 stops the refresh indicator; any other kind starts it. The static read has no effect.
 */
public final class SwipeRefreshRunnable implements Runnable {
    public final byte kind;
    public final BookSwipeRefreshLayout layout;

    public SwipeRefreshRunnable(BookSwipeRefreshLayout bookSwipeRefreshLayout, byte kind) {
        this.kind = kind;
        this.layout = bookSwipeRefreshLayout;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BookSwipeRefreshLayout bookSwipeRefreshLayout = this.layout;
                int startIndex = BookSwipeRefreshLayout.START_INDEX;
                bookSwipeRefreshLayout.setRefreshing(false);
                return;
            default:
                BookSwipeRefreshLayout refreshLayout = this.layout;
                int firstIndex = BookSwipeRefreshLayout.START_INDEX;
                refreshLayout.resetPull();
                return;
        }
    }
}
