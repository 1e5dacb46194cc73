package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Looks up a book's download task or shelf model and its cover path off the main thread, then
 * posts all results to the main thread.
 */
public final class CoverLoaderRunnable implements Runnable {
    public final MyPurchasedBookNewActivity activity;
    public final Context context;
    public final MyPurchasedBookNewActivity targetActivity;
    public final RelativeLayout container;
    public final AppCompatImageView coverView;
    public final MyPurchasedBookNewActivity callbackActivity;
    public final String bookId;
    public final int width;
    public final int height;

    public CoverLoaderRunnable(MyPurchasedBookNewActivity myPurchasedBookNewActivity, String str, Context context, MyPurchasedBookNewActivity myPurchasedBookNewActivity2, int i, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, int i2, MyPurchasedBookNewActivity myPurchasedBookNewActivity3) {
        this.activity = myPurchasedBookNewActivity;
        this.bookId = str;
        this.context = context;
        this.targetActivity = myPurchasedBookNewActivity2;
        this.width = i;
        this.container = relativeLayout;
        this.coverView = appCompatImageView;
        this.height = i2;
        this.callbackActivity = myPurchasedBookNewActivity3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.bookId;
        ExecutorService executorService = MyPurchasedBookNewActivity.executor;
        String existingCoverPath = null;
        DownloadTask task;
        try {
            // A task is looked up only when the download manager exists and the book is not on the
            // shelf. Only the first matching task is used.
            if (FileDownloader.instance != null && !ShelfBookIds.contains(str)) {
                ArrayList arrayListD = FileDownloader.instance.getTasksByBook(str);
                task = arrayListD.isEmpty() ? null : (DownloadTask) arrayListD.get(0);
            } else {
                task = null;
            }
        } catch (Exception e) {
            // A failed lookup counts as no task, and the code goes on to the model lookup.
            e.getMessage();
            task = null;
        }
        Context context = this.context;
        BookReaderModel bookReaderModel;
        // The task and the model never both exist: the model is loaded only when there is no task.
        if (task == null) {
            try {
                bookReaderModel = ShelfBookIds.findModel(context, str);
            } catch (Exception e2) {
                e2.getMessage();
                bookReaderModel = null;
            }
        } else {
            bookReaderModel = null;
        }
        if (task == null && bookReaderModel != null) {
            try {
                existingCoverPath = bookReaderModel.getExistingCoverPath(context);
                // A new cover is generated only when there is no stored path. Any error leaves the
                // path null, and the result is still posted.
                if (TextUtils.isEmpty(existingCoverPath)) {
                    existingCoverPath = bookReaderModel.getOrGenerateCover(context);
                }
            } catch (Throwable unused) {
            }
        }
        // This always posts, even when everything is null, so the UI callback runs in every case.
        new Handler(Looper.getMainLooper()).post(new DownloadProgressUpdater(this.activity, this.targetActivity, this.width, this.container, this.coverView, task, this.height, this.callbackActivity, bookReaderModel, existingCoverPath));
    }
}
