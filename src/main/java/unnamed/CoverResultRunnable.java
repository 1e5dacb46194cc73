package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.library.ContinueReadingHelper;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.file_download.DownloadTask;

import java.io.File;

/**
 * The continue-reading card's answer on the main thread: the newest request only fills the card
 * (title, cover, progress) from the book's download or shelf model; with neither the card hides.
 * Kind 22: the audiobook's cover, made off the main thread, goes into the player intent, which then starts.
 */
public final class CoverResultRunnable implements Runnable {
    public final MyPurchasedBookNewActivity activity;
    public final MyPurchasedBookNewActivity targetActivity;
    public final int requestId;
    public final RelativeLayout container;
    public final AppCompatImageView coverView;
    public final DownloadTask task;
    public final int position;
    public final MyPurchasedBookNewActivity callbackActivity;
    public final BookReaderModel model;
    public final String coverPath;
    public final DownloadAndSelfFragment fragment;
    public final Intent intent;
    public final byte kind;

    public CoverResultRunnable(MyPurchasedBookNewActivity activity, MyPurchasedBookNewActivity targetActivity, int requestId,
                               RelativeLayout container, AppCompatImageView coverView, DownloadTask task, int position,
                               MyPurchasedBookNewActivity callbackActivity, BookReaderModel model, String coverPath) {
        this.activity = activity;
        this.targetActivity = targetActivity;
        this.requestId = requestId;
        this.container = container;
        this.coverView = coverView;
        this.task = task;
        this.position = position;
        this.callbackActivity = callbackActivity;
        this.model = model;
        this.coverPath = coverPath;
        this.fragment = null;
        this.intent = null;
        this.kind = 0;
    }

    public CoverResultRunnable(DownloadAndSelfFragment fragment, Intent intent, String coverPath, byte kind) {
        this.activity = null;
        this.targetActivity = null;
        this.requestId = 0;
        this.container = null;
        this.coverView = null;
        this.task = null;
        this.position = 0;
        this.callbackActivity = null;
        this.model = null;
        this.coverPath = coverPath;
        this.fragment = fragment;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 22) {
            if (!fragment.isAdded()) return;
            intent.putExtra("cover", coverPath);
            fragment.startActivity(intent);
            return;
        }
        MyPurchasedBookNewActivity activity = this.targetActivity;
        // An older request is dropped: only the latest one may touch the card.
        if (requestId != activity.loadRequestId.get() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (task == null && model == null) {
            activity.hideContinueReading(container);
            return;
        }
        String title = task != null ? task.title : model.getTitle();
        if (activity.continueReadingTitle != null) {
            activity.continueReadingTitle.setText(title);
        }
        String cover = task != null ? task.cover : coverPath;
        if (!TextUtils.isEmpty(cover)) {
            String url = cover.startsWith("/") ? Uri.fromFile(new File(cover)).toString() : cover;
            BaseActivity.loadImage(activity, url, coverView);
        }
        String bookId = task != null ? task.bookId : String.valueOf(model.getId());
        int percent = ContinueReadingHelper.getProgressPercent(activity, bookId);
        if (activity.readingProgressBar != null) {
            activity.readingProgressBar.setProgress(Math.max(0, Math.min(100, percent)));
        }
        if (activity.progressText != null) {
            activity.progressText.setText(Math.max(0, percent) + "%");
        }
        container.setVisibility(View.VISIBLE);
    }
}
