/*
 * Runs on a background thread to read a book file for TxtReaderActivity and posts the outcome back
 * through the activity's uiHandler. Each task carries the loadGeneration it was started for. Every
 * posted block first compares that with the activity's current value and checks isGone, so a stale
 * or closed load changes nothing. HTML and DOCX go through buildHtmlDocument and a
 * TxtReaderLoadTask, and plain text goes into the document view, precomputed with params when
 * given. The scroll offset is chosen before reading and applied after the content is set.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.text.PrecomputedTextCompat;

import com.selnotra.notestore.R;
import com.selnotra.notestore.library.ReadingLocatorPrefs;
import com.selnotra.notestore.library.ShelfBookIds;

import java.io.File;

import unnamed.TxtReaderLoadTask;

/**
 * Reads the book file off the UI thread: DOCX through DocxToHtmlHelper, HTML and TXT as text
 * (TXT prepared as PrecomputedText), with the saved scroll offset. The UI part shows it unless a
 * newer load has started.
 */
public final class ContentLoadTask implements Runnable {
    public final TxtReaderActivity activity;
    public final Context context;
    public final String path;
    public final boolean isHtml;
    public final boolean isDocx;
    public final PrecomputedTextCompat.Params params;
    public final TxtReaderActivity.HtmlStyle style;
    /**
     * Copied from the activity's loadGeneration at start; once a newer load begins, this task's
     * results are ignored.
     */
    public final int generation;

    public ContentLoadTask(TxtReaderActivity activity, Context context, String path, boolean isHtml, boolean isDocx,
                           PrecomputedTextCompat.Params params, TxtReaderActivity.HtmlStyle style, int generation) {
        this.activity = activity;
        this.context = context;
        this.path = path;
        this.isHtml = isHtml;
        this.isDocx = isDocx;
        this.params = params;
        this.style = style;
        this.generation = generation;
    }

    /** The saved offset: the state of a recreated screen first, then the stored reading position. */
    private int savedOffset(int bookId) {
        // Shelf books, with an id above 0, use the reading locator, and other books use the
        // book_pk_ key in the user_detail preferences.
        String saved = bookId > 0
                ? ReadingLocatorPrefs.get(context, ShelfBookIds.keyFor(bookId))
                : SharedPrefUtils.getString(context, "user_detail", "book_pk_" + bookId, null);
        // -1 means no offset and covers a missing, empty or non-numeric value.
        if (TextUtils.isEmpty(saved)) return -1;
        try {
            return Integer.parseInt(saved.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public final void run() {
        final TxtReaderActivity a = this.activity;
        // A recreated screen's pendingScrollY wins over the stored position, and a negative value
        // means none was kept.
        final int offset = a.pendingScrollY >= 0 ? a.pendingScrollY : savedOffset(a.bookId);
        try {
            File file = new File(path);
            if (!file.exists()) {
                a.uiHandler.post(() -> {
                    if (generation == a.loadGeneration && !a.isGone()) a.showError(LocaleHelper.getString(R.string.book_not_found), false);
                });
                return;
            }
            if (isHtml) {
                // DOCX is converted by DocxToHtmlHelper, and HTML files are read as text with a
                // limit of 2_000_000.
                final String raw = isDocx
                        ? DocxToHtmlHelper.extractDocxText(context, file)
                        : TxtReaderActivity.readTextFile(file, 2_000_000).text;
                final String html = TxtReaderActivity.buildHtmlDocument(raw, isDocx, style);
                // The search strips this text again (TxtReaderLoadRunnable kind 0).
                a.loadedText = null;
                a.uiHandler.post(() -> {
                    if (generation != a.loadGeneration || a.isGone()) return;
                    // An empty read is shown as an error even though the HTML was built.
                    if (TextUtils.isEmpty(raw)) {
                        a.showError(LocaleHelper.getString(R.string.reader_open_failed), false);
                        return;
                    }
                    a.htmlContent = raw;
                    // htmlGeneration is raised before the task receives it, so each new HTML load
                    // gets its own number.
                    new TxtReaderLoadTask(a, ++a.htmlGeneration, html, -1f).run();
                    a.pendingScrollTarget = offset;
                });
            } else {
                // Plain text is read with the smaller limit of 400_000.
                final TxtReaderActivity.TextRead read = TxtReaderActivity.readTextFile(file, 400_000);
                final String text = read.text;
                PrecomputedTextCompat prepared = null;
                if (params != null) {
                    try {
                        // Any failure to precompute leaves prepared null, and setDocText then
                        // receives null along with the text.
                        prepared = PrecomputedTextCompat.create(text, params);
                    } catch (Throwable ignored) {
                    }
                }
                final PrecomputedTextCompat result = prepared;
                a.uiHandler.post(() -> {
                    if (generation != a.loadGeneration || a.isGone()) return;
                    a.plainText = text;
                    a.setDocText(result, text);
                    a.loadingOverlay.setVisibility(View.GONE);
                    a.pageLoaded = true;
                    a.refreshBookmarks();
                    // With a saved offset the scroll is restored; without one, restoringScroll is
                    // cleared and progress is updated at once.
                    if (offset >= 0) {
                        a.scheduleScrollRestore(-1f, offset, 0L);
                    } else {
                        a.restoringScroll = false;
                        a.updateProgress();
                    }
                });
            }
        } catch (Throwable t) {
            // Any Throwable, including errors while reading, ends in the open-failed message if
            // this load is still current.
            a.uiHandler.post(() -> {
                if (generation == a.loadGeneration && !a.isGone()) a.showError(LocaleHelper.getString(R.string.reader_open_failed), !isHtml);
            });
        }
    }
}
