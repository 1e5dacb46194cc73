package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.work.ExistingPeriodicWorkPolicy;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DB.DatabaseHandler;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ReadingHandoffActivity;
import com.selnotra.notestore.ai.ApplicationWriterActivity;
import com.selnotra.notestore.dashboard.BecauseYouReadPushScheduler;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.downloadFragment.LocalBookDeleter;
import com.selnotra.notestore.library.LibraryChangeNotifier;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One Runnable carrying several unrelated jobs, selected by kind; target, param, extra and flag
 * are cast differently per kind, so each constructor must store the types its case expects.
 */
public final class BackgroundTaskRunnable2 implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object param;
    public final Object extra;
    public final boolean flag;

    public BackgroundTaskRunnable2(Context context, ExistingPeriodicWorkPolicy existingPeriodicWorkPolicy, boolean flag, SharedPreferences sharedPreferences) {
        this.kind = (byte) 1;
        this.target = context;
        this.param = existingPeriodicWorkPolicy;
        this.flag = flag;
        this.extra = sharedPreferences;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        boolean flag = this.flag;
        Object extra = this.extra;
        Object param = this.param;
        Object target = this.target;
        switch (kind) {
            case 0:
                ApplicationWriterActivity writerActivity = (ApplicationWriterActivity) target;
                String requestText = (String) param;
                File outputFile = (File) extra;
                // Results for a request that is no longer the activity's current one are dropped,
                // so a late reply cannot overwrite newer output.
                if (requestText.equals(writerActivity.currentRequestText)) {
                    // With flag false only the file is recorded and the UI is left as it is; a
                    // null file is ignored rather than clearing an earlier one.
                    if (!flag) {
                        if (outputFile != null) {
                            writerActivity.outputFile = outputFile;
                        }
                    } else {
                        writerActivity.setLoading(false);
                        writerActivity.outputFile = outputFile;
                        writerActivity.resultText.setText(requestText);
                        writerActivity.statusText.setText(LocaleHelper.getString(outputFile != null ? 2131952023 : 2131952020));
                        // Views visible with a file and gone without one (0 is VISIBLE, 8 is
                        // GONE).
                        writerActivity.findViewById(2131362250).setVisibility(outputFile != null ? 0 : 8);
                        writerActivity.findViewById(2131362219).setVisibility(outputFile != null ? 0 : 8);
                        writerActivity.resultContainer.setVisibility(0);
                        writerActivity.scrollView.post(new TaggedRunnable2(writerActivity, (byte) 5));
                        if (outputFile != null) {
                            writerActivity.onOutputFileReady();
                        }
                    }
                }
                return;
            case 1:
                BecauseYouReadPushScheduler.enqueueSchedule((Context) target, (ExistingPeriodicWorkPolicy) param, flag, (SharedPreferences) extra);
                return;
            case 2:
                DownloadAndSelfFragment downloadAndSelfFragment = (DownloadAndSelfFragment) target;
                Context context = (Context) param;
                ArrayList arrayList = (ArrayList) extra;
                boolean onlyMissing = flag;
                DownloadAndSelfFragment downloadAndSelfFragment2 = downloadAndSelfFragment;
                Context applicationContext = context.getApplicationContext();
                DatabaseHandler databaseHandler = new DatabaseHandler(applicationContext);
                LocalBookDeleter.Result result = new LocalBookDeleter.Result();
                // library change notifications are batched until the deletion pass ends
                LibraryChangeNotifier.pendingBatch.incrementAndGet();
                try {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        LocalBookDeleter.Pending pending = (LocalBookDeleter.Pending) it.next();
                        // When onlyMissing is set, entries whose file still exists are kept and
                        // only missing files are removed; when it is clear, every entry is kept.
                        if (!onlyMissing || new File(pending.path).exists()) {
                            result.remaining.add(pending.entry);
                        } else {
                            int i = pending.id;
                            BookReaderModel bookModel = databaseHandler.getBookById(i);
                            if (bookModel != null) {
                                LocalBookDeleter.deleteBookRecord(applicationContext, databaseHandler, bookModel);
                            }
                            // The id counts as removed even when no database record was found, so
                            // stale list entries still get cleared.
                            result.removedIds.add(Integer.valueOf(i));
                        }
                    }
                    LocalBookDeleter.notifyDeleted(applicationContext, result.removedIds);
                } catch (Throwable th) {
                    LibraryChangeNotifier.endBatch();
                    throw th;
                }
                LibraryChangeNotifier.endBatch();
                // The result is posted only after the batch ends, so the fragment sees the list
                // after notifications are released.
                downloadAndSelfFragment2.mainHandler.post(new FragmentDeleteRunnable(downloadAndSelfFragment2, result, (byte) 0));
                return;
            case 3:
                DownloadAndSelfFragment downloadAndSelfFragment3 = (DownloadAndSelfFragment) target;
                String str = (String) param;
                String str2 = (String) extra;
                // A detached fragment or a finishing activity ends the job silently.
                if (downloadAndSelfFragment3.isAdded()) {
                    boolean retry = flag;
                    DownloadAndSelfFragment downloadAndSelfFragment4 = downloadAndSelfFragment3;
                    Activity activity = downloadAndSelfFragment4.activity;
                    if (activity != null && !activity.isFinishing()) {
                        DownloadAndSelfFragment downloadAndSelfFragment5 = downloadAndSelfFragment4;
                        DownloadTask downloadTask = downloadAndSelfFragment5.findTask(str, str2);
                        // Only a task whose status is 3 is restarted. Otherwise a retry re-posts
                        // the lookup after 600 ms, and a non-retry shows the failure toast.
                        if (downloadTask == null || downloadTask.status != 3) {
                            if (retry) {
                                downloadAndSelfFragment5.mainHandler.postDelayed(new DownloadRunnable(downloadAndSelfFragment5, str, str2, (byte) 0), 600L);
                                return;
                            } else {
                                downloadAndSelfFragment5.activity.showToast(LocaleHelper.getString(R.string.txt_download_fallback_failed));
                                return;
                            }
                        }
                        BaseActivity baseActivity = downloadAndSelfFragment5.activity;
                        if (retry) {
                            baseActivity.showToast(LocaleHelper.getString(R.string.txt_download_retrying));
                            FileDownloader.startDownload(downloadAndSelfFragment5.activity, downloadTask);
                            return;
                        }
                        baseActivity.showToast(LocaleHelper.getString(R.string.txt_download_fallback_failed));
                        return;
                    }
                    return;
                }
                return;
            case 4:
                ((EncoderImpl) target).e((String) param, (flag ? 1 : 0), (Throwable) extra);
                return;
            case 5:
                Context handoffContext = (Context) extra;
                ReadingHandoffActivity.HandoffBook handoffBook = null;
                boolean handoffFlag = flag;
                ReadingHandoffActivity readingHandoffActivity = (ReadingHandoffActivity) target;
                // The active download is tried first. Errors from the lookup are swallowed so that
                // the saved-book search below still runs.
                try {
                    FileDownloader fileDownloader = FileDownloader.getInstance(BookBoard.instance);
                    if (fileDownloader != null) {
                        ArrayList tasks = fileDownloader.findTasks((String) param);
                        // Only the first matching task is used.
                        if (!tasks.isEmpty() && tasks.get(0) != null) {
                            DownloadTask downloadTask2 = (DownloadTask) tasks.get(0);
                            String str3 = downloadTask2.cover;
                            String str4 = downloadTask2.title;
                            handoffBook = new ReadingHandoffActivity.HandoffBook(downloadTask2, null, str4 == null ? "" : str4, TextUtils.isEmpty(str3) ? null : String.valueOf(str3));
                        }
                    }
                } catch (Exception e) {
                }
                if (handoffBook == null) {
                    try {
                        List<BookReaderModel> all = BookReaderModel.getAll(handoffContext);
                        if (all != null) {
                            for (BookReaderModel bookReaderModel : all) {
                                // A device book is reminded of by its shelf id ("local_<row id>").
                                if (bookReaderModel != null && ShelfBookIds.idForBook(bookReaderModel.getId()).equals((String) param)) {
                                    String book_name = bookReaderModel.getTitle() != null ? bookReaderModel.getTitle() : bookReaderModel.getBookName();
                                    String localCoverImage = bookReaderModel.getLocalCoverImage();
                                    File file = null;
                                    if (!TextUtils.isEmpty(localCoverImage)) {
                                        file = new File(localCoverImage);
                                        // A relative cover path is tried under the app's files
                                        // directory; if neither location exists, no cover is used.
                                        if (!file.exists()) {
                                            file = new File(handoffContext.getFilesDir(), localCoverImage);
                                        }
                                        if (!file.exists()) {
                                            file = null;
                                        }
                                    }
                                    String displayName = "";
                                    if (book_name != null) {
                                        displayName = book_name;
                                    }
                                    handoffBook = new ReadingHandoffActivity.HandoffBook(null, bookReaderModel, displayName, file);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // handoffBook may still be null here, and the UI runnable receives it that way.
                readingHandoffActivity.runOnUiThread(new HandoffBookUiRunnable(readingHandoffActivity, handoffBook, handoffFlag, (byte) 4));
                return;
            default:
                SessionReportingCoordinator.g((SessionReportingCoordinator) target, (CrashlyticsReport.Session.Event) param, (EventMetadata) extra, flag);
                return;
        }
    }

    public BackgroundTaskRunnable2(byte kind, Object target, Object param, Object extra, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.param = param;
        this.extra = extra;
        this.flag = flag;
    }

    /**
     * The encoder constructor keeps only whether errorCode was nonzero.
     */
    public BackgroundTaskRunnable2(EncoderImpl encoderImpl, int errorCode, String str, Throwable th) {
        this.kind = (byte) 4;
        this.target = encoderImpl;
        this.flag = errorCode != 0;
        this.param = str;
        this.extra = th;
    }

    public BackgroundTaskRunnable2(ReadingHandoffActivity readingHandoffActivity, Context context, String str, boolean flag) {
        this.kind = (byte) 5;
        this.target = readingHandoffActivity;
        this.extra = context;
        this.param = str;
        this.flag = flag;
    }
}
