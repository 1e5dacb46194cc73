package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.ReadingHandoffActivity;
import com.selnotra.notestore.SplashScreenActivity;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.util.concurrent.ExecutorService;

/**
 * Kind 0 goes to the splash screen and kind 1 to the purchased books list. Both finish this
 * activity so the user cannot go back to it. Any other kind opens the handoff book in place.
 */
public final class HandoffClickListener implements View.OnClickListener {
    public final byte field;
    public final ReadingHandoffActivity activity;

    public HandoffClickListener(ReadingHandoffActivity readingHandoffActivity, byte b) {
        this.field = b;
        this.activity = readingHandoffActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.field) {
            case 0:
                ExecutorService executorService = ReadingHandoffActivity.executor;
                this.activity.startActivity(new Intent(this.activity, SplashScreenActivity.class));
                this.activity.finish();
                return;
            case 1:
                ExecutorService executorService2 = ReadingHandoffActivity.executor;
                this.activity.startActivity(new Intent(this.activity, MyPurchasedBookNewActivity.class));
                this.activity.finish();
                return;
            default:
                ExecutorService executorService3 = ReadingHandoffActivity.executor;
                ReadingHandoffActivity.HandoffBook handoffBook = this.activity.book;
                if (handoffBook != null) {
                    try {
                        // A download task takes priority over the book. When both are null nothing
                        // happens.
                        if (handoffBook.downloadTask != null) {
                            FileDownloader.openDownloadedTask(this.activity, handoffBook.downloadTask);
                        } else if (handoffBook.book != null) {
                            FileDownloader.openBook(this.activity, handoffBook.book);
                        }
                        return;
                    } catch (Exception e) {
                        this.activity.showMessage(LocaleHelper.getString(R.string.unknow_error));
                        return;
                    }
                }
                return;
        }
    }
}
