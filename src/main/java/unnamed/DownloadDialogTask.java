package unnamed;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadDialogTask implements Runnable {
    public final byte kind;
    public final DownloadAndSelfFragment fragment;
    public final int bookLimit;

    public DownloadDialogTask(DownloadAndSelfFragment fragment, int bookLimit, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.bookLimit = bookLimit;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 shows the book limit dialog on the UI. Any other kind collects the downloads that
        // are not finished, off the main thread, then posts them to the main thread.
        switch (this.kind) {
            case 0:
                DownloadAndSelfFragment downloadAndSelfFragment = this.fragment;
                Dialog dialog = downloadAndSelfFragment.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    try {
                        downloadAndSelfFragment.progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
                Context context = downloadAndSelfFragment.getContext();
                // No dialog is shown once the fragment is detached or has no context.
                if (context == null || !downloadAndSelfFragment.isAdded()) {
                    return;
                }
                // The localized prefix is joined directly to the limit and an English suffix.
                new AlertDialog.Builder(context).setTitle(LocaleHelper.getString(2131956493)).setMessage(LocaleHelper.getString(2131957010) + this.bookLimit + " books for smooth performance. Please remove some books before adding new ones.").setPositiveButton(LocaleHelper.getString(2131955947), null).show();
                return;
            default:
                DownloadAndSelfFragment downloadAndSelfFragment2 = this.fragment;
                ArrayList allTasks = new ArrayList();
                try {
                    allTasks.addAll(FileDownloader.getInstance(BookBoard.instance).getTasksByFileType("purchased"));
                    allTasks.addAll(FileDownloader.getInstance(BookBoard.instance).getTasksByFileType("sample"));
                } catch (Exception ignored) {
                }
                ArrayList pendingTasks = new ArrayList();
                Iterator it = allTasks.iterator();
                while (it.hasNext()) {
                    DownloadTask downloadTask = (DownloadTask) it.next();
                    // Tasks whose state is 4 are left out; only the others are passed on.
                    if (downloadTask != null && downloadTask.status != 4) {
                        pendingTasks.add(downloadTask);
                    }
                }
                downloadAndSelfFragment2.mainHandler.post(new DownloadUpdateTask(downloadAndSelfFragment2, this.bookLimit, pendingTasks, (byte) 0));
                return;
        }
    }
}
