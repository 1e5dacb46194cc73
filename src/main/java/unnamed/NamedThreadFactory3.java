package unnamed;

import androidx.media3.common.util.Util;

import com.selnotra.notestore.MyWidget;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.dashboard.BecauseYouReadStore;
import com.selnotra.notestore.dashboard.RecentlyViewedStore;
import com.selnotra.notestore.notepad.PdfExportGate;
import com.selnotra.notestore.render.AnswerShare;
import com.selnotra.notestore.render.LocalAnswerRenderer;
import com.selnotra.notestore.utils.MobileAdsInitHelper;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

import org.apache.commons.io.input.ReadAheadInputStream;

/**
 * Named thread factory chosen by kind; the name identifies the pool in thread dumps.
 */
public final class NamedThreadFactory3 implements ThreadFactory
{
    public final byte kind;
    
    @Override
    public final Thread newThread(final Runnable runnable) {
        switch (this.kind) {
            case 0: {
                final ExecutorService shareExecutor = AnswerShare.executor;
                final Thread thread0 = new Thread(runnable, "answer-share");
                // Daemon threads do not keep the process alive, so pending work may be dropped
                // when it exits.
                thread0.setDaemon(true);
                return thread0;
            }
            case 1: {
                return BecauseYouReadStore.newIoThread(runnable);
            }
            case 2: {
                final OkHttpClient httpClient = BookChapterDialog.httpClient;
                final Thread thread = new Thread(runnable, "pdf-text-search");
                // Priority 4 is one below Thread.NORM_PRIORITY, leaving the UI thread ahead.
                thread.setPriority(4);
                return thread;
            }
            case 3: {
                final LocalAnswerRenderer renderer = LocalAnswerRenderer.INSTANCE;
                final Thread thread2 = new Thread(runnable, "answer-render");
                thread2.setDaemon(true);
                return thread2;
            }
            case 4: {
                final ExecutorService executor = MobileAdsInitHelper.EXECUTOR;
                final Thread thread3 = new Thread(runnable, "bookboard-admob-init");
                thread3.setPriority(4);
                return thread3;
            }
            case 5: {
                final ThreadPoolExecutor widgetExecutor = MyWidget.executor;
                final Thread thread4 = new Thread(runnable, "widget-render");
                thread4.setPriority(4);
                return thread4;
            }
            case 6: {
                final ExecutorService pdfExecutor = PdfExportGate.executor;
                final Thread thread5 = new Thread(runnable, "pad-pdf");
                thread5.setDaemon(true);
                return thread5;
            }
            case 7: {
                final Thread thread6 = new Thread(runnable, "commons-io-read-ahead");
                thread6.setDaemon(true);
                return thread6;
            }
            case 8: {
                final HashSet entries = RecentlyViewedStore.allowedKeys;
                final Thread thread7 = new Thread(runnable, "bb-recently-viewed");
                // Priority 1 is Thread.MIN_PRIORITY, the lowest allowed.
                thread7.setPriority(1);
                return thread7;
            }
            case 9: {
                final int requestCode = StreakActivity.DEFAULT_OFFSET;
                final Thread thread8 = new Thread(runnable, "streak-io");
                thread8.setPriority(4);
                return thread8;
            }
            // Any kind above 9 builds a plain, non-daemon thread at inherited priority.
            default: {
                return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
            }
        }
    }
    
    public NamedThreadFactory3(final byte kind) {
        this.kind = kind;
    }
}
