package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.file_download.DownloadTask;

/**
 * Updates the dashboard continue-reading bar with download progress, falling back to a book's
 * progress, and hides the bar when neither is given.
 */
public final class DownloadProgressUpdater2 implements Runnable {
    public final DashboardActivity activity;
    public final int requestId;
    public final DownloadTask downloadTask;
    public final int progress;
    public final BookReaderModel bookModel;
    public final String coverUrl;

    public DownloadProgressUpdater2(DashboardActivity dashboardActivity, int requestId, DownloadTask downloadTask, int progress, BookReaderModel bookReaderModel, String coverUrl) {
        this.activity = dashboardActivity;
        this.requestId = requestId;
        this.downloadTask = downloadTask;
        this.progress = progress;
        this.bookModel = bookReaderModel;
        this.coverUrl = coverUrl;
    }

    @Override
    public final void run() {
        String bookTitle;
        String downloadTitle;
        boolean pendingMarker = DashboardActivity.refreshPending;
        DashboardActivity dashboardActivity = this.activity;
        // Stale updates are dropped: only the task created for the current request counter may
        // change the bar.
        if (dashboardActivity.isFinishing() || dashboardActivity.isDestroyed() || dashboardActivity.continueBar == null || this.requestId != dashboardActivity.fcmRequestCounter.get()) {
            return;
        }
        DownloadTask downloadTask = this.downloadTask;
        int percent = this.progress;
        // An active download takes priority over the book model.
        if (downloadTask != null) {
            dashboardActivity.progressLabel.setText(percent + "%");
            dashboardActivity.sellerProgress.setProgress(percent);
            TextView textView = dashboardActivity.titleText;
            String name = downloadTask.title;
            // A null title is shown as empty text.
            if (name == null) {
                downloadTitle = "";
            } else {
                downloadTitle = name;
            }
            textView.setText(downloadTitle);
            // String.valueOf turns a null thumbnail into the text "null" before it is passed to
            // loadImage.
            BaseActivity.loadImage(dashboardActivity, String.valueOf(downloadTask.cover), dashboardActivity.shareButton);
            ContinueReadingInsets.showBar(dashboardActivity, dashboardActivity.continueBar);
            return;
        }
        BookReaderModel bookReaderModel = this.bookModel;
        if (bookReaderModel != null) {
            dashboardActivity.progressLabel.setText(percent + "%");
            dashboardActivity.sellerProgress.setProgress(percent);
            String title = bookReaderModel.getTitle();
            if (title == null) {
                bookTitle = "";
            } else {
                bookTitle = title;
            }
            dashboardActivity.titleText.setText(bookTitle);
            String cover = this.coverUrl;
            AppCompatImageView imageView = dashboardActivity.shareButton;
            // Without a cover URL the default open-book drawable is shown instead.
            if (!TextUtils.isEmpty(cover)) {
                BaseActivity.loadImage(dashboardActivity, cover, imageView);
            } else {
                imageView.setImageResource(R.drawable.book_open);
            }
            ContinueReadingInsets.showBar(dashboardActivity, dashboardActivity.continueBar);
            return;
        }
        // Reached only when neither a download nor a book is present.
        ContinueReadingInsets.hideBar(dashboardActivity, dashboardActivity.continueBar);
    }
}
