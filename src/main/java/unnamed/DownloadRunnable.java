package unnamed;

import android.app.Activity;

import com.selnotra.notestore.ShelfView.ShelfModel;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.util.ArrayList;

/**
 * Runs download-screen work for one book key. Type 0 retries a download and any other type applies
 * a new value to a shelf item.
 */
public final class DownloadRunnable implements Runnable {
    public final byte type;
    public final DownloadAndSelfFragment fragment;
    public final String key;
    public final String value;

    public DownloadRunnable(DownloadAndSelfFragment downloadAndSelfFragment, String str, String str2, byte b) {
        this.type = b;
        this.fragment = downloadAndSelfFragment;
        this.key = str;
        this.value = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.key;
        DownloadAndSelfFragment downloadAndSelfFragment = this.fragment;
        switch (this.type) {
            case 0:
                // Does nothing if the fragment is detached or its activity is gone or finishing.
                if (downloadAndSelfFragment.isAdded()) {
                    Activity activity = downloadAndSelfFragment.activity;
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    DownloadTask findTask = downloadAndSelfFragment.findTask(str, this.value);
                    if (findTask == null) {
                        downloadAndSelfFragment.activity.showToast(LocaleHelper.getString(2131955476));
                        downloadAndSelfFragment.scheduleRefresh();
                        return;
                    }
                    // Only status 3 resumes the task. A missing task or any other status shows a
                    // message and schedules a refresh.
                    if (findTask.status == 3) {
                        downloadAndSelfFragment.activity.showToast(LocaleHelper.getString(2131955475));
                        FileDownloader.resumeDownload(downloadAndSelfFragment.activity, findTask);
                        return;
                    } else {
                        downloadAndSelfFragment.activity.showToast(LocaleHelper.getString(2131955476));
                        downloadAndSelfFragment.scheduleRefresh();
                        return;
                    }
                }
                return;
            default:
                // The key is always removed from requestedKeys, even when the view or adapter is
                // gone.
                downloadAndSelfFragment.requestedKeys.remove(str);
                if (downloadAndSelfFragment.getView() == null || downloadAndSelfFragment.selfAdapter == null) {
                    return;
                }
                ArrayList arrayList = downloadAndSelfFragment.items;
                // Works on a copy of the list and publishes it as a new list, so the adapter
                // receives a new list instead of a changed one.
                ArrayList arrayList2 = new ArrayList(arrayList);
                int i = 0;
                while (true) {
                    if (i >= arrayList2.size()) {
                        break;
                    }
                    ShelfModel shelfModel = (ShelfModel) arrayList2.get(i);
                    if (str.equals(shelfModel.bookId)) {
                        String str2 = shelfModel.bookId;
                        String str3 = shelfModel.title;
                        Boolean bool = shelfModel.purchased;
                        String str4 = shelfModel.coverUrl;
                        String str5 = shelfModel.filePath;
                        // Only the first item with a matching bookId is replaced. If none matches,
                        // nothing is submitted.
                        ShelfModel shelfModel2 = new ShelfModel(this.value, str2, str3, bool, str4, str5);
                        // Progress is clamped to 0..100, e.g. 130 becomes 100 and -5 becomes 0.
                        shelfModel2.progress = Math.max(0, Math.min(100, shelfModel.progress));
                        arrayList2.set(i, shelfModel2);
                        downloadAndSelfFragment.items = arrayList2;
                        downloadAndSelfFragment.selfAdapter.submitList(arrayList2, null);
                        return;
                    }
                    i++;
                }
        }
    }
}
