package unnamed;

import android.content.DialogInterface;

import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;

/**
 * Clears the fragment's reference to a dialog once it is dismissed; mode 0 handles the folder
 * dialog, 1 the info dialog and others the scan dialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final byte mode;
    public final DownloadAndSelfFragment fragment;

    public DialogDismissListener(DownloadAndSelfFragment downloadAndSelfFragment, byte b) {
        this.mode = (byte) (b & 255);
        this.fragment = downloadAndSelfFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                // The identity check keeps a dismissal of an older dialog from clearing a newer
                // dialog already stored in the same field.
                if (this.fragment.folderDialog == dialogInterface) {
                    this.fragment.folderDialog = null;
                    return;
                }
                return;
            case 1:
                if (this.fragment.infoDialog == dialogInterface) {
                    this.fragment.infoDialog = null;
                    return;
                }
                return;
            default:
                if (this.fragment.scanDialog == dialogInterface) {
                    this.fragment.scanDialog = null;
                    // The scan status text belongs to the scan dialog, so it is dropped together
                    // with it.
                    this.fragment.scanStatusText = null;
                    return;
                }
                return;
        }
    }
}
