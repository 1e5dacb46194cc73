package unnamed;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.MyWidget;
import com.selnotra.notestore.R;
import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.file_download.DownloadTask;

import java.util.concurrent.ExecutorService;

/**
 * Runnable that refreshes the continue-reading card with a download's progress, or with a book's
 * saved state, when no download task is given.
 */
public final class DownloadProgressUpdater implements Runnable {
    public final MyPurchasedBookNewActivity activity;
    public final MyPurchasedBookNewActivity owner;
    public final int requestId;
    public final RelativeLayout layout;
    public final AppCompatImageView cover;
    public final DownloadTask task;
    public final int progress;
    public final MyPurchasedBookNewActivity context;
    public final BookReaderModel bookModel;
    public final String coverUrl;

    public DownloadProgressUpdater(MyPurchasedBookNewActivity myPurchasedBookNewActivity, MyPurchasedBookNewActivity myPurchasedBookNewActivity2, int i, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, DownloadTask downloadTask, int i2, MyPurchasedBookNewActivity myPurchasedBookNewActivity3, BookReaderModel bookReaderModel, String str) {
        this.activity = myPurchasedBookNewActivity;
        this.owner = myPurchasedBookNewActivity2;
        this.requestId = i;
        this.layout = relativeLayout;
        this.cover = appCompatImageView;
        this.task = downloadTask;
        this.progress = i2;
        this.context = myPurchasedBookNewActivity3;
        this.bookModel = bookReaderModel;
        this.coverUrl = str;
    }

    @Override
    public final void run() {
        String str;
        String str2;
        ExecutorService executorService = MyPurchasedBookNewActivity.executor;
        MyPurchasedBookNewActivity host = this.owner;
        // Updates that arrive after the screen has started closing are dropped.
        if (host.isFinishing() || host.isDestroyed()) {
            return;
        }
        MyPurchasedBookNewActivity myPurchasedBookNewActivity = this.activity;
        // Skip stale updates whose request or views have since been replaced
        if (this.requestId != myPurchasedBookNewActivity.loadRequestId.get()
                || myPurchasedBookNewActivity.continueReadingLayout != this.layout
                || myPurchasedBookNewActivity.continueReadingCover != this.cover
                || this.layout == null || this.cover == null) {
            return;
        }
        DownloadTask downloadTask = this.task;
        // A download task takes precedence over the book model and is stored as the shared current
        // download.
        if (downloadTask != null) {
            try {
                MyPurchasedBookNewActivity.downloadTask = downloadTask;
                TextView textView = myPurchasedBookNewActivity.continueReadingTitle;
                if (textView != null) {
                    if (downloadTask.title != null) {
                        str2 = downloadTask.title;
                    } else {
                        str2 = "";
                    }
                    textView.setText(str2);
                }
                TextView textView2 = myPurchasedBookNewActivity.progressText;
                if (textView2 != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.progress);
                    sb.append("%");
                    textView2.setText(sb.toString());
                }
                ProgressBar progressBar = (ProgressBar) this.layout.findViewById(R.id.reading_progress_bar);
                if (progressBar != null) {
                    progressBar.setProgress(this.progress);
                }
                // A widget refresh failure is swallowed so it cannot stop the cover and insets
                // from updating.
                try {
                    MyWidget.updateWidget(this.context);
                } catch (Exception unused) {
                }
                BaseActivity.loadImage(this.context, String.valueOf(downloadTask.getCoverUrl()), this.cover);
                if (!myPurchasedBookNewActivity.isFinishing() && !myPurchasedBookNewActivity.isDestroyed()) {
                    ContinueReadingInsets.applyInsets(myPurchasedBookNewActivity, this.layout);
                    return;
                }
                return;
            } catch (Throwable unused2) {
                return;
            }
        }
        // Without a task, a book model shows its saved progress; with neither, the card is hidden.
        BookReaderModel bookReaderModel = this.bookModel;
        try {
            if (bookReaderModel != null) {
                MyPurchasedBookNewActivity.downloadTask = null;
                TextView textView3 = myPurchasedBookNewActivity.continueReadingTitle;
                if (textView3 != null) {
                    if (bookReaderModel.getTitle() != null) {
                        str = bookReaderModel.getTitle();
                    } else {
                        str = "";
                    }
                    textView3.setText(str);
                }
                TextView textView4 = myPurchasedBookNewActivity.progressText;
                if (textView4 != null) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(this.progress);
                    sb2.append("%");
                    textView4.setText(sb2.toString());
                }
                ProgressBar progressBar2 = (ProgressBar) this.layout.findViewById(R.id.reading_progress_bar);
                if (progressBar2 != null) {
                    progressBar2.setProgress(this.progress);
                }
                try {
                    MyWidget.updateWidget(this.context);
                } catch (Exception unused3) {
                }
                String str3 = this.coverUrl;
                // An empty or null cover URL falls back to the bundled default cover.
                if (!TextUtils.isEmpty(str3)) {
                    BaseActivity.loadImage(this.context, str3, this.cover);
                } else {
                    this.cover.setImageResource(R.drawable.book_default_cover);
                }
                if (!myPurchasedBookNewActivity.isFinishing() && !myPurchasedBookNewActivity.isDestroyed()) {
                    ContinueReadingInsets.applyInsets(myPurchasedBookNewActivity, this.layout);
                }
            } else {
                MyPurchasedBookNewActivity.downloadTask = null;
                host.hideContinueReading(this.layout);
            }
        } catch (Throwable unused4) {
        }
    }
}
