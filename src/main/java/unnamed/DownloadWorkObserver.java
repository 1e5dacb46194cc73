package unnamed;

import android.os.Handler;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.selnotra.notestore.R;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.library.LibraryChangeNotifier;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.Objects;

/**
 * Watches a download WorkInfo. It refreshes the library and reports the outcome to the fragment
 * only after the work reaches a finished state.
 */
public final class DownloadWorkObserver implements Observer {
    public final String alternateKey;
    public final DownloadAndSelfFragment fragment;
    public final String pendingKey;

    public DownloadWorkObserver(DownloadAndSelfFragment downloadAndSelfFragment, String str, String str2) {
        this.fragment = downloadAndSelfFragment;
        this.pendingKey = str;
        this.alternateKey = str2;
    }

    @Override
    public final void onChanged(Object obj) {
        WorkInfo workInfo = (WorkInfo) obj;
        DownloadAndSelfFragment downloadAndSelfFragment = this.fragment;
        String str = this.pendingKey;
        String str2 = this.alternateKey;
        Handler handler = downloadAndSelfFragment.mainHandler;
        // Null and unfinished states are ignored, so only finished states run the code below.
        if (workInfo == null || !workInfo.getState().isFinished()) {
            return;
        }
        LibraryChangeNotifier.notifyLibraryChanged();
        if (workInfo.getState() == WorkInfo.State.FAILED) {
            // The last task id and key are cleared only if this failure belongs to the task being
            // tracked.
            if (Objects.equals(downloadAndSelfFragment.lastTaskId, str)) {
                downloadAndSelfFragment.lastTaskId = null;
                downloadAndSelfFragment.lastTaskKey = null;
            }
            String strC = workInfo.getOutputData().getString("error_message");
            if (downloadAndSelfFragment.activity != null && downloadAndSelfFragment.isAdded()) {
                downloadAndSelfFragment.activity.showMessage(
                        strC != null ? "❌ ".concat(strC) : LocaleHelper.getString(R.string.download_failed_retry));
                return;
            }
            return;
        }
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            if (downloadAndSelfFragment.activity != null && downloadAndSelfFragment.isAdded()) {
                handler.postDelayed(new DownloadFragmentTask(downloadAndSelfFragment, (byte) 11), 400L);
            }
            String str3 = str2;
            // Checks whether this work was the tracked task, by id or by the other key, before the
            // tracking fields are cleared below.
            boolean zEquals = Objects.equals(downloadAndSelfFragment.lastTaskId, str)
                    || Objects.equals(downloadAndSelfFragment.lastTaskKey, str3);
            downloadAndSelfFragment.lastTaskId = null;
            downloadAndSelfFragment.lastTaskKey = null;
            // This is posted even if the fragment is detached, and it runs 350 ms after
            // completion, which is 50 ms before the 400 ms task above.
            handler.postDelayed(new BackgroundTaskRunnable2((byte) 3, downloadAndSelfFragment, str, str3, zEquals), 350L);
        }
    }
}
