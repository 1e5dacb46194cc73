/*
 * Builds and shows a bottom sheet for one story and handles its read button. show fills the sheet
 * from the book model and wires the button to startReading. startReading reuses an earlier
 * download of the same book or starts a new one, and watches the new one's WorkManager progress
 * through DownloadProgressObserver. onDownloaded closes the sheet and picks the opener by the
 * file's address. Nothing is shown unless the context is a BaseActivity that is still alive and
 * the book is non-null.
 */
package com.selnotra.notestore.dashboard;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.Common;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import unnamed.DownloadProgressObserver;

/**
 * The short-story sheet of story mode: the story's cover, title, author and summary with a read
 * button that downloads the story file in the background (or reuses a finished download) and
 * opens it in its reader.
 */
public final class StoryReadSheet {

    private StoryReadSheet() {
    }

    /**
     * Returns the trimmed first argument if it has any non-blank text, otherwise the trimmed
     * second, otherwise the empty string; for example (" ", " b ") gives "b".
     */
    public static String firstNonEmpty(String first, String second) {
        if (first != null && !first.trim().isEmpty()) return first.trim();
        if (second != null && !second.trim().isEmpty()) return second.trim();
        return "";
    }

    /**
     * The title wins over the name, and when both are blank the title is empty.
     */
    public static String resolveTitle(String title, String name) {
        return firstNonEmpty(title, name);
    }

    public static void show(Context context, BookDescriptionModel book) {
        // Only a BaseActivity is used to host the dialog and show toasts later. Any other context,
        // a null book or a finishing or destroyed activity shows nothing.
        if (!(context instanceof BaseActivity) || book == null) return;
        BaseActivity activity = (BaseActivity) context;
        if (activity.isFinishing() || activity.isDestroyed()) return;

        // Inflated with no parent because the dialog becomes its parent in setContentView.
        View sheet = LayoutInflater.from(activity).inflate(R.layout.sheet_story_read, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(sheet);

        ((TextView) sheet.findViewById(R.id.storyTitle)).setText(resolveTitle(book.getTitle(), book.getName()));
        ((TextView) sheet.findViewById(R.id.storyAuthor)).setText(firstNonEmpty(book.getAuthorName(), book.getPublisher()));
        // The summary is treated as HTML and converted to trimmed plain text; a null summary
        // leaves the field empty.
        String summary = book.getDescription();
        ((TextView) sheet.findViewById(R.id.storySummary)).setText(
                summary == null ? "" : Html.fromHtml(summary, Html.FROM_HTML_MODE_COMPACT).toString().trim());
        ImageView cover = sheet.findViewById(R.id.storyCover);
        // Without a cover address, the image view keeps what the layout gives it.
        if (!TextUtils.isEmpty(book.getFrontCover())) {
            Glide.with(activity).load(book.getFrontCover()).into(cover);
        }
        TextView read = sheet.findViewById(R.id.storyRead);
        // The button itself is passed as the progress text, so startReading can disable it and
        // show the download status on it.
        read.setOnClickListener(v -> startReading(activity, dialog, read, book));
        dialog.show();
    }

    private static void startReading(BaseActivity activity, BottomSheetDialog dialog, TextView progressText,
                                     BookDescriptionModel book) {
        // A missing downloader or a book with no file path ends here with the unavailable toast,
        // and no download starts.
        FileDownloader downloader = FileDownloader.getInstance(BookBoard.instance);
        if (downloader == null || TextUtils.isEmpty(book.getFilePath())) {
            activity.showToast(LocaleHelper.getString(R.string.story_unavailable));
            return;
        }
        String bookId = String.valueOf(book.getBookId());
        ArrayList tasks = downloader.getTasksByBook(bookId);
        for (Object o : tasks) {
            DownloadTask done = (DownloadTask) o;
            String path = done.getLocalPath();
            // A task with status 3 whose local file exists and is non-empty is opened at once
            // instead of downloading again. new File(path).length() is 0 for a missing file, so
            // such a task is skipped.
            if (done.status == 3 && path != null && new File(path).length() > 0) {
                onDownloaded(activity, dialog, 0, done);
                return;
            }
        }
        // startDownload returning null means nothing was queued, and the user gets the same
        // unavailable toast.
        DownloadTask task = DownloadTask.create(book, "purchased");
        String workId = downloader.startDownload(task, false);
        if (workId == null) {
            activity.showToast(LocaleHelper.getString(R.string.story_unavailable));
            return;
        }
        // The returned work id becomes both taskId and workId. It must be a UUID string, because
        // UUID.fromString parses it below and throws otherwise.
        task.taskId = workId;
        task.workId = workId;
        task.status = 1;
        // Disabling the button stops a second tap from starting another download while this one
        // runs.
        progressText.setEnabled(false);
        progressText.setText(LocaleHelper.getString(R.string.story_downloading));
        // Observed with the activity as owner, so updates stop when the activity is destroyed. The
        // observer receives a new one-element flag array, the dialog, the button and the task.
        WorkManager.getInstance(activity).getWorkInfoByIdLiveData(UUID.fromString(workId))
                .observe(activity, new DownloadProgressObserver(new boolean[1], dialog, activity, progressText, task, 0));
    }

    /** The story file is ready: close the sheet and open it in its reader. */
    public static void onDownloaded(BaseActivity activity, BottomSheetDialog dialog, int chapterIndex, DownloadTask task) {
        // The sheet is dismissed first, so it closes even when the activity is closing and nothing
        // gets opened.
        if (dialog.isShowing()) dialog.dismiss();
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // The downloads' opener knows PDF, EPUB and video links only; any other story file (TXT, DOCX...)
        // opens in the reader of its type.
        if (Common.isPdf(task.url) || Common.isEpub(task.url) || Common.isVideo(task.url)) {
            FileDownloader.openDownloadedFile(activity, task);
        } else {
            // The reader model gets the task's title and local path, with null as its third
            // argument.
            FileDownloader.openBook(activity, new BookReaderModel(task.title, task.getLocalPath(), null));
        }
    }
}
