package unnamed;

import android.content.DialogInterface;

import com.selnotra.notestore.dashboard.Downloader;
import com.selnotra.notestore.webdl.WebDlState;
import com.selnotra.notestore.webdl.WebDownloadViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

/**
 * Clears the downloader's reference to a sheet when it closes, but only if that exact sheet is
 * still current. A newer sheet is left alone.
 */
public final class DownloaderDismissListener implements DialogInterface.OnDismissListener {
    public final byte kind;
    public final Downloader downloader;
    public final BottomSheetDialog dialog;

    public DownloaderDismissListener(Downloader downloader, BottomSheetDialog bottomSheetDialog, byte kind) {
        this.kind = kind;
        this.downloader = downloader;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        byte i = this.kind;
        BottomSheetDialog bottomSheetDialog = this.dialog;
        Downloader downloader = this.downloader;
        switch (i) {
            case 0:
                if (downloader.downloadSheet == bottomSheetDialog) {
                    downloader.downloadSheet = null;
                }
                // Unless the downloader asks to keep it, closing the download sheet cancels its
                // running job.
                if (!downloader.keepJobOnDismiss) {
                    Job job = downloader.downloadJob;
                    if (job != null) {
                        ((JobSupport) job).cancel(null);
                    }
                }
                break;
            case 1:
                if (downloader.optionsSheet == bottomSheetDialog) {
                    downloader.optionsSheet = null;
                    break;
                }
                break;
            default:
                // Closing the web download sheet cancels its job and resets the view model to Idle
                // with no request or result, so the next open starts clean.
                if (downloader.webDownloadSheet == bottomSheetDialog) {
                    downloader.webDownloadSheet = null;
                    WebDownloadViewModel viewModel = downloader.getWebDownloadViewModel();
                    Job job2 = viewModel.job;
                    if (job2 != null) {
                        ((JobSupport) job2).cancel(null);
                    }
                    viewModel.job = null;
                    viewModel.currentRequest = null;
                    viewModel.currentResult = null;
                    viewModel.state.setValue(WebDlState.Idle.INSTANCE);
                    break;
                }
                break;
        }
    }
}
