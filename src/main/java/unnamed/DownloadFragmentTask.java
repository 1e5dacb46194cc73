package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.utils.FolderScanHelper;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runnable that runs one fragment action on the handler or executor that receives it; kind selects
 * which.
 */
public final class DownloadFragmentTask implements Runnable {
    public final byte kind;
    public final DownloadAndSelfFragment fragment;

    public DownloadFragmentTask(DownloadAndSelfFragment downloadAndSelfFragment, byte b) {
        this.kind = b;
        this.fragment = downloadAndSelfFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Dialog dialog;
        boolean z;
        int i;
        switch (this.kind) {
            case 0:
                DownloadAndSelfFragment downloadAndSelfFragment = this.fragment;
                // The pending flag is read and cleared together, so only one run consumes the
                // request.
                boolean z2 = downloadAndSelfFragment.pendingUpdate;
                downloadAndSelfFragment.pendingUpdate = false;
                if (!downloadAndSelfFragment.deviceMode) {
                    downloadAndSelfFragment.scrollReady = true;
                    downloadAndSelfFragment.showContentIfReady();
                    return;
                }
                if (downloadAndSelfFragment.selfAdapter == null || downloadAndSelfFragment.getView() == null || downloadAndSelfFragment.getContext() == null) {
                    return;
                }
                // Each load gets a new generation number, so results from older loads can be told
                // apart.
                int i2 = downloadAndSelfFragment.generation + 1;
                downloadAndSelfFragment.generation = i2;
                String str = downloadAndSelfFragment.searchQuery;
                if (str == null) {
                    str = "";
                }
                // A pending update loads only the first 40 items; otherwise it reloads at least as
                // many items as are already shown, so the list does not shrink.
                if (z2) {
                    i = 40;
                } else {
                    i = 40;
                    i = Math.max(40, downloadAndSelfFragment.items.size());
                }
                Context applicationContext = downloadAndSelfFragment.getContext().getApplicationContext();
                // loading is set before submission and cleared if the executor rejects the task,
                // so the flag cannot stay set with no load running.
                downloadAndSelfFragment.loading = true;
                try {
                    downloadAndSelfFragment.loadExecutor.execute(new BookLoadTask(downloadAndSelfFragment, applicationContext, str, i, downloadAndSelfFragment.sortMode, i2, z2));
                    return;
                } catch (RejectedExecutionException unused) {
                    // A rejected load still marks scrolling ready so the content is shown instead
                    // of waiting forever.
                    downloadAndSelfFragment.loading = false;
                    downloadAndSelfFragment.scrollReady = true;
                    downloadAndSelfFragment.showContentIfReady();
                    return;
                }
            case 1:
                DownloadAndSelfFragment downloadAndSelfFragment2 = this.fragment;
                if (downloadAndSelfFragment2.isAdded()) {
                    if (downloadAndSelfFragment2.showPending) {
                        downloadAndSelfFragment2.viewsReady = true;
                        downloadAndSelfFragment2.scrollReady = true;
                        downloadAndSelfFragment2.showContentIfReady();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                DownloadAndSelfFragment downloadFragment = this.fragment;
                if (downloadFragment.libraryAdapter != null && downloadFragment.getView() != null) {
                    // With no signed-in user, the download list is empty and no load is started.
                    if (BookBoard.currentUser == null) {
                        downloadFragment.tasks = new ArrayList<>();
                        if (!downloadFragment.showPending) {
                            downloadFragment.appendNextPage(); downloadFragment.updateListVisibility();
                        }
                        downloadFragment.viewsReady = true;
                        downloadFragment.showContentIfReady();
                    } else {
                        // Newer download loads get a higher generation number than earlier ones.
                        int downloadGeneration = downloadFragment.sessionId + 1;
                        downloadFragment.sessionId = downloadGeneration;
                        downloadFragment.loadExecutor.execute(new DownloadDialogTask(downloadFragment, downloadGeneration, (byte) 1));
                    }
                } else {
                    // With no adapter or view, the views are still marked ready so the content
                    // does not stay hidden.
                    downloadFragment.viewsReady = true;
                    downloadFragment.showContentIfReady();
                }
                return;
            case 3:
                DownloadAndSelfFragment downloadAndSelfFragment3 = this.fragment;
                if (downloadAndSelfFragment3.deviceMode && downloadAndSelfFragment3.isAdded() && downloadAndSelfFragment3.getActivity() != null && !downloadAndSelfFragment3.getActivity().isFinishing() && downloadAndSelfFragment3.deviceMode && downloadAndSelfFragment3.isAdded() && downloadAndSelfFragment3.getContext() != null) {
                    if (!TextUtils.isEmpty(FolderScanHelper.getLastFolderPath(downloadAndSelfFragment3.requireContext()))) {
                        z = true;
                    } else {
                        z = false;
                    }
                    // The folder dialog appears only when no folder tree URI is stored; a saved
                    // path changes only how the dialog is shown.
                    if (FolderScanHelper.getFolderTreeUri(downloadAndSelfFragment3.requireContext()) == null) {
                        downloadAndSelfFragment3.showFolderDialog(z);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                this.fragment.refreshAdapters();
                return;
            case 5:
                this.fragment.onScanFinished(0, "Scan interrupted", false);
                return;
            case 6:
                this.fragment.stopRefreshing();
                return;
            case 7:
                DownloadAndSelfFragment downloadAndSelfFragment4 = this.fragment;
                if (downloadAndSelfFragment4.isAdded() && !downloadAndSelfFragment4.deviceMode) {
                    downloadAndSelfFragment4.checkLibraryScroll();
                }
                return;
            case 8:
                this.fragment.checkLibraryScroll();
                return;
            case 9:
                // Dismissing can throw after the window is gone, and that exception is ignored.
                if (this.fragment.infoDialog != null && (dialog = this.fragment.infoDialog) != null && dialog.isShowing()) {
                    try {
                        this.fragment.infoDialog.dismiss();
                        return;
                    } catch (Exception unused2) {
                        return;
                    }
                }
                return;
            case 10:
                DownloadAndSelfFragment downloadAndSelfFragment5 = this.fragment;
                downloadAndSelfFragment5.dismissLoading();
                if (downloadAndSelfFragment5.isAdded()) {
                    ToastHelper.show(2131955565, 0, downloadAndSelfFragment5.getContext());
                    return;
                }
                return;
            case 11:
                DownloadAndSelfFragment downloadAndSelfFragment6 = this.fragment;
                if (downloadAndSelfFragment6.activity != null && !downloadAndSelfFragment6.activity.isFinishing()) {
                    downloadAndSelfFragment6.activity.refreshLibrary();
                    return;
                }
                return;
            case 12:
                DownloadAndSelfFragment downloadAndSelfFragment7 = this.fragment;
                // Case 12 posts kind 14, which reaches the default branch, to the main handler.
                downloadAndSelfFragment7.mainHandler.post(new DownloadFragmentTask(downloadAndSelfFragment7, (byte) 14));
                return;
            // Every kind from 13 upward updates the selection.
            default:
                this.fragment.updateSelectionBar();
                return;
        }
    }
}
