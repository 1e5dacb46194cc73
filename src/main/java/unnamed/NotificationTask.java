package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.NotificationReceiver;
import com.selnotra.notestore.library.ContinueSnippet;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.util.Iterator;
import java.util.List;

/**
 * Background work for a notification broadcast. It shows the notification only when the book still
 * exists, either as a download task or as a saved reader model.
 */
public final class NotificationTask implements Runnable {
    public final String bookId;
    public final Context context;
    public final String defaultText;
    public final int notificationId;
    public final String title;
    public final boolean ongoing;
    public final BroadcastReceiver.PendingResult pendingResult;

    public NotificationTask(NotificationReceiver notificationReceiver, String str, Context context, String str2, int i, String str3, boolean z, BroadcastReceiver.PendingResult pendingResult) {
        this.bookId = str;
        this.context = context;
        this.defaultText = str2;
        this.notificationId = i;
        this.title = str3;
        this.ongoing = z;
        this.pendingResult = pendingResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String bookId = this.bookId;
        Context context = this.context;
        String defaultText = this.defaultText;
        int notificationId = this.notificationId;
        String title = this.title;
        boolean ongoing = this.ongoing;
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        int requestCode = NotificationReceiver.requestCode;
        // Each lookup swallows its own exceptions, so a failure counts as not found. The
        // saved-model scan runs only when no download task matched.
        boolean found = false;
        try {
            try {
                FileDownloader fileDownloader = FileDownloader.getInstance(BookBoard.instance);
                if (fileDownloader != null) {
                    if (!fileDownloader.findTasks(bookId).isEmpty()) {
                        found = true;
                    }
                }
            } catch (Exception unused) {
            }
            if (!found) {
                try {
                    List<BookReaderModel> all = BookReaderModel.getAll(context);
                    if (all != null) {
                        Iterator<BookReaderModel> it = all.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            // A device book is named by its shelf id ("local_<row id>"), as the
                            // reader arms the alarm with it.
                            if (ShelfBookIds.idForBook(it.next().getId()).equals(bookId)) {
                                found = true;
                                break;
                            }
                        }
                    }
                } catch (Exception unused2) {
                }
            }
        } catch (Throwable th) {
            pendingResult.finish();
            return;
        }
        if (found) {
            // Falls back to defaultText when the snippet is empty or the snippet lookup throws.
            String text = defaultText;
            try {
                String snippet = ContinueSnippet.buildSnippet(context, bookId);
                if (!TextUtils.isEmpty(snippet)) {
                    text = snippet;
                }
            } catch (Throwable th) {
            }
            try {
                NotificationReceiver.showNotification(context, notificationId, title, text, bookId, ongoing);
            } catch (Throwable th2) {
            }
        }
        // finish must run on every path, including the early exit above. Otherwise the broadcast's
        // pending result stays open.
        pendingResult.finish();
    }
}
