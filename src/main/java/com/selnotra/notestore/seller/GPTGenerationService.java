/*
 * Turns a prompt into an AI answer inside a started foreground service. onStartCommand checks the
 * "prompt" extra, shows an ongoing notification and hands the blocking AiHttp.ask call to one
 * background thread. The answer, or null on any failure, is posted back to the main thread into
 * finish, which posts a separate result notification.
 */
package com.selnotra.notestore.seller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.core.app.NotificationCompat;

import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiHttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.SpeechRunnable;

/**
 * The older AI writing service: sends the "prompt" extra to the AI proxy in the foreground,
 * shows the answer in a notification and reads it aloud.
 */
public class GPTGenerationService extends Service {
    public static final int NO_FLAGS = 0;
    /**
     * The foreground notification uses this id and the result notification uses the next one, so
     * removing the foreground one leaves the result on screen.
     */
    public static final int NOTIFICATION_ID = 7320;
    public static final String CHANNEL_ID = "gpt_generation";

    public TextToSpeech textToSpeech;
    /**
     * There is only one thread, so several start commands queue their requests and get their
     * answers one after another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Ends the service once the answer has been read aloud, or could not be. */
    public final UtteranceProgressListener speechEnd = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            stopForeground(true);
            stopSelf();
        }

        @Override
        public void onError(String utteranceId) {
            // A failed utterance ends the service the same way a finished one does.
            onDone(utteranceId);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. On older releases the builder's channel id
        // is ignored and no channel is needed.
        if (Build.VERSION.SDK_INT >= 26 && nm != null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "AI writing", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String prompt = intent == null ? null : intent.getStringExtra("prompt");
        // A missing intent, a missing extra or a blank prompt ends the service before it ever
        // enters the foreground.
        if (prompt == null || prompt.trim().isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The service enters the foreground before the request starts, so the long blocking call
        // runs under a visible notification.
        startForeground(NOTIFICATION_ID, notification("Writing…", true));
        executor.execute(() -> {
            String answer;
            try {
                answer = AiHttp.ask(prompt);
            } catch (Exception e) {
                answer = null;
            }
            final String done = answer;
            new Handler(Looper.getMainLooper()).post(() -> finish(done));
        });
        // This is not sticky: if the process is killed, the system does not restart the service to
        // redo the prompt.
        return START_NOT_STICKY;
    }

    /**
     * The ongoing flag is true while writing, so the user cannot swipe that notification away; the
     * result notification passes false.
     */
    private android.app.Notification notification(String text, boolean ongoing) {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("AI writing")
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setOngoing(ongoing)
                .build();
    }

    /**
     * Shows the answer (or the failure) and reads a finished answer aloud; the service ends at once
     * on a failure, and through speechEnd once the answer has been read.
     */
    void finish(String answer) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(NOTIFICATION_ID + 1, notification(answer == null ? "The AI service could not answer." : answer, false));
        }
        if (answer != null) {
            new SpeechRunnable(this, answer, (byte) 0).run();
            return;
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // shutdown lets a request that is already running finish but accepts no new one.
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
