package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.utils.PermissionUtils;
import com.selnotra.notestore.utils.file_download.DownloadTask;

public final class DownloadDialogClickListener implements View.OnClickListener {
    public final DownloadAndSelfFragment fragment;
    public final AlertDialog dialog;
    public final DownloadTask task;
    public final int index;

    public DownloadDialogClickListener(
            DownloadAndSelfFragment downloadAndSelfFragment,
            AlertDialog alertDialog,
            DownloadTask downloadTask,
            int i
    ) {
        this.fragment = downloadAndSelfFragment;
        this.dialog = alertDialog;
        this.task = downloadTask;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed before the permission request so it does not stay open behind the
        // permission prompt.
        dialog.dismiss();
        DownloadAndSelfFragment fragment = this.fragment;
        BaseActivity context = fragment.activity;
        // This callback receives the fragment, task and list index unchanged. It runs only through
        // runWithPermissions with the required permission set.
        AccountDeleteListener listener = new AccountDeleteListener(fragment, this.task, this.index);
        context.runWithPermissions(PermissionUtils.REQUIRED_PERMISSIONS, listener);
    }
}
