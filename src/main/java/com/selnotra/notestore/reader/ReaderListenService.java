/*
 * Reads an EPUB chapter, or a clip passed in, aloud as a started foreground service driven by
 * intent actions sent to onStartCommand. The chapter's text, without markup, is held in fullText
 * and spoken in chunks of at most CHUNK characters starting at readPosition. On the device engine
 * each chunk is one flushed utterance whose id encodes its chunk and offset. With a cloud narrator
 * each chunk is synthesised on a worker thread and played on a MediaPlayer guarded by
 * playbackToken. Commands that arrive before the engine is ready wait in pendingCommand or
 * pendingText, and every state change goes out through publishState.
 */
package com.selnotra.notestore.reader;

import kotlin.Pair;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.audio.ListenHub;

import org.jsoup.Jsoup;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import unnamed.ListenServiceStartRunnable;
import unnamed.PreparedPlaybackListener;
import unnamed.ReaderListenCompletionListener;
import unnamed.ReaderListenErrorListener;
import unnamed.ReaderAudioFocusListener;

/**
 * Read aloud for the EPUB reader on Android's TextToSpeech: speaks a chapter (or a selected clip)
 * in chunks from a cursor, with pause/resume, seek, previous/next sentence, speed and a sleep
 * timer, as a foreground service whose state ListenHub shares with the dashboard.
 */
public class ReaderListenService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy; it is static and volatile so code outside the
     * service instance can see whether one is alive.
     */
    public static volatile boolean isRunning;
    public static final String CHANNEL_ID = "reader_listen";
    /**
     * Upper bound, in characters, for one spoken chunk; chunkEndFrom may end a chunk earlier, at a
     * sentence end.
     */
    public static final int CHUNK = 3000;

    /**
     * Bound to the main looper: the initTts callback, focus changes and the worker thread's
     * synthesis results are all posted here, so this class changes its playback fields on that one
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextToSpeech tts;
    public boolean ttsReady;
    /**
     * Raised by every initTts and by onDestroy; each engine's init callback gets the value current
     * when that engine was made, so a callback from an earlier engine carries a generation that no
     * longer matches.
     */
    public int initGeneration;
    public final ReaderListenService$progressListener$1 utteranceListener = new ReaderListenService$progressListener$1(this);
    /**
     * Set when speakFrom is asked to play on the device engine before it is ready; handleIndex
     * resumes on focus gain only while this is set.
     */
    public boolean resumeAfterInit;
    /**
     * Only the latest intent that arrived before the engine was ready is kept; earlier ones are
     * overwritten.
     */
    public Intent pendingCommand;
    public String pendingText;
    public String fullText = "";
    /**
     * Offset in fullText where the current chunk starts; this class sets it at chunk starts and
     * seeks, not word by word.
     */
    public int readPosition;
    /**
     * Exclusive end offset of the chunk on air, taken from chunkEndFrom.
     */
    public int chunkEnd;
    /** The chunk being spoken (counted from the start of the text); utterance ids carry it. */
    public int chunkIndex;
    public boolean stopRequested;
    public boolean speaking;
    public String errorMessage = "";
    public String currentUtteranceId;
    public boolean awaitingUtterance;
    public boolean utteranceCompleted;
    /**
     * Raised for every device utterance, so two ids for the same chunk and offset still differ.
     */
    public int utteranceSeq;
    public float playbackSpeed = 1.0f;
    /**
     * Deadline on the elapsedRealtime clock, in milliseconds, for the sleep timer; zero means no
     * timer.
     */
    public long sleepAt;
    public int sleepChoice;
    public boolean stopAfterChapter;
    public String bookTitle = "";
    public String bookId = "";
    public String filePath = "";
    public String chapterHref = "";
    /** The narrator preset (ListenNarrators): a cloud preset's chunks are synthesised and played on a MediaPlayer. */
    public String narrator = "device";
    /** Counts cloud playback requests; a player's listeners act only while theirs is the current one. */
    public int playbackToken;
    /**
     * Cleared by stopPlayback and handleError; while it is false, playChunk drops a synthesis
     * result that arrives.
     */
    public boolean playRequested;
    /** Whether a finished cloud chunk goes on to the next one. */
    public boolean autoAdvance;
    public boolean loading;
    public MediaPlayer mediaPlayer;
    /** Shares the reading state once a second while a cloud chunk plays. */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the player has been released.
            if (mediaPlayer == null) return;
            publishState(false);
            handler.postDelayed(this, 1000);
        }
    };
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private ReaderAudioFocusListener focusListener;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        focusListener = new ReaderAudioFocusListener(this, (byte) 0);
        // Notification channels exist only from API 26 on, and this one is created before
        // onStartCommand posts the foreground notification to it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.listen_channel_name), NotificationManager.IMPORTANCE_LOW));
            }
        }
        // The engine starts asynchronously; until its callback runs, ttsReady stays false and
        // commands are parked.
        initTts();
    }

    private void initTts() {
        final int generation = ++initGeneration;
        ttsReady = false;
        // pendingText is read when the init callback fires, not now, so a clip that arrived while
        // the engine was starting is handed on; any status other than SUCCESS is passed as 1.
        tts = new TextToSpeech(getApplicationContext(), status -> handler.post(new ListenServiceStartRunnable(
                generation, this, status == TextToSpeech.SUCCESS ? 0 : 1,
                pendingText == null ? "" : pendingText, false)));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start, control actions included, as a started foreground service must
        // promote itself; publishState reuses id 2 to update the same notification.
        startForeground(2, buildNotification());
        if (intent != null) {
            // Before the engine is ready, the intent is parked in pendingCommand instead of being
            // handled.
            if (!ttsReady) {
                pendingCommand = intent;
            } else {
                handleCommand(intent);
            }
        }
        // If the process is killed, the service is not recreated; a new start intent is needed.
        return START_NOT_STICKY;
    }

    public void handleCommand(Intent intent) {
        String action = intent.getAction();
        // A missing action counts as a start, and the default branch also takes any unknown
        // action.
        if (action == null) action = "bookboard.listen.START";
        switch (action) {
            case "bookboard.listen.CLIP": {
                String clip = intent.getStringExtra("listen.clip");
                // An empty or absent clip is ignored.
                if (!TextUtils.isEmpty(clip)) speakText(clip);
                break;
            }
            case "bookboard.listen.TOGGLE":
                if (speaking) pause();
                else resume();
                break;
            case "bookboard.listen.SEEK":
                // The cursor is a character offset into fullText.
                speakFrom(intent.getIntExtra("listen.cursor", readPosition));
                break;
            case "bookboard.listen.PREV":
                // Stepping back two characters lets a position just past ". " reach the sentence
                // before it. In "Ab. Cd. Ef" at readPosition 8 (on "Ef"), sentenceStart(6)
                // searches up to offset 5, finds ". " at 2 and returns 4, the start of "Cd". From
                // 4, it finds nothing and returns 0.
                speakFrom(sentenceStart(Math.max(0, readPosition - 2)));
                break;
            case "bookboard.listen.NEXT":
                // In the same text from 0, nextSentence searches from 1, finds ". " at 2 and
                // returns 4. With no later sentence it returns the text length, and speakFrom then
                // finishes playback.
                speakFrom(nextSentence(readPosition));
                break;
            case "bookboard.listen.RATE":
                playbackSpeed = intent.getFloatExtra("listen.rate", playbackSpeed);
                if (tts != null) tts.setSpeechRate(playbackSpeed);
                // Speaking again from readPosition makes the new rate take effect on the chunk now
                // playing, which is heard again from its start.
                if (speaking) speakFrom(readPosition);
                else publishState(true);
                break;
            case "bookboard.listen.SLEEP": {
                sleepChoice = intent.getIntExtra("listen.sleep_choice", 0);
                int minutes = intent.getIntExtra("listen.sleep_minutes", 0);
                // A negative minute count selects stop-after-chapter, a positive one sets a
                // deadline, and zero clears both. For example, 15 minutes gives the current
                // elapsedRealtime plus 900000 ms, and continueReading checks the deadline between
                // chunks.
                stopAfterChapter = minutes < 0;
                sleepAt = minutes > 0 ? SystemClock.elapsedRealtime() + minutes * 60000L : 0L;
                publishState(true);
                break;
            }
            case "bookboard.listen.STOP":
                // Set first, so an utterance end reported during this stop is not taken as an
                // error by handleUtteranceEnd.
                stopRequested = true;
                finishPlayback();
                break;
            default: {
                bookTitle = orEmpty(intent.getStringExtra("listen.title"));
                bookId = orEmpty(intent.getStringExtra("listen.book_id"));
                filePath = orEmpty(intent.getStringExtra("listen.path"));
                chapterHref = orEmpty(intent.getStringExtra("listen.href"));
                // An absent or empty narrator falls back to the device preset.
                narrator = TextUtils.isEmpty(intent.getStringExtra("listen.narrator")) ? "device" : intent.getStringExtra("listen.narrator");
                // The chapter is read here, on the main thread, straight from the EPUB zip.
                String text = loadChapterText(filePath, chapterHref);
                // With no text the service stays up with the error shown, and nothing is spoken.
                if (TextUtils.isEmpty(text)) {
                    errorMessage = getString(R.string.listen_no_text);
                    publishState(true);
                    break;
                }
                setSourceText(text, true);
                // A negative cursor is raised to 0 here.
                speakFrom(Math.max(0, intent.getIntExtra("listen.cursor", 0)));
                break;
            }
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The chapter's text: the EPUB's zip entry for href (fragment dropped), without markup. */
    public static String loadChapterText(String path, String href) {
        if (TextUtils.isEmpty(path)) return "";
        String target = href == null ? "" : href;
        // Only the file part of href counts, so "Text/ch2.xhtml#p4" becomes "Text/ch2.xhtml";
        // leading slashes are removed before it is matched against entry names by suffix.
        int hash = target.indexOf('#');
        if (hash >= 0) target = target.substring(0, hash);
        while (target.startsWith("/")) target = target.substring(1);
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry found = null;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String name = entry.getName();
                boolean page = name.endsWith(".xhtml") || name.endsWith(".html") || name.endsWith(".htm");
                // A non-empty target matches the first entry whose name ends with it, so
                // "ch2.xhtml" finds "OEBPS/Text/ch2.xhtml". An empty target takes the first
                // .xhtml, .html or .htm entry in the zip's entry order.
                if (!target.isEmpty() ? name.endsWith(target) : page) {
                    found = entry;
                    break;
                }
            }
            if (found == null) return "";
            try (InputStream in = zip.getInputStream(found)) {
                byte[] bytes = readAll(in);
                // The bytes are decoded as UTF-8 whatever the document declares, and Jsoup's
                // text() drops the tags and collapses whitespace.
                return Jsoup.parse(new String(bytes, StandardCharsets.UTF_8)).text().trim();
            }
        } catch (Exception e) {
            // Any failure, such as a missing or non-zip file, yields empty text, which
            // handleCommand reports as no text.
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public void setSourceText(String text, boolean publish) {
        // Positions are reset because they are offsets into the old text; chunkIndex starts again
        // at 0.
        fullText = text == null ? "" : text;
        readPosition = 0;
        chunkEnd = 0;
        chunkIndex = 0;
        errorMessage = "";
        if (publish) publishState(true);
    }

    /** A selected clip replaces what is being read and is spoken from its start. */
    public void speakText(String text) {
        // Before the engine is ready, only the latest clip is kept, to be handed on by the init
        // callback.
        if (!ttsReady) {
            pendingText = text;
            return;
        }
        // Current speech and any cloud chunk are stopped before the text is replaced.
        resetPlayback();
        setSourceText(text.trim(), false);
        stopRequested = false;
        speaking = true;
        speakFrom(0);
    }

    public void resetPlayback() {
        // With the current id cleared, handleUtterance and handleUtteranceEnd ignore events from
        // the utterance that tts.stop cuts off.
        awaitingUtterance = false;
        utteranceCompleted = false;
        currentUtteranceId = null;
        if (tts != null) tts.stop();
        stopPlayback(false);
    }

    public void speakFrom(int position) {
        // With no text nothing is spoken, but the state is still published.
        if (fullText.isEmpty()) {
            publishState(true);
            return;
        }
        // A cloud narrator reads only for a reader with the AI subscription; others hear the device voice.
        if (ListenNarrators.INSTANCE.findPreset(narrator, true).getCloud() && ListenAiEntitlement.INSTANCE.hasAiEntitlement(this)) {
            // Stopping first puts any synthesis or player still running for an earlier chunk out
            // of date.
            stopPlayback(false);
            readPosition = Math.max(0, Math.min(position, fullText.length()));
            if (isAtEnd()) {
                finishPlayback();
                return;
            }
            requestFocus();
            stopRequested = false;
            speaking = true;
            autoAdvance = true;
            speakNextChunk();
            return;
        }
        // On the device path before the engine is ready, the position is stored without clamping
        // and resumeAfterInit is set.
        if (!ttsReady || tts == null) {
            resumeAfterInit = true;
            readPosition = position;
            return;
        }
        readPosition = Math.max(0, Math.min(position, fullText.length()));
        if (readPosition >= fullText.length()) {
            finishPlayback();
            return;
        }
        requestFocus();
        stopRequested = false;
        speaking = true;
        // The rate is applied before every chunk, so a change from RATE holds for all the chunks
        // that follow.
        tts.setSpeechRate(playbackSpeed);
        int end = chunkEndFrom(readPosition);
        chunkEnd = end;
        // The id has the form parseRange reads: sequence 5, chunk 2 and offset 6000 give
        // "listen_5:2:6000".
        currentUtteranceId = "listen_" + (++utteranceSeq) + ":" + chunkIndex + ":" + readPosition;
        awaitingUtterance = true;
        utteranceCompleted = false;
        Bundle params = new Bundle();
        // QUEUE_FLUSH drops anything the engine still had queued, so only this chunk is spoken.
        tts.speak(fullText.substring(readPosition, end), TextToSpeech.QUEUE_FLUSH, params, currentUtteranceId);
        publishState(true);
    }

    /** Where the chunk that starts at [start] ends: CHUNK characters on, cut back to a sentence end. */
    private int chunkEndFrom(int start) {
        // For a 10000-character text starting at 0, the limit is 3000. If the last ". " at or
        // before 3000 starts at 2950, the chunk ends at 2951 and keeps the period. A cut is used
        // only past start, so a chunk that starts before the end is never empty. With no sentence
        // end in range, the chunk ends at the limit, and the text's last chunk is never cut.
        int end = Math.min(fullText.length(), start + CHUNK);
        if (end < fullText.length()) {
            int cut = fullText.lastIndexOf(". ", end);
            if (cut > start) end = cut + 1;
        }
        return end;
    }

    /**
     * Has the chunk from readPosition synthesised with the cloud narrator (Neural2TtsApi) and plays
     * it; the player's listeners go on from its end.
     */
    public void speakNextChunk() {
        final int end = chunkEndFrom(readPosition);
        chunkEnd = end;
        // The token is captured, so a result that arrives after a stop, a pause or a newer chunk
        // is dropped.
        final int token = ++playbackToken;
        playRequested = true;
        setLoading(true);
        // The chunk and the narrator are copied to locals before the worker starts, because
        // readPosition and narrator may change in the meantime.
        final String chunk = fullText.substring(readPosition, end);
        final String voice = narrator;
        new Thread(() -> {
            try {
                // runBlocking waits for the suspend call on this worker thread, keeping synthesis
                // off the main thread; the URL returns through the handler.
                Neural2TtsApi.Result result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> Neural2TtsApi.INSTANCE.synthesize(BookBoard.currentUserId(), chunk, voice, "", continuation));
                handler.post(() -> playChunk(token, result.getUrl(), end));
            } catch (Exception e) {
                handler.post(() -> {
                    // A failure is reported only if no newer request or stop has happened since.
                    if (token == playbackToken) handleError("synthesize");
                });
            }
        }).start();
    }

    /** Plays a synthesised chunk ending at [end], unless a newer request or a stop came first. */
    private void playChunk(int token, String url, int end) {
        if (token != playbackToken || !playRequested) return;
        // Any earlier player is released before the new one takes the field.
        resetPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        // Each listener gets the token and this player, and the completion listener also gets the
        // chunk's end offset.
        player.setOnPreparedListener(new PreparedPlaybackListener(token, this, player));
        player.setOnCompletionListener(new ReaderListenCompletionListener(token, this, end, player));
        player.setOnErrorListener(new ReaderListenErrorListener(token, this));
        try {
            player.setDataSource(url);
            // prepareAsync returns at once; nothing in this method starts playback.
            player.prepareAsync();
        } catch (Exception e) {
            handleError("player");
            resetPlayer();
        }
    }

    public void setLoading(boolean value) {
        loading = value;
        // Loading changes do not refresh the notification.
        publishState(false);
    }

    /** Stops cloud playback: requests on their way are dropped and the player released; [notify] shares the stop. */
    public void stopPlayback(boolean notify) {
        // Raising the token puts every synthesis result still on its way, and every listener of
        // the old player, out of date.
        playbackToken++;
        playRequested = false;
        loading = false;
        handler.removeCallbacks(progressRunnable);
        resetPlayer();
        if (notify) {
            speaking = false;
            publishState(true);
        }
    }

    /** Releases the cloud player, if any. */
    public void resetPlayer() {
        MediaPlayer player = mediaPlayer;
        // The field is cleared before release, so the progress loop and later calls see no player
        // even if release throws.
        mediaPlayer = null;
        if (player == null) return;
        try {
            player.release();
        } catch (Throwable ignored) {
        }
    }

    public boolean isAtEnd() {
        return readPosition >= fullText.length();
    }

    /** A cloud chunk could not be had or played ([source]): reading stops with the engine error shown. */
    public void handleError(String source) {
        playRequested = false;
        loading = false;
        speaking = false;
        errorMessage = getString(R.string.listen_engine_error);
        publishState(true);
    }

    /**
     * The chunk index and start offset an utterance id carries ("listen_seq:chunk:offset"), or null
     * for an id of another form.
     */
    public static Pair<Integer, Integer> parseRange(String utteranceId) {
        if (utteranceId == null) return null;
        // "listen_5:2:6000" gives (2, 6000); an id with more or fewer than two colons, or with
        // non-numeric parts, gives null.
        String[] parts = utteranceId.split(":");
        if (parts.length != 3) return null;
        try {
            return new Pair<>(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether the chunk on air has been read to its end. */
    public boolean isChunkFinished() {
        // True once completion was recorded, or once readPosition has reached chunkEnd, as it does
        // after prepareNextChunk.
        return utteranceCompleted || readPosition >= chunkEnd;
    }

    /** Moves the reading position to the start of the next chunk. */
    public void prepareNextChunk() {
        // Unlike continueReading, this leaves chunkIndex unchanged.
        readPosition = Math.min(chunkEnd, fullText.length());
    }

    /** With [restart] the engine speaks again from readPosition; otherwise only the position is shared. */
    public void startSpeaking(boolean restart) {
        if (restart) speakFrom(readPosition);
        else publishState(false);
    }

    /** The engine started an utterance. */
    public void handleUtterance(String utteranceId) {
        // Events for any id but the current one are ignored, so a flushed or stopped utterance
        // cannot change the state.
        if (utteranceId != null && utteranceId.equals(currentUtteranceId)) {
            speaking = true;
            publishState(false);
        }
    }

    /** An utterance ended without completing (stopped or failed). */
    public void handleUtteranceEnd(String utteranceId) {
        if (utteranceId == null || !utteranceId.equals(currentUtteranceId)) return;
        awaitingUtterance = false;
        // An end during a user stop or pause is expected; any other end is shown as an engine
        // error and reading stops.
        if (!stopRequested) {
            errorMessage = getString(R.string.listen_engine_error);
            speaking = false;
        }
        publishState(true);
    }

    /** The last utterance completed: go on to the next chunk, or end. */
    public void continueReading(boolean advance) {
        if (advance) {
            // Without advance, the same position is spoken again.
            readPosition = chunkEnd;
            chunkIndex++;
        }
        // The sleep deadline is tested here, between chunks; pausing keeps readPosition at the
        // next chunk, so resume continues from there.
        if (sleepAt > 0 && SystemClock.elapsedRealtime() >= sleepAt) {
            sleepAt = 0;
            pause();
            return;
        }
        // A pause or stop that came while the chunk was ending wins over going on.
        if (stopRequested || !speaking) {
            publishState(true);
            return;
        }
        if (readPosition >= fullText.length()) {
            if (stopAfterChapter) stopAfterChapter = false;
            finishPlayback();
            return;
        }
        speakFrom(readPosition);
    }

    /** Audio focus changes (posted by ReaderAudioFocusListener through ReaderListenTask). */
    public void handleIndex(int focusChange) {
        // Both permanent and transient loss pause; a gain resumes only while resumeAfterInit is
        // set, and pause does not set it.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (speaking) pause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && resumeAfterInit) {
            resumeAfterInit = false;
            resume();
        }
    }

    public void pause() {
        speaking = false;
        // stopRequested is set before tts.stop, so the resulting utterance end is not shown as an
        // error.
        stopRequested = true;
        if (tts != null) tts.stop();
        stopPlayback(false);
        publishState(true);
    }

    public void resume() {
        stopRequested = false;
        // readPosition holds a chunk start, so an interrupted chunk is heard again from its
        // beginning.
        speakFrom(readPosition);
    }

    public void finishPlayback() {
        speaking = false;
        // resetPlayback stops the engine and any cloud player before focus is given up.
        resetPlayback();
        abandonFocus();
        publishState(true);
        // stopSelf leads to onDestroy, which shuts the engine down and publishes the idle state.
        stopSelf();
    }

    private int sentenceStart(int from) {
        // Searching from from - 1 skips a ". " that ends right at from, and adding 2 steps over
        // the period and the space.
        int i = fullText.lastIndexOf(". ", Math.max(0, from - 1));
        return i < 0 ? 0 : i + 2;
    }

    private int nextSentence(int from) {
        // Searching from from + 1 skips a sentence end at from itself.
        int i = fullText.indexOf(". ", Math.min(fullText.length(), from + 1));
        return i < 0 ? fullText.length() : i + 2;
    }

    private void requestFocus() {
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= 26) {
            // Focus is requested for speech with media usage, and changes are delivered on the
            // main handler.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                    .setOnAudioFocusChangeListener(focusListener, handler).build();
            // The request is kept in focusRequest so that abandonFocus gives up the same one.
            audioManager.requestAudioFocus(focusRequest);
        } else {
            // Before API 26, the stream-based form is used with the same listener.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void abandonFocus() {
        if (audioManager == null) return;
        // Without a stored request, the listener-based call is used even on newer APIs.
        if (Build.VERSION.SDK_INT >= 26 && focusRequest != null) audioManager.abandonAudioFocusRequest(focusRequest);
        else audioManager.abandonAudioFocus(focusListener);
    }

    /** Shares the state through ListenHub and refreshes the notification when asked. */
    public void publishState(boolean refreshNotification) {
        // A service that holds no text counts as inactive.
        boolean active = isRunning && !fullText.isEmpty();
        ListenHub.publish(new ListenHub.TtsUi(active, speaking, bookTitle, bookId, filePath, chapterHref,
                readPosition, fullText.length(), errorMessage));
        // Checking isRunning keeps a publish after onDestroy from posting the notification again.
        if (refreshNotification && isRunning) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Id 2 is the one given to startForeground, so this replaces the foreground
            // notification.
            if (nm != null) nm.notify(2, buildNotification());
        }
    }

    public ListenSnapshot snapshot() {
        return new ListenSnapshot(isRunning, filePath, chapterHref, chapterHref, bookTitle, speaking, !ttsReady,
                readPosition, fullText.length(), playbackSpeed, sleepAt, stopAfterChapter, sleepChoice, utteranceSeq,
                "", errorMessage, "", "", "android", 0, false);
    }

    private Notification buildNotification() {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(speaking ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(TextUtils.isEmpty(bookTitle) ? getString(R.string.listen_channel_name) : bookTitle)
                .setContentText(fullText.isEmpty() ? "" : (readPosition * 100 / Math.max(1, fullText.length())) + "%")
                .setOnlyAlertOnce(true)
                .setOngoing(speaking)
                .build();
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        // Raising the generation puts any init callback still on its way out of date.
        initGeneration++;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        stopPlayback(false);
        abandonFocus();
        // Removing everything on the handler also drops posted engine events, synthesis results
        // and the progress loop.
        handler.removeCallbacksAndMessages(null);
        // The idle state is published directly rather than through publishState.
        ListenHub.publish(ListenHub.IDLE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so every command arrives as a start intent.
        return null;
    }
}
