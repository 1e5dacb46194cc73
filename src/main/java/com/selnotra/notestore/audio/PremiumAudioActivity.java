/*
 * Reads audio_url, title, author, cover, book_id and seek_position from the intent, and falls back
 * to the shared player's URL when audio_url is missing. onCreate hands the metadata to
 * ExoPlayerManager, registers a player listener, and starts playback and the foreground service
 * unless this book has already passed its free limit. onStart and onStop run a one-second ticker
 * only while the screen is visible. The free limit is enforced in togglePlayPause, seekTo and
 * updateFreeTimer; each one either pauses or refuses, then opens the reward sheet. The per-book
 * reward count and extra time sit in "audio_player" preferences under keys that end in bookId.
 */
package com.selnotra.notestore.audio;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.AdPreloadHub;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AdLoadCallback2;
import unnamed.PremiumAudioClickListener;
import unnamed.PremiumAudioClickListener3;
import unnamed.PremiumAudioTask;
import unnamed.PremiumSheetClickListener;

/**
 * The audiobook player screen on ExoPlayerManager's shared player: play, seek, speed, skip
 * silence, bookmarks, sleep timer. Without premium ("bookboard" in MyPref) only the first
 * 15 minutes play; each rewarded ad adds 30 minutes, up to 5 a book.
 */
public class PremiumAudioActivity extends BaseActivity {

    public static int placeholder;
    public static int INITIAL_STATE;
    public static final long FREE_LIMIT_MS = 900000L;
    public static final long REWARD_EXTRA_MS = 1800000L;
    public static final int MAX_REWARDS = 5;

    public ExoPlayer player;
    public ExoPlayerManager exoPlayerManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A new executor is made on every onStart, because one that was shut down cannot be used
     * again.
     */
    private ScheduledExecutorService ticker;

    public String audioUrl;
    public String audioKey;
    public String bookId;
    public String title;
    public String author;
    public String cover;
    public long freeLimitMs = FREE_LIMIT_MS;
    /**
     * Set once the limit is hit, so updateFreeTimer does not pause and open the sheet on every
     * tick.
     */
    public boolean limitReached;
    public boolean rewardPaused;
    public boolean inForeground;

    public Dialog bookmarksDialog;
    public Dialog speedDialog;
    public Dialog sleepTimerDialog;
    public Dialog rewardDialog;

    public ImageView playButton;
    public SeekBar seekBar;
    public TextView elapsedView;
    public TextView totalView;
    public TextView freeInfoView;
    public TextView bookmarkCountView;
    public View waveView;

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            updateUi();
            if (isPlaying) new PremiumAudioTask(PremiumAudioActivity.this, (byte) 0).run();
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            updateUi();
        }

        @Override
        public void onPlayerError(@NonNull androidx.media3.common.PlaybackException error) {
            // Skipped while the activity is finishing or destroyed.
            if (isActivityAlive()) showRetryDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_audio);
        Intent intent = getIntent();
        audioUrl = intent.getStringExtra("audio_url");
        if (audioUrl == null) audioUrl = ExoPlayerManager.currentAudioUrl;
        title = intent.getStringExtra("title");
        author = intent.getStringExtra("author");
        cover = intent.getStringExtra("cover");
        // With no URL at all, the screen shows a message and finishes; the return keeps the rest
        // of setup from running.
        if (TextUtils.isEmpty(audioUrl)) {
            showMessage(getString(R.string.audio_missing));
            finish();
            return;
        }
        // Bookmarks are keyed by the audio URL.
        audioKey = audioUrl;
        bookId = intent.getStringExtra("book_id");
        // Without book_id, the URL serves as the book id, so reward keys follow the URL.
        if (TextUtils.isEmpty(bookId)) bookId = audioKey;
        // With 3 600 000 ms of stored extra time, the limit is 4 500 000 ms, which is 75 minutes.
        freeLimitMs = getPrefs().getLong("reward_extra_ms_" + bookId, 0L) + FREE_LIMIT_MS;

        ((TextView) findViewById(R.id.audioTitle)).setText(title);
        ((TextView) findViewById(R.id.audioAuthor)).setText(author);
        ImageView coverView = findViewById(R.id.audioCover);
        if (!TextUtils.isEmpty(cover)) Glide.with(this).load(cover).into(coverView);
        playButton = findViewById(R.id.btnPlayPause);
        seekBar = findViewById(R.id.audioSeekBar);
        elapsedView = findViewById(R.id.audioElapsed);
        totalView = findViewById(R.id.audioTotal);
        freeInfoView = findViewById(R.id.audioFreeInfo);
        bookmarkCountView = findViewById(R.id.audioBookmarkCount);
        waveView = findViewById(R.id.audioWave);

        findViewById(R.id.btnAudioBack).setOnClickListener(new PremiumAudioClickListener(this, (byte) 0));
        findViewById(R.id.btnAudioClose).setOnClickListener(new PremiumAudioClickListener(this, (byte) 1));
        findViewById(R.id.btnSleepTimer).setOnClickListener(new PremiumAudioClickListener(this, (byte) 2));
        findViewById(R.id.btnAudioOutput).setOnClickListener(new PremiumAudioClickListener(this, (byte) 3));
        totalView.setOnClickListener(new PremiumAudioClickListener(this, (byte) 4));
        playButton.setOnClickListener(new PremiumAudioClickListener(this, (byte) 5));
        findViewById(R.id.btnForward).setOnClickListener(new PremiumAudioClickListener(this, (byte) 6));
        findViewById(R.id.btnRewind).setOnClickListener(new PremiumAudioClickListener(this, (byte) 7));
        findViewById(R.id.btnSpeed).setOnClickListener(new AudioOptionsClickListener(this, (byte) 0));
        findViewById(R.id.btnBookmarks).setOnClickListener(new AudioOptionsClickListener(this, (byte) 1));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek, so the setProgress calls in updateTimeLabels do not loop
                // back into seekTo.
                if (fromUser) seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        exoPlayerManager = ExoPlayerManager.INSTANCE;
        // The metadata is set before play and before the service starts, because buildNotification
        // reads these fields.
        ExoPlayerManager.currentTitle = title;
        ExoPlayerManager.currentAuthor = author;
        ExoPlayerManager.currentCover = cover;
        ExoPlayerManager.artworkUrl = cover;
        ExoPlayerManager.updateTask = new PremiumAudioTask(this, (byte) 1);
        player = ExoPlayerManager.getPlayer(this);
        player.addListener(playerListener);
        // The skip-silence preference is applied to the shared player on every open.
        player.setSkipSilenceEnabled(getPrefs().getBoolean("audio_skip_silence", false));
        // Compared before play replaces currentAudioUrl.
        boolean sameBook = audioUrl.equals(ExoPlayerManager.currentAudioUrl);
        // Reopening the same book at or past its limit does not play; onStart then shows the
        // sheet.
        if (!isBookboardMode() && sameBook && player.getCurrentPosition() >= freeLimitMs) {
            limitReached = true;
        } else {
            ExoPlayerManager.play(this, audioUrl);
            // Restores the saved speed; setPlaybackSpeed clamps it and saves it back.
            setPlaybackSpeed(getPrefs().getFloat("audio_speed", 1.0f));
            String seek = intent.getStringExtra("seek_position");
            // Only a newly loaded book seeks, so reopening the book that is playing keeps its
            // place. A bad number is ignored, and seekTo still checks the limit.
            if (!sameBook && seek != null) {
                try {
                    seekTo(Long.parseLong(seek.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
            try {
                // If starting the service fails, the failure is ignored and playback goes on
                // without it.
                ContextCompat.startForegroundService(this, new Intent(this, AudioPlaybackService.class));
            } catch (Exception ignored) {
            }
        }
        if (!isBookboardMode()) new PremiumAudioTask(this, (byte) 3).run();
        updateBookmarkCount();
        updateUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        inForeground = true;
        ticker = Executors.newSingleThreadScheduledExecutor();
        // Runs on the ticker's own thread, not the main thread, first after one second and then
        // one second after each run ends.
        ticker.scheduleWithFixedDelay(new PremiumAudioTask(this, (byte) 2), 1, 1, TimeUnit.SECONDS);
        // Put off until onStart so the sheet opens on a visible screen.
        if (limitReached) showRewardDialog(true);
    }

    @Override
    protected void onStop() {
        inForeground = false;
        // Interrupts the ticker, so no ticks run while the screen is hidden.
        if (ticker != null) ticker.shutdownNow();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (player != null) player.removeListener(playerListener);
        // Cleared only if it still belongs to this activity; a newer screen's task is left in
        // place.
        if (ExoPlayerManager.updateTask != null && ExoPlayerManager.updateTask.activity == this) {
            ExoPlayerManager.updateTask = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public SharedPreferences getPrefs() {
        // This is a different preference file from the one that stores bookmarks.
        return getSharedPreferences("audio_player", MODE_PRIVATE);
    }

    /** Premium ("bookboard") users have no free limit. */
    public boolean isBookboardMode() {
        return AdPreloadHub.isBookboardEnabled(this);
    }

    public boolean isActivityAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean canShowDialog() {
        return isActivityAlive() && player != null;
    }

    public int getRewardCount() {
        return getPrefs().getInt("reward_count_" + bookId, 0);
    }

    public BottomSheetDialog createBottomSheet(View content) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(content);
        return dialog;
    }

    public void togglePlayPause() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        } else if (!isBookboardMode() && player.getCurrentPosition() >= freeLimitMs) {
            limitReached = true;
            showRewardDialog(true);
        } else {
            ExoPlayerManager.play(this, audioUrl);
        }
    }

    public void seekBy(long deltaMs) {
        if (player == null) return;
        // Rewinds are clamped at zero (position 5 000 minus 10 000 gives 0); there is no upper
        // clamp here because seekTo checks the limit.
        seekTo(Math.max(0L, player.getCurrentPosition() + deltaMs));
    }

    public void seekTo(long positionMs) {
        if (player == null) return;
        // The limit is exclusive: with a limit of 900 000, a seek to 900 000 is refused.
        if (!isBookboardMode() && positionMs >= freeLimitMs) {
            showMessage(getString(R.string.premium_only_format));
            showRewardDialog(false);
            return;
        }
        player.seekTo(positionMs);
        updateUi();
    }

    public void setPlaybackSpeed(float speed) {
        // Kept within 0.5x to 2.5x; 3.0 becomes 2.5, and the clamped value is what gets saved.
        float clamped = Math.max(0.5f, Math.min(2.5f, speed));
        if (player != null) player.setPlaybackParameters(new PlaybackParameters(clamped));
        getPrefs().edit().putFloat("audio_speed", clamped).apply();
    }

    public void updateFreeTimer() {
        if (player == null || !isActivityAlive()) return;
        updateTimeLabels();
        if (isBookboardMode()) {
            freeInfoView.setVisibility(View.GONE);
            return;
        }
        // A position of 899 000 against a limit of 900 000 leaves 1 000 ms, shown as "00:01".
        long left = Math.max(0L, freeLimitMs - player.getCurrentPosition());
        freeInfoView.setVisibility(View.VISIBLE);
        freeInfoView.setText(getString(R.string.audio_free_left, formatTime(left)));
        // Fires once, until prepareForClose clears the flag.
        if (left == 0L && !limitReached) {
            limitReached = true;
            player.pause();
            showRewardDialog(true);
        }
    }

    public void updateUi() {
        if (!isActivityAlive() || player == null) return;
        playButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        updateTimeLabels();
    }

    public void updateTimeLabels() {
        if (player == null) return;
        long position = Math.max(0L, player.getCurrentPosition());
        long duration = player.getDuration();
        // An unknown duration is negative, so the seek bar and total label keep their old values.
        if (duration > 0) {
            seekBar.setMax((int) duration);
            seekBar.setProgress((int) position);
            boolean remaining = getPrefs().getBoolean("audio_show_remaining", false);
            // In remaining mode, a duration of 3 600 000 and a position of 600 000 show "-50:00".
            totalView.setText(remaining ? "-" + formatTime(duration - position) : formatTime(duration));
        }
        elapsedView.setText(formatTime(position));
    }

    public void updateBookmarkCount() {
        // Reads from preferences on every call.
        int count = AudioBookmarkStore.load(this, audioKey).size();
        bookmarkCountView.setText(String.valueOf(count));
        bookmarkCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void startWaveAnimation() {
        // Cancels the running animation so each start begins from scale 0.4.
        waveView.animate().cancel();
        waveView.setScaleY(0.4f);
        waveView.animate().scaleY(1f).setDuration(600L).start();
    }

    /**
     * Stops the ticker, detaches this screen's update task from ExoPlayerManager, and clears the
     * limit flag.
     */
    public void prepareForClose() {
        if (ticker != null) ticker.shutdownNow();
        ExoPlayerManager.updateTask = null;
        limitReached = false;
    }

    /**
     * The unlock sheet: watch a rewarded ad (up to 5 a book) or buy premium. fromLimit tells that
     * the free time ran out, so closing the sheet leaves the player paused.
     */
    public void showRewardDialog(boolean fromLimit) {
        // Returns early if a sheet is already showing, so no second sheet opens.
        if (!canShowDialog() || (rewardDialog != null && rewardDialog.isShowing())) return;
        View sheet = LayoutInflater.from(this).inflate(R.layout.audio_reward_sheet, null);
        BottomSheetDialog dialog = createBottomSheet(sheet);
        rewardDialog = dialog;
        TextView status = sheet.findViewById(R.id.rewardStatus);
        TextView watch = sheet.findViewById(R.id.btnWatchAd);
        int used = getRewardCount();
        status.setText(getString(R.string.audio_reward_status, used, MAX_REWARDS));
        // After five rewards the watch button starts disabled.
        if (used >= MAX_REWARDS) watch.setEnabled(false);
        watch.setOnClickListener(v -> {
            // Disabled at once so a second tap cannot start another ad load.
            watch.setEnabled(false);
            rewardPaused = true;
            AdPreloadHub.loadAndShowRewarded(this, getString(R.string.audio_reward_unit),
                    new AdLoadCallback2(this, watch, dialog, (byte) 0), false);
        });
        sheet.findViewById(R.id.btnGoPremium).setOnClickListener(new PremiumSheetClickListener(this, dialog, (byte) 2));
        dialog.setOnCancelListener(d -> {
            // Cancelling with back or an outside tap after the limit was hit pauses the player
            // again.
            if (fromLimit && player != null) player.pause();
        });
        dialog.show();
    }

    /** Asks before leaving when the book failed to load. */
    public void showRetryDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.audio_load_failed)
                .setPositiveButton(android.R.string.ok, new PremiumAudioClickListener3(this, (byte) 0))
                .setNegativeButton(android.R.string.cancel, new PremiumAudioClickListener3(this, (byte) 1))
                .show();
    }

    public static String formatSpeed(float speed) {
        String s = String.format(Locale.US, "%.2f", speed);
        // One trailing zero is trimmed: 1.0 gives "1.00", then "1.0x"; 1.5 gives "1.5x"; 1.25
        // stays "1.25x".
        if (s.endsWith("0")) s = s.substring(0, s.length() - 1);
        return s + "x";
    }

    public static String formatTime(long ms) {
        // Negative values count as zero. 3 725 000 ms is 3 725 s, shown as "1:02:05"; 65 000 ms is
        // shown as "01:05".
        long total = Math.max(0L, ms) / 1000L;
        long h = total / 3600L, m = (total % 3600L) / 60L, s = total % 60L;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatDuration(long ms) {
        return formatTime(ms);
    }

    /** What a bookmark row hands its click to. */
    public interface BookmarkAction {
    }

    /** The bookmarks sheet's list. */
    public final class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.Holder> {
        public ArrayList<AudioBookmarkStore.Bookmark> bookmarks = new ArrayList<>();
        public BookmarkActionTarget clickListener;
        public BookmarkActionTarget longClickListener;

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_bookmark, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AudioBookmarkStore.Bookmark bookmark = bookmarks.get(position);
            // Each row shows only the position; the creation time is not displayed.
            holder.time.setText(formatTime(bookmark.positionMs));
            // The row and its delete button share one listener class, told apart by kind 0 and
            // kind 1.
            holder.itemView.setOnClickListener(new BookmarkClickListener(this, bookmark, (byte) 0));
            holder.delete.setOnClickListener(new BookmarkClickListener(this, bookmark, (byte) 1));
        }

        @Override
        public int getItemCount() {
            return bookmarks.size();
        }

        public final class Holder extends RecyclerView.ViewHolder {
            public final TextView time;
            public final View delete;

            public Holder(View itemView) {
                super(itemView);
                time = itemView.findViewById(R.id.bookmarkTime);
                delete = itemView.findViewById(R.id.bookmarkDelete);
            }
        }
    }
}
