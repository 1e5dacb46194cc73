package unnamed;

import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.downloadFragment.LocalBookDeleter;

/**
 * Reports a finished delete back to the fragment; only modes 2 and above may also leave selection
 * mode.
 */
public final class FragmentDeleteRunnable implements Runnable {
    public final byte mode;
    public final DownloadAndSelfFragment fragment;
    public final LocalBookDeleter.Result result;

    public FragmentDeleteRunnable(DownloadAndSelfFragment downloadAndSelfFragment, LocalBookDeleter.Result result, byte b) {
        this.mode = b;
        this.fragment = downloadAndSelfFragment;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        LocalBookDeleter.Result result = this.result;
        DownloadAndSelfFragment downloadAndSelfFragment = this.fragment;
        switch (b) {
            case 0:
                downloadAndSelfFragment.deleteLocalBooks(result);
                return;
            case 1:
                downloadAndSelfFragment.deleteLocalBooks(result);
                return;
            default:
                // Leave selection mode once nothing is left over from the delete.
                if (result.failed.isEmpty() && result.needsPermission.isEmpty()) {
                    downloadAndSelfFragment.selectionActive = false;
                    downloadAndSelfFragment.endSelection();
                }
                // Runs for every outcome, after the selection reset when there was one.
                downloadAndSelfFragment.deleteLocalBooks(result);
                return;
        }
    }
}
