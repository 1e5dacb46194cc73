package unnamed;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.dashboard.StoryReadSheet;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DownloadProgressObserver implements Observer {
    public final boolean[] handled;
    public final BottomSheetDialog dialog;
    public final BaseActivity activity;
    public final TextView progressText;
    public final DownloadTask task;
    public final int chapterIndex;

    public DownloadProgressObserver(boolean[] handled, BottomSheetDialog dialog, BaseActivity activity,
                                    TextView progressText, DownloadTask task, int chapterIndex) {
        this.handled = handled;
        this.dialog = dialog;
        this.activity = activity;
        this.progressText = progressText;
        this.task = task;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public final void onChanged(Object obj) {
        WorkInfo workInfo = (WorkInfo) obj;

        // Updates are ignored once handled, once the dialog is gone, or once the activity is
        // ending. The handled[0] array is shared, so a success is acted on only once.
        if (workInfo == null) {
            return;
        }
        if (handled[0]) {
            return;
        }
        if (!dialog.isShowing()) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        int progress = workInfo.getProgress().getInt("progress", 0);
        // A progress of 0 leaves the current text unchanged.
        if (progress > 0) {
            progressText.setText(progress + "%");
        }

        WorkInfo.State state = workInfo.getState();
        if (state == WorkInfo.State.SUCCEEDED) {
            handled[0] = true;
            task.status = 3;
            StoryReadSheet.onDownloaded(activity, dialog, chapterIndex, task);
        } else if (state == WorkInfo.State.FAILED || state == WorkInfo.State.CANCELLED) {
            progressText.setEnabled(true);
            progressText.setText(LocaleHelper.getString(2131954335));
            activity.showToast(LocaleHelper.getString(2131955469));
        }
    }
}
