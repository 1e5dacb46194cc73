/*
 * Reports the result of a download removal on the fragment. It shows one message, built from the
 * removed count and the names that failed, then prunes the selection and refreshes the lists.
 */
package unnamed;

import android.text.TextUtils;

import com.selnotra.notestore.R;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;

/**
 * Kind 1, on the main thread after downloads were removed: tells how many went and which could
 * not be removed, then the selection and the lists are refreshed.
 */
public final class FragmentRemoveResultRunnable implements Runnable {
    public final DownloadAndSelfFragment fragment;
    public final int removedCount;
    public final ArrayList<String> failed;
    public final byte kind;

    public FragmentRemoveResultRunnable(DownloadAndSelfFragment fragment, int removedCount, ArrayList<String> failed, byte kind) {
        this.fragment = fragment;
        this.removedCount = removedCount;
        this.failed = failed;
        this.kind = kind;
    }

    @Override
    public void run() {
        DownloadAndSelfFragment fragment = this.fragment;
        // When the fragment is detached or has no view, nothing is shown or refreshed.
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        // The message needs the host activity; without it, the selection and lists are still
        // refreshed.
        if (fragment.activity != null) {
            // With failures, for example 3 removed and failed = [a, b], the message receives 3, 2
            // and "a, b".
            fragment.activity.showMessage(failed.isEmpty()
                    ? LocaleHelper.format(R.string.downloads_deleted, Integer.valueOf(removedCount))
                    : LocaleHelper.format(R.string.downloads_deleted_failed, Integer.valueOf(removedCount), Integer.valueOf(failed.size()), TextUtils.join(", ", failed)));
        }
        // The selection is pruned before the adapters refresh.
        fragment.pruneSelection(0);
        fragment.refreshAdapters();
    }
}
