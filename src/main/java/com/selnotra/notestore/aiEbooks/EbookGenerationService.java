/*
 * Runs one ebook job as a foreground service on a single worker thread. onStartCommand turns a
 * cancel action into the cancelled flag and ignores new starts while isRunning is set. The worker
 * loop in generate checks that flag before each chapter, asks AiHttp for the chapter text, parses
 * it with toChapter, and reports progress on a scale of chapters plus one, the extra step being
 * the EPUB build. The result is then posted to the main thread with the arguments that
 * saveGenerated takes. saveGenerated records the generation, charges non-premium users, posts a
 * ready notification and stops the service.
 */
package com.selnotra.notestore.aiEbooks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.BookBoard$4;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.aiEbooks.epub.BookChapter;
import com.selnotra.notestore.aiEbooks.epub.BookLabels;
import com.selnotra.notestore.aiEbooks.epub.BookSettings;
import com.selnotra.notestore.aiEbooks.epub.BookSettingsStore;
import com.selnotra.notestore.aiEbooks.epub.EbookFileStore;
import com.selnotra.notestore.aiEbooks.epub.EpubBuilder;
import com.selnotra.notestore.aiEbooks.epub.GlideImageFetcher;
import com.selnotra.notestore.utils.LocaleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.EbookDeductCallback;
import unnamed.EbookProgressCancelListener;
import unnamed.MultiActionRunnable;
import unnamed.TtsInitListener3;

/**
 * Writes an AI ebook in the foreground: one AI call per chapter through the backend's AI proxy,
 * then an EPUB built from the chapters and saved to the ebook folder. Progress and the result
 * are shown in a notification; coin-paid books are charged once the book is saved.
 */
public class EbookGenerationService extends Service {
    public static final int NO_FLAGS = 0;
    public static final String CHANNEL_ID = "ebook_generation";
    public static final String ACTION_CANCEL = "com.selnotra.notestore.aiEbooks.CANCEL";
    public static final int NOTIFICATION_ID = 7310;
    /**
     * The price for non-premium users; MainActivity shows the same product on its chapter label,
     * so 5 chapters cost 25 coins.
     */
    public static final int COINS_PER_CHAPTER = 5;

    public volatile boolean isRunning;
    /**
     * Written on the main thread by the cancel action and by onDestroy, and read by the worker
     * between chapters, hence volatile.
     */
    public volatile boolean cancelled;
    public TextToSpeech textToSpeech;
    /**
     * A single thread, so the chapter calls and the EPUB build run in order, off the main thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && notificationManager != null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "AI ebooks", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The cancel action only raises the flag. The worker notices it before its next chapter,
        // not during the AI call already in progress.
        if (intent != null && ACTION_CANCEL.equals(intent.getAction())) {
            cancelled = true;
            return START_NOT_STICKY;
        }
        // A null intent, or a job already in progress, starts nothing new.
        if (intent == null || isRunning) return START_NOT_STICKY;
        isRunning = true;
        cancelled = false;
        String topic = intent.getStringExtra("topic");
        String title = intent.getStringExtra("purpose");
        // A blank or missing title falls back to the topic: title "  " with topic "Bees" gives
        // "Bees". The result also becomes the file name through sanitize.
        String outName = title == null || title.trim().isEmpty() ? topic : title.trim();
        // A chapter count of 0 or below becomes 1, and a missing extra defaults to 5.
        int chapters = Math.max(1, intent.getIntExtra("totalChapters", 5));
        // The bar has chapters + 1 steps, one per chapter plus a final one for the EPUB, so 5
        // chapters give a maximum of 6.
        startForeground(NOTIFICATION_ID, progressBuilder(outName).setProgress(chapters + 1, 0, false).build());
        executor.execute(new MultiActionRunnable(this, intent, outName, chapters, EbookFileStore.INSTANCE.sanitize(outName)));
        return START_NOT_STICKY;
    }

    private NotificationCompat.Builder progressBuilder(String title) {
        Intent cancel = new Intent(this, EbookGenerationService.class).setAction(ACTION_CANCEL);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText("Writing your ebook…")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .addAction(0, "Cancel", PendingIntent.getService(this, 0, cancel, PendingIntent.FLAG_IMMUTABLE));
    }

    /** Runs on the worker thread: writes every chapter, builds the EPUB and hands it to the UI thread. */
    public void generate(Intent intent, String outName, int pages, String filename) throws Exception {
        String topic = intent.getStringExtra("topic");
        // Settings sent as JSON with the request take precedence. When they are missing or
        // parseSettings returns null, the stored settings are loaded instead.
        BookSettings settings = BookSettingsStore.parseSettings(intent.getStringExtra("epub_settings_json"));
        if (settings == null) settings = BookSettingsStore.loadSettings(this);
        List<BookChapter> chapters = new ArrayList<>();
        for (int i = 1; i <= pages; i++) {
            // On cancel the foreground notification is removed and the service stops without
            // building anything; the chapters written so far are dropped.
            if (cancelled) {
                log("Cancelled " + outName);
                stopForeground(true);
                stopSelf();
                return;
            }
            // The call blocks the worker thread, and any exception it throws propagates out of
            // generate.
            String answer = AiHttp.ask(chapterPrompt(intent, topic, outName, i, pages));
            chapters.add(toChapter(answer, i));
            // Progress after chapter i is i out of pages + 1, so the bar reaches full only after
            // the file is saved.
            updateProgress(i, pages + 1, false);
        }
        // The EPUB is built into the cache directory and handed to EbookFileStore.save, after
        // which the temporary file is deleted.
        File tmp = new File(getCacheDir(), filename);
        EbookProgressCancelListener listener = new EbookProgressCancelListener(this);
        // The labels are always the English set; the one listener object serves as both callbacks
        // that build takes.
        new EpubBuilder(settings, BookLabels.Companion.getEnglish(), new GlideImageFetcher(this))
                .build(chapters, tmp, listener, listener);
        File saved = EbookFileStore.INSTANCE.save(this, tmp, filename);
        tmp.delete();
        updateProgress(pages + 1, pages + 1, false);
        new Handler(Looper.getMainLooper()).post(new MultiActionRunnable(this, outName, saved, topic, pages));
    }

    private static String chapterPrompt(Intent intent, String topic, String title, int chapter, int total) {
        return "Write chapter " + chapter + " of " + total + " of an ebook in Markdown.\n"
                + "Topic: " + topic + "\n"
                + "Book title: " + title + "\n"
                + "Book type: " + intent.getStringExtra("type") + "\n"
                + "Tone: " + intent.getStringExtra("tone") + "\n"
                + "Length: " + intent.getStringExtra("audience") + "\n"
                + "Audience: " + intent.getStringExtra("language") + "\n"
                + "Start with a level-1 heading holding the chapter title.";
    }

    /** The first "# " line of the answer is the chapter title; the rest is its text. */
    static BookChapter toChapter(String answer, int number) {
        // An answer "# Roots\nPlants drink" gives the title "Roots" and the text "Plants drink".
        // An answer without a leading "# " keeps "Chapter 3" as the title for number 3 and the
        // whole text as the body. A lone heading line leaves an empty body.
        String text = answer.trim();
        String title = "Chapter " + number;
        if (text.startsWith("# ")) {
            int end = text.indexOf('\n');
            title = (end < 0 ? text.substring(2) : text.substring(2, end)).trim();
            text = end < 0 ? "" : text.substring(end + 1).trim();
        }
        return new BookChapter(title, text);
    }

    /** On the UI thread after the EPUB was saved: counts the generation, charges coins, tells the user. */
    public void saveGenerated(String key, File file, String infoId, int totalPages) {
        // The daily counter increases for every saved book, premium or not.
        GenerationLimitUtils.recordGeneration(this);
        // Premium users are not charged. Others are charged the chapter count times 5, so 4
        // chapters send an amount of -20 to the coin service.
        if (!AiHttp.isPremium(this)) {
            double amount = totalPages * COINS_PER_CHAPTER;
            String url = "https://api.example/api/add-coins?user_id=" + BookBoard.currentUserId() + "&amount=-" + (int) amount;
            BookBoard.getRequestQueue(this).add(new BookBoard$4(0, url, null, new EbookDeductCallback(this, amount), new EbookDeductCallback(this, amount)));
        }
        log("Saved " + key + " (" + infoId + ") to " + file.getAbsolutePath());
        if (notificationManager != null) {
            // A tap opens the created-book screen for this file.
            Intent created = new Intent(this, Ebookcreated.class)
                    .putExtra(Ebookcreated.EXTRA_PATH, file.getAbsolutePath())
                    .putExtra(Ebookcreated.EXTRA_TITLE, key)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uses NOTIFICATION_ID + 1, so the ready message survives when stopForeground removes
            // the progress notification below.
            notificationManager.notify(NOTIFICATION_ID + 1, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(key)
                    .setContentText("Your ebook is ready: " + file.getName())
                    .setContentIntent(PendingIntent.getActivity(this, Ebookcreated.REQUEST_CODE, created,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .build());
        }
        // The engine is kept in textToSpeech so that onDestroy can stop it and shut it down.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TtsInitListener3(this, "Your ebook " + key + " is ready.", (byte) 0));
        stopForeground(true);
        stopSelf();
    }

    /**
     * Rebuilding under the same id replaces the notification; after the first update the title
     * becomes the generic "AI ebook".
     */
    public void updateProgress(int done, int total, boolean indeterminate) {
        if (notificationManager == null) return;
        notificationManager.notify(NOTIFICATION_ID, progressBuilder("AI ebook")
                .setProgress(total, done, indeterminate).build());
    }

    public void showError(String message) {
        if (notificationManager == null) return;
        notificationManager.notify(NOTIFICATION_ID + 1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(LocaleHelper.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .build());
    }

    public void log(String message) {
        Log.i("EbookGeneration", message);
    }

    public void logEvent(String amount, String status, String detail, String userId, String userName) {
        Log.i("EbookGeneration", status + ": " + amount + " coins, " + detail + " (user " + userId + ", " + userName + ")");
    }

    @Override
    public void onDestroy() {
        // Setting cancelled lets a worker still in its chapter loop stop at the next check.
        // shutdown lets a running task finish rather than interrupting it.
        cancelled = true;
        executor.shutdown();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
