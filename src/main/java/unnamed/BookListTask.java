package unnamed;

import android.app.Activity;

import com.selnotra.notestore.library.BookListFragment;

public final class BookListTask implements Runnable {

    public final byte action;
    public final BookListFragment fragment;

    public BookListTask(final BookListFragment bookListFragment, byte action) {
        this.action = action;
        this.fragment = bookListFragment;
    }

    @Override
    public final void run() {
        // Action 0 reloads, 1 refreshes the views, and any other value notifies the host activity.
        byte action = this.action;
        BookListFragment fragment = this.fragment;
        switch (action) {
            case 0:
                fragment.reloadBooks();
                break;
            case 1:
                fragment.updateViews();
                break;
            default:
                final Activity activity = fragment.hostActivity;
                // The host may be gone or shutting down by the time this runs, so the callback is
                // skipped then.
                if (activity != null && !activity.isFinishing() && !fragment.hostActivity.isDestroyed()) {
                    fragment.hostActivity.refreshFragments();
                }
                break;
        }
    }
}
