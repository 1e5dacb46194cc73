package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.library.ShelfReaderOpen;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.AppExecutors;
import com.selnotra.notestore.utils.file_download.DownloadTask;

/**
 * Runs off the main thread, then posts the result to the main thread through MultiTaskRunnable.
 */
public final class ShelfBookOpenTask implements Runnable
{
    public final Context context;
    public final String bookKey;
    public final BaseActivity activity;
    public final byte kind;
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final Context context = this.context;
                final String bookKey = this.bookKey;
                BookReaderModel bookReaderModel = null;
                lookup: {
                    // A null context or empty key skips lookup and yields a null model.
                    if (context != null && (true ^ TextUtils.isEmpty((CharSequence)bookKey))) {
                        try {
                            final Object bookId = ShelfBookIds.toBookId(bookKey);
                            // Only positive ids are looked up; any exception during conversion or
                            // lookup also yields null.
                            if (bookId != null && (int)bookId > 0) {
                                bookReaderModel = BookReaderModel.getById((Integer)bookId, context.getApplicationContext());
                                break lookup;
                            }
                        }
                        catch (Exception ex) {}
                    }
                    bookReaderModel = null;
                }
                // Kind 18 receives a possibly null model.
                AppExecutors.getInstance().mainThread.execute(new MultiTaskRunnable(this.activity, bookReaderModel, this.context, this.bookKey, (byte)18));
                return;
            }
            default: {
                // The second constructor sets kind 1, which lands here and passes the found
                // download task with kind 17.
                final DownloadTask downloadTask = ShelfReaderOpen.findDownloadTask(this.bookKey);
                AppExecutors.getInstance().mainThread.execute(new MultiTaskRunnable(downloadTask, this.activity, this.context, this.bookKey, (byte)17));
                return;
            }
        }
    }
    
    public ShelfBookOpenTask(final Context context, final String bookKey, final BaseActivity activity) {
        this.kind = 0;
        this.context = context;
        this.bookKey = bookKey;
        this.activity = activity;
    }
    
    public ShelfBookOpenTask(final String bookKey, final BaseActivity activity, final Context context) {
        this.kind = 1;
        this.bookKey = bookKey;
        this.activity = activity;
        this.context = context;
    }
}
