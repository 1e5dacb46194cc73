package unnamed;

import android.os.Handler;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.selnotra.notestore.library.BookListFragment;
import com.selnotra.notestore.library.LibraryChangeNotifier;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Observer for the book list; {@code opcode} 0 handles a finished sync work item,
 * the other opcodes reschedule a reload of the list.
 */
public final class BookListObserver implements Observer {
    public final byte opcode;
    public final BookListFragment fragment;

    /**
     * The string is ignored, and this constructor always builds opcode 0.
     */
    public BookListObserver(BookListFragment bookListFragment, String str) {
        this.opcode = (byte) 0;
        this.fragment = bookListFragment;
    }

    public BookListObserver(BookListFragment bookListFragment, byte b) {
        this.opcode = b;
        this.fragment = bookListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.opcode) {
            case 0:
                WorkInfo workInfo = (WorkInfo) obj;
                BookListTask bookListTask = this.fragment.syncRefreshTask;
                if (workInfo != null) {
                    WorkInfo.State state = workInfo.getState();
                    // Only finished states act. notifyChanged runs for every finished state, even
                    // when the fragment is no longer added.
                    if (state.isFinished()) {
                        LibraryChangeNotifier.notifyLibraryChanged();
                        BookListFragment bookListFragment = this.fragment;
                        if (bookListFragment.isAdded()) {
                            MyPurchasedBookNewActivity myPurchasedBookNewActivity = bookListFragment.hostActivity;
                            if (myPurchasedBookNewActivity == null) {
                                try {
                                    // getActivity() is only consulted when hostActivity is null.
                                    // An exception here is swallowed and leaves the activity null.
                                    if (bookListFragment.getActivity() instanceof MyPurchasedBookNewActivity) {
                                        myPurchasedBookNewActivity = (MyPurchasedBookNewActivity) bookListFragment.getActivity();
                                    }
                                } catch (Exception unused) {
                                }
                            }
                            if (state == WorkInfo.State.FAILED) {
                                String errorMessage = workInfo.getOutputData().getString("error_message");
                                // The message is shown only to an activity that is neither
                                // finishing nor destroyed, but onSyncFinished runs either way.
                                // Without an error_message entry, a localized string is shown
                                // instead.
                                if (myPurchasedBookNewActivity != null && !myPurchasedBookNewActivity.isFinishing() && !myPurchasedBookNewActivity.isDestroyed()) {
                                    myPurchasedBookNewActivity.showMessage(errorMessage != null ? "❌ ".concat(errorMessage) : LocaleHelper.getString(2131955463));
                                }
                                bookListFragment.onSyncFinished();
                                return;
                            } else if (state == WorkInfo.State.SUCCEEDED) {
                                bookListFragment.onSyncFinished();
                                Handler handler = bookListFragment.handler;
                                // Removing before posting keeps at most one pending refresh, run
                                // 1000 ms after the latest success.
                                handler.removeCallbacks(bookListTask);
                                handler.postDelayed(bookListTask, 1000L);
                                handler.post(new DispatchRunnable4(bookListFragment, myPurchasedBookNewActivity, (byte) 20));
                                return;
                            } else {
                                // Finished states other than FAILED and SUCCEEDED return without
                                // calling onSyncFinished.
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Long value = (Long) obj;
                Handler handler2 = this.fragment.handler;
                BookListTask bookListTask2 = this.fragment.reloadTask;
                // The observed value is ignored. Removing and then posting collapses a burst of
                // changes into one reload 120 ms after the last change.
                handler2.removeCallbacks(bookListTask2);
                handler2.postDelayed(bookListTask2, 120L);
                return;
            default:
                Long value2 = (Long) obj;
                Handler handler3 = this.fragment.handler;
                BookListTask bookListTask3 = this.fragment.secondaryReloadTask;
                // The same 120 ms debounce applies to the secondary reload task.
                handler3.removeCallbacks(bookListTask3);
                handler3.postDelayed(bookListTask3, 120L);
                return;
        }
    }
}
