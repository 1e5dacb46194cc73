package com.selnotra.notestore.books;

import android.app.PictureInPictureParams;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.SystemBarsHelper;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DialogClickHandler;
import unnamed.DialogDismissListener3;
import unnamed.MultiPurposeAdapter;
import unnamed.VideoViewClickListener;
import unnamed.VideoWebViewAction;

/**
 * Video player screen that switches between an inline 16:9 card and a fullscreen landscape layout,
 * saves the playback position per book, and offers picture-in-picture only while bookboard mode is
 * enabled.
 */
public class VideoWebViewActivity extends BaseActivity {
    /**
     * Assigned in the static initializer, so it is a static final that is not a compile-time
     * constant.
     */
    public static final int DEFAULT_STATE;
    public final VideoWebViewAction hideControlsTask = new VideoWebViewAction(this, (byte) 1);
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public PlayerView playerView;
    public ExoPlayer player;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    public RelativeLayout bannerLayout;

    /**
     * True while the fullscreen layout is active. Most control-overlay logic returns early when
     * this is false.
     */
    public boolean fullscreen;
    public View topBar, bottomBar, headerView;

    public ProgressBar bufferingIndicator;

    /**
     * Set by exitFullscreenMode so that a landscape configuration arriving during the switch to
     * portrait does not re-enter fullscreen. Cleared again by enterFullscreen.
     */
    public boolean orientationLocked;

    public ImageView secondaryIcon;

    public long resumePosition;

    public Runnable hideRunnable;

    /**
     * True between the request for portrait orientation and the configuration change that actually
     * lays out the portrait player.
     */
    public boolean portraitPending;

    public final Handler progressHandler = new Handler(Looper.getMainLooper());

    /**
     * Set on the first STATE_READY, so the resume seek happens only once per player.
     */
    public boolean prepared;

    public TextView titleView;

    public String bookId;
    public TextView toastView;

    public long lastSavedPosition;

    @Nullable
    public LinearLayout secondaryButton;

    @Nullable
    public View primaryButton;

    public ImageView primaryIcon;

    public boolean controlsVisible;
    public LinearLayout actionPanel;
    public View controlsView;
    public GestureDetector gestureDetector;
    @Nullable
    public ImageView playPauseIcon;

    @Nullable
    public ImageView miniPlayPauseIcon;
    public AudioManager audioManager;
    public int maxVolume;

    public final VideoWebViewAction hideSeekTask = new VideoWebViewAction(this, (byte) 2);

    public SeekBar seekBar;

    @Nullable
    public SeekBar miniSeekBar;
    /**
     * While true, the progress updater leaves the seek bars alone and hideControlsOverlay does
     * nothing. This stops the thumb from jumping back under the user's finger.
     */
    public boolean seeking;

    // Seek listener
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. Programmatic setProgress calls from the progress updater
            // report fromUser false, so they cannot feed back into seekTo.
            if (fromUser && player != null) {
                player.seekTo(progress);
                if (positionView != null) positionView.setText(formatTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar s) {
            seeking = true;
            // Keeps the overlay from hiding in the middle of a drag. The hide is scheduled again
            // when the touch ends.
            mainHandler.removeCallbacks(hideSeekTask);
        }

        @Override
        public void onStopTrackingTouch(SeekBar s) {
            seeking = false;
            if (fullscreen) scheduleHideControls();
        }
    };

    public final VideoWebViewAction hideToastTask = new VideoWebViewAction(this, (byte) 3);
    /**
     * Guards the delayed post made on STATE_READY, so later READY transitions (after buffering) do
     * not queue it again.
     */
    public boolean statePosted;

    static {
        DEFAULT_STATE = 0;
    }

    public final boolean isBookBoardMode() {
        return BookBoard.isActive(); }


    public final void hideSystemBars() {
        // keep icons light (white)
        SystemBarsHelper.setLightStatusBars(getWindow(), false);
        SystemBarsHelper.setLightNavigationBars(getWindow(), false);
    }

    public TextView positionView, durationView, percentView,primaryLabel,secondaryLabel;
    public TextView overlayTitleView, miniPositionView, miniDurationView;

    /**
     * Switches to fullscreen by requesting sensor landscape, going edge to edge with hidden bars,
     * hiding the surrounding UI and stretching the player card to the parent. Does nothing without
     * the player card or the root layout.
     */
    public final void enterFullscreen() {
        ConstraintLayout root = findViewById(R.id.main);
        if (playerCard == null || root == null) return;

        mainHandler.removeCallbacks(hideControlsTask);
        // Clears the flags left by exitFullscreenMode. Otherwise onConfigurationChanged would drop
        // the landscape change this method triggers.
        portraitPending = false;
        orientationLocked = false;

        fullscreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        applyFullscreenWindow(root);

        // hide non-player UI
        if (topBar != null) topBar.setVisibility(View.GONE);
        if (headerView != null) headerView.setVisibility(View.GONE);
        if (bottomBar != null) bottomBar.setVisibility(View.GONE);
        if (bannerLayout != null) bannerLayout.setVisibility(View.GONE);

        layoutFullscreenPlayer(root);
        showControls();
        // Posted rather than run now, so it executes after the new constraints have been applied.
        mainHandler.post(new VideoWebViewAction(this, (byte) 0));
    }

    /**
     * Called both on entering fullscreen and from onResume, so every step must be safe to repeat.
     */
    public final void applyFullscreenWindow(View root) {
        if (!SystemBarsHelper.enableEdgeToEdge(this, true, true)) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }

        // Keep screen on during playback
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SystemBarsHelper.hideSystemBars(getWindow());
        hideSystemBars();

        if (root != null) {
            // Drops any inset listener on the root so the edge-to-edge padding from onCreate is
            // not reapplied while fullscreen.
            root.setOnApplyWindowInsetsListener(null);
            ViewCompat.setOnApplyWindowInsetsListener(root, null);
            root.setFitsSystemWindows(false);
            root.setBackgroundColor(0xFF000000);
            root.setPadding(0, 0, 0, 0);
        }

        if (controlsView != null) {
            // Only the controls overlay keeps reacting to insets, so its buttons stay clear of
            // cutouts while the video fills the screen.
            ViewCompat.setOnApplyWindowInsetsListener(controlsView, new MultiPurposeAdapter((byte) 10));
            controlsView.requestApplyInsets();
        }

        if (playerCard != null) playerCard.setCardBackgroundColor(0xFF000000);
    }

    /**
     * Pins the player card to all four parent edges with no ratio, margins, corners or elevation.
     * RESIZE_MODE_FIT letterboxes the video instead of cropping it.
     */
    public final void layoutFullscreenPlayer(ConstraintLayout root) {
        ConstraintSet set = new ConstraintSet();
        set.clone(root);

        int id = playerCard.getId();
        // Removes every earlier constraint on the card, including the portrait link to the top
        // bar, before the new ones are added.
        set.clear(id);
        // fill the whole screen
        set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT); // width match constraint
        set.constrainHeight(id, ConstraintSet.MATCH_CONSTRAINT); // height match constraint
        set.setDimensionRatio(id, null); // clear aspect ratio
        set.applyTo(root);

        // remove margins + corners
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) playerCard.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        playerCard.setLayoutParams(lp);
        playerCard.setRadius(0f);
        playerCard.setCardElevation(0f);

        if (playerView != null) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    /**
     * Depends on the activity declaring that it handles orientation changes itself. Without that,
     * the activity is recreated and this callback is never reached.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Both a device rotation and the exit button end up here
            if (portraitPending || fullscreen) {
                fullscreen = false;
                exitFullscreenLayout();
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Skips the landscape change that can still arrive after the user asked to leave
            // fullscreen.
            if (orientationLocked || portraitPending) return;

            if (!fullscreen) {
                enterFullscreen();
            } else {
                // Already fullscreen: only re-apply system bars and insets
                hideSystemBars();
                SystemBarsHelper.hideSystemBars(getWindow());
                if (controlsView != null) {
                    ViewCompat.setOnApplyWindowInsetsListener(controlsView, new MultiPurposeAdapter((byte) 10));
                    controlsView.requestApplyInsets();
                }
                mainHandler.post(new VideoWebViewAction(this, (byte) 0));
            }
        }
    }


    /**
     * Writes the current position under "book_vd_<bookId>". A null bookId produces the key
     * "book_vd_null". Position 0 is never written, so an earlier saved position is not overwritten
     * with 0.
     */
    public final void savePlaybackPosition() {
        if (player == null) return;

        long current = player.getCurrentPosition();
        if (current > 0) {
            String key = "book_vd_" + bookId;
            SharedPrefUtils.putString(this, "user_detail", key, String.valueOf(current));

            long duration = player.getDuration();
            // The duration is unknown (negative) until the media is prepared, and
            // saveReadingProgress would divide by it.
            if (duration > 0) {
                // re-use existing save method
                saveReadingProgress(current, duration);
            }
        }
    }

    /**
     * Restores the inline layout: shows the system bars, restores the root padding and background,
     * clears the controls inset handling and puts the card back at 16:9 under the top bar. Does
     * nothing once the activity is finishing.
     */
    public final void exitFullscreenLayout() {
        if (isFinishing() || isDestroyed()) return;
        portraitPending = false;

        ConstraintLayout root = findViewById(R.id.main);
        if (root != null) {
            Window window = getWindow();
            if (window != null) {
                // Any failure while showing the bars is swallowed so the layout restore still
                // runs.
                try {
                    View decor = window.getDecorView();
                    WindowInsetsControllerCompat ic = new WindowInsetsControllerCompat(window, decor);
                    ic.show(WindowInsetsCompat.Type.systemBars());
                } catch (Throwable ignored) {}
            }

            if (!SystemBarsHelper.enableEdgeToEdge(this, isBookBoardMode(), isBookBoardMode())) {
                WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            }

            root.setPadding(0, 0, 0, 0);
            root.setFitsSystemWindows(true);
            root.setBackgroundColor(getColor(R.color.appBarBackground));
            SystemBarsHelper.applyEdgeToEdgePadding(root);
            SystemBarsHelper.updateSystemBarIcons(this);

            if (controlsView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(controlsView, null);
                controlsView.setPadding(0, 0, 0, 0);
            }

            layoutPortraitPlayer(root);
        }

        // show non-player UI again according to mode
        if (topBar != null) topBar.setVisibility(View.VISIBLE);
        if (headerView != null) headerView.setVisibility(View.VISIBLE);
        if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
        // The banner returns only when bookboard is off, matching how onCreate decides whether to
        // load it.
        if (bannerLayout != null && !isBookBoardEnabled()) bannerLayout.setVisibility(View.VISIBLE);

        SystemBarsHelper.updateSystemBarIcons(this);
        mainHandler.removeCallbacks(hideControlsTask);
        // The 800 ms delay gives the new layout time to settle before hideControlsTask runs.
        mainHandler.postDelayed(hideControlsTask, 800);
    }

    /**
     * The lock button: with bookboard on it locks the screen in its current orientation or frees it
     * again; without bookboard it offers the exit dialog, as picture-in-picture does.
     */
    public final void onActionButtonClick() {
        if (!isBookBoardEnabled()) {
            showExitDialog();
            return;
        }
        orientationLocked = !orientationLocked;
        setRequestedOrientation(orientationLocked ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public final boolean isBookBoardEnabled() {
        return getApplicationContext()
                .getSharedPreferences("MyPref", MODE_PRIVATE)
                .getBoolean("bookboard", false);
    }

    /**
     * Formats milliseconds as mm:ss, or h:mm:ss from one hour on. For example, 3_725_000 gives
     * "1:02:05" and 65_000 gives "01:05". Negative input clamps to "00:00".
     */
    public static String formatTime(long ms) {
        long s = Math.max(0, ms / 1000);
        long h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    @Nullable
    public static TextView findFirstTextView(@Nullable View v) {
        if (!(v instanceof ViewGroup)) return null;

        ViewGroup g = (ViewGroup) v;

        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);

            if (c instanceof TextView) return (TextView) c;
        }

        return null;
    }
    /**
     * Stores one global last-watched record (percent, id, title), so each call replaces the
     * previous book's entry. For example, 90_000 of 600_000 gives 15.
     */
    public final void saveReadingProgress(long currentMs, long totalMs) {
        if (totalMs <= 0) return;

        // Uses long arithmetic, so currentMs * 100 cannot overflow int. The result can exceed 100
        // if current runs past total.
        int percent = (int) (currentMs * 100 / totalMs);
        String title = titleView != null ? String.valueOf(titleView.getText()) : "";

        getSharedPreferences("pref_ReaderProgress", MODE_PRIVATE)
                .edit()
                .putInt("reading_progress", percent)
                .putString("book_id", bookId)
                .putString("book_title", title)
                .apply();
    }

    public CardView playerCard;

    public final void seekBackward() {
        if (player == null) return;

        // Clamped at zero, so rewinding within the first 10 s lands at the start.
        long newPos = Math.max(player.getCurrentPosition() - 10_000, 0);
        player.seekTo(newPos);
        showOverlayMessage("-10s");
        if (fullscreen) showControls();
    }

    public final void seekForward() {
        if (player == null) return;

        // Not clamped; the player handles a target past the duration.
        long newPos = player.getCurrentPosition() + 10_000;
        player.seekTo(newPos);
        showOverlayMessage("+10s");
        if (fullscreen) showControls();
    }

    public final void togglePlayPause() {
        if (player == null) return;

        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
        }
        else {
            player.setPlayWhenReady(true);
        }
        if (fullscreen) showControls();
    }

    /**
     * Arms a hide of the controls 3.5 s from now. It is only armed while fullscreen, visible and
     * playing, so a paused video keeps its controls on screen.
     */
    public final void scheduleHideControls() {
        // Any earlier pending hide is cancelled first, so each interaction restarts the full
        // delay.
        mainHandler.removeCallbacks(hideSeekTask);
        if (!fullscreen || !controlsVisible || player == null || !player.isPlaying()) return;

        mainHandler.postDelayed(hideSeekTask, 3500);
    }

    public View overlayLeft, overlayRight;

    public final void hideControlsOverlay() {
        if (!fullscreen || seeking) return;
        controlsVisible = false;
        if (controlsView != null) controlsView.setVisibility(View.GONE);
    }

    public final void showControls() {
        if (!fullscreen) return;
        controlsVisible = true;
        if (controlsView != null) {
            controlsView.setVisibility(View.VISIBLE);
            controlsView.bringToFront();
        }
        if (overlayLeft != null) {
            overlayLeft.setVisibility(View.VISIBLE);
        }

        if (overlayRight != null) {
            overlayRight.setVisibility(View.VISIBLE);
        }

        scheduleHideControls();
    }

    /**
     * Shows a short message for 700 ms. A new message cancels the previous hide, so rapid gestures
     * keep it visible.
     */
    public final void showOverlayMessage(String msg) {
        if (toastView == null) return;
        toastView.setText(msg);
        toastView.setVisibility(View.VISIBLE);
        toastView.removeCallbacks(hideToastTask);
        toastView.postDelayed(hideToastTask, 700);
    }

    public final void showExitDialog() {
        try {
            if (isFinishing() || isDestroyed()) return;
            new AlertDialog.Builder(this)
                    .setTitle(LocaleHelper.getString(R.string.dialog_title_bookboard))
                    .setMessage(LocaleHelper.getString(R.string.exit_bookboard_desc))
                    .setCancelable(true)
                    .setPositiveButton(LocaleHelper.getString(R.string.yes), new DialogClickHandler(this, (byte) 8))
                    .setNegativeButton(LocaleHelper.getString(R.string.no), new DialogDismissListener3((byte) 4))
                    .show();
        } catch (Exception ignored) {}
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Block screenshots and screen recording
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setContentView(R.layout.activity_video_webview);

        // Make padding-containing UI respect insets and avoid overlap.
        SystemBarsHelper.applyEdgeToEdgePadding(findViewById(R.id.main));

        // Draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        titleView = findViewById(R.id.title);

        primaryLabel=findViewById(R.id.primaryLabel);

        secondaryLabel=findViewById(R.id.secondaryLabel);

        positionView = findViewById(R.id.position);

        durationView = findViewById(R.id.duration);

        percentView = findViewById(R.id.percentView);

        bannerLayout = findViewById(R.id.banner_rl);

        secondaryButton = findViewById(R.id.secondaryButton);

        playPauseIcon = findViewById(R.id.playPauseIcon);

        miniPlayPauseIcon = findViewById(R.id.miniPlayPauseIcon);

        primaryButton = findViewById(R.id.primaryButton);

        actionPanel = findViewById(R.id.actionPanel);

        seekBar = findViewById(R.id.seekBar);

        playerView = findViewById(R.id.playerView);

        toastView = findViewById(R.id.toastView);

        primaryIcon = findViewById(R.id.primaryIcon);

        secondaryIcon = findViewById(R.id.secondaryIcon);

        controlsView = findViewById(R.id.controlsView);

        topBar = findViewById(R.id.topBar);

        bottomBar = findViewById(R.id.bottomBar);

        headerView = findViewById(R.id.headerView);

        playerCard = findViewById(R.id.playerCard);

        bufferingIndicator = findViewById(R.id.bufferingIndicator);

        overlayLeft = findViewById(R.id.overlayLeft);

        overlayRight = findViewById(R.id.overlayRight);

        overlayTitleView=findViewById(R.id.overlayTitle);

        miniPositionView=findViewById(R.id.miniPositionView);

        miniDurationView=findViewById(R.id.miniDurationView);

        miniSeekBar=findViewById(R.id.miniSeekBar);
        bookId = getIntent().getStringExtra("book_id");
        String title = getIntent().getStringExtra("title");
        if (title != null && !title.trim().isEmpty()) {
            if (titleView != null) {
                titleView.setText(title);
            }
            if(overlayTitleView != null) {
                overlayTitleView.setText(title);
            }
        }
        // Localized labels
        if (primaryLabel != null) primaryLabel.setText(LocaleHelper.getString(R.string.primary_label_text));
        if (secondaryLabel != null) secondaryLabel.setText(LocaleHelper.getString(R.string.speed_0_5x));

        View rewindButton = findViewById(R.id.rewindButton);
        if (rewindButton != null) rewindButton.setOnClickListener(new VideoViewClickListener(this, (byte) 10));

        View forwardButton = findViewById(R.id.forwardButton);
        if (forwardButton != null) forwardButton.setOnClickListener(new VideoViewClickListener(this, (byte) 3));

        View overlayTapLeft = findViewById(R.id.overlayTapLeft);
        if (overlayTapLeft != null) overlayTapLeft.setOnClickListener(new VideoViewClickListener(this, (byte) 1));

        View overlayTapRight = findViewById(R.id.overlayTapRight);
        if (overlayTapRight != null) overlayTapRight.setOnClickListener(new VideoViewClickListener(this, (byte) 1));

        View playPauseButtonMini = findViewById(R.id.playPauseButtonMini);
        if (playPauseButtonMini != null) playPauseButtonMini.setOnClickListener(new VideoViewClickListener(this, (byte) 4));
        if (playPauseIcon != null) playPauseIcon.setOnClickListener(new VideoViewClickListener(this, (byte) 5));
        if (miniPlayPauseIcon != null) miniPlayPauseIcon.setOnClickListener(new VideoViewClickListener(this, (byte) 6));


        View rewindMiniButton = findViewById(R.id.rewindMiniButton);
        if (rewindMiniButton != null) rewindMiniButton.setOnClickListener(new VideoViewClickListener(this, (byte) 7));

        View forwardMiniButton = findViewById(R.id.forwardMiniButton);
        if (forwardMiniButton != null) forwardMiniButton.setOnClickListener(new VideoViewClickListener(this, (byte) 8));

        View prevButton = findViewById(R.id.prevButton);
        if (prevButton != null) prevButton.setOnClickListener(new VideoViewClickListener(this, (byte) 9));

        View nextButton = findViewById(R.id.nextButton);
        if (nextButton != null) nextButton.setOnClickListener(new VideoViewClickListener(this, (byte) 11));
        if (primaryButton != null) primaryButton.setOnClickListener(new VideoViewClickListener(this, (byte) 12));

        if (secondaryButton != null) secondaryButton.setOnClickListener(new VideoViewClickListener(this, (byte) 0));

        if (actionPanel != null) actionPanel.setOnClickListener(new VideoViewClickListener(this, (byte) 1));

        if (controlsView != null) controlsView.setOnClickListener(new VideoViewClickListener(this, (byte) 2));
        // seekBar is used without a null check, so the layout must contain R.id.seekBar.
        seekBar.setOnSeekBarChangeListener(seekListener);

        if (miniSeekBar != null) miniSeekBar.setOnSeekBarChangeListener(seekListener);

        // The deferred action runs after the first layout pass, once view sizes are known.
        mainHandler.post(new DeferredActionRunnable(this, (byte) 1));
        if (!isPremium() && !isBookBoardEnabled()) {
            // getAndSet lets the banner load at most once per activity instance.
            if (!initialized.getAndSet(true)) {
                loadBannerAd(0, false);
            }
        } else {
            if (bannerLayout != null) {
                hideView(bannerLayout);
            }
        }
    }

    /**
     * Without bookboard mode this shows the exit dialog instead. PiP needs API 26 and device
     * support, and is otherwise silently skipped.
     */
    public final void enterPictureInPicture() {
        if (!isBookBoardEnabled()) {
            showExitDialog();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager pm = getPackageManager();
            // Check if the device supports PiP
            if (pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                PictureInPictureParams params = new PictureInPictureParams.Builder()
                        .setAspectRatio(new Rational(16, 9))
                        .build();
                enterPictureInPictureMode(params);
            }
        }
    }
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {}

        // Volume when the current gesture started; the drag is measured against it.
        private int startVolume;

        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            // Returning true from onDown is needed for the detector to report the taps and scrolls
            // that follow.
            if (audioManager != null) startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            return true;
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            if (player == null || playerView == null) return true;
            float x = e.getX();
            // At least 1 so the thirds stay well defined before layout. Taps in the left third
            // rewind, the right third forwards, and the middle toggles play.
            float width = Math.max(1f, playerView.getWidth());

            if (x < width * 0.33f) seekBackward();
            else if (x > width * 0.66f) seekForward();
            else togglePlayPause();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            if (!fullscreen) {
                togglePlayPause();
                return true;
            }

            if (controlsVisible) hideControlsOverlay();
            else showControls();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float dx, float dy) {
            if (e1 == null || e2 == null || playerView == null) return false;

            // Positive when the finger moves up, so dragging up raises brightness or volume.
            float vd = e1.getY() - e2.getY(); // vertical drag distance
            float width = playerView.getWidth();
            float start = e1.getX();

            // left half: brightness, right half: volume
            if (start < width / 2f) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // A negative value means the window follows the system brightness. In that case
                // 0.5 is taken as the starting point.
                float b = (lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness);
                // Each call adds only the step since the last call. For example, a 300 px upward
                // drag adds 0.1 in total over the swipe.
                float s = dy / 3000f; // smaller = smoother
                // The lower bound of 0.01 keeps the screen from going fully dark.
                float nb = Math.max(0.01f, Math.min(b + s, 1f));
                lp.screenBrightness = nb;
                getWindow().setAttributes(lp);

                int p = (int) (nb * 100);
                showOverlayMessage("" + p + "%");
            } else {
                AudioManager am = audioManager;
                if (am == null || maxVolume <= 0) return true;

                int cur = startVolume;
                // One volume step per 300 px of total drag, measured from the volume at the start
                // of the gesture.
                int st = (int) (vd / 300f);
                int nxt = Math.max(0, Math.min(cur + st, maxVolume));

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nxt, 0);
                // For example, volume 7 of 15 shows "46%". The maxVolume <= 0 guard above prevents
                // a division by zero.
                int p = (nxt * 100 / maxVolume);
                showOverlayMessage("" + p + "%");
            }

            return true;

        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager pm = getPackageManager();
            // Check if the device supports PiP
            if (pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                // Releases the landscape lock so the system can rotate the activity freely when it
                // moves into PiP on leaving.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // In PiP the activity can be stopped while still visible, so playback continues there.
        // Otherwise the position is saved and playback paused.
        if (player != null && !isInPictureInPictureMode()) {
            savePlaybackPosition();
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);

        ConstraintLayout root = findViewById(R.id.main);

        if (isInPictureInPictureMode) {
            // In PiP the player fills the small window, and all other UI is hidden to save space.
            if (root != null) root.setFitsSystemWindows(false);
            if (topBar != null) topBar.setVisibility(View.GONE);
            if (bottomBar != null) bottomBar.setVisibility(View.GONE);
            if (headerView != null) headerView.setVisibility(View.GONE);
            if (controlsView != null) controlsView.setVisibility(View.GONE);
            if (bannerLayout != null) bannerLayout.setVisibility(View.GONE);

            if (root != null) {
                layoutFullscreenPlayer(root);
            }

            if (player != null) {
                player.setPlayWhenReady(true);
            }

            return;
        }

        // --- Exiting PiP Mode ---
        if (root != null) {
            // On exit from PiP the layout follows the fullscreen flag, which PiP entry leaves
            // unchanged.
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
            if (fullscreen) {
                layoutFullscreenPlayer(root);
            } else {
                layoutPortraitPlayer(root);
            }
        }
        if (!fullscreen) {
            if (topBar != null) topBar.setVisibility(View.VISIBLE);
            if (headerView != null) headerView.setVisibility(View.VISIBLE);

            if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
            if (bannerLayout != null && !isBookBoardEnabled()) bannerLayout.setVisibility(View.VISIBLE);
        } else {
            showControls();
        }

        if (fullscreen) {
            hideSystemBars();
        } else {
            SystemBarsHelper.updateSystemBarIcons(this);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();

        // Save progress first
        savePlaybackPosition();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags reapply after dialog/lock
        if (hasFocus && fullscreen) SystemBarsHelper.hideSystemBars(getWindow());
    }

    @Override
    public final void onDestroy() {
        // Removes every pending hide and deferred task before the views go away.
        mainHandler.removeCallbacksAndMessages(null);
        if (hideRunnable != null) {
            progressHandler.removeCallbacks(hideRunnable);
        }
        if (toastView != null) {
            toastView.removeCallbacks(hideToastTask);
        }
        // The position is saved before release, while getCurrentPosition is still valid.
        // Afterwards player is null, so later saves do nothing.
        savePlaybackPosition();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fullscreen window flags can be lost when the activity returns from the background, so
        // they are reapplied here.
        if (fullscreen) {
            applyFullscreenWindow(findViewById(R.id.main));
        } else {
            SystemBarsHelper.updateSystemBarIcons(this);
        }

        if (primaryButton == null || secondaryButton == null) return;

        boolean inBookBoard = isBookBoardEnabled();

        TextView primary = findFirstTextView(primaryButton);
        TextView secondary = findFirstTextView(secondaryButton);

        if (primary != null) {
            primary.setText(LocaleHelper.getString(inBookBoard ? R.string.exit_bookboard : R.string.enter_bookboard));
        }

        if (secondary != null) {
            secondary.setText(LocaleHelper.getString(inBookBoard ? R.string.lock : R.string.unlock));
        }

        if (primaryIcon != null) {
            primaryIcon.setImageResource(R.drawable.outline_picture_in_picture_alt_24);
        }

        if (secondaryIcon != null) {
            secondaryIcon.setImageResource(inBookBoard ? R.drawable.rounded_lock_open_24 : R.drawable.rounded_lock_24);
        }

        // Both buttons are dimmed to 85% when bookboard is off.
        primaryButton.setAlpha(inBookBoard ? 1f : 0.85f);
        secondaryButton.setAlpha(inBookBoard ? 1f : 0.85f);
    }

    /**
     * Puts the card under the top bar at a 16:9 height from the full width, with 20 dp side
     * margins, a 4 dp top gap, 18 dp corners and 10 px elevation.
     */
    public final void layoutPortraitPlayer(ConstraintLayout root) {
        ConstraintSet set = new ConstraintSet();
        set.clone(root);

        int id = playerCard.getId();
        set.clear(id);
        // TOP limits
        set.connect(id, ConstraintSet.TOP, R.id.topBar, ConstraintSet.BOTTOM);

        set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);

        set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        // width and height match constraint (height controlled by ratio)
        set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT);

        set.constrainHeight(id, ConstraintSet.MATCH_CONSTRAINT);
        // 16:9 for portrait look
        set.setDimensionRatio(id, "16:9");
        set.applyTo(root);

        // Apply margins + rounded corners
        int margin = (int) (20 * getResources().getDisplayMetrics().density);
        int topGap = (int) (4 * getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) playerCard.getLayoutParams();
        lp.setMargins(margin, topGap, margin, 0);
        playerCard.setLayoutParams(lp);

        playerCard.setRadius(18 * getResources().getDisplayMetrics().density);
        playerCard.setCardElevation(10f);

        if (playerView != null) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    /**
     * Acts as a toggle: when not fullscreen, it enters fullscreen instead. Otherwise it requests
     * portrait and keeps a black fullscreen look until the portrait configuration arrives, at
     * which point onConfigurationChanged restores the inline layout.
     */
    public final void exitFullscreenMode() {
        if (!fullscreen) {
            enterFullscreen();
            return;
        }

        ConstraintLayout root = findViewById(R.id.main);
        if (root == null) return;

        mainHandler.removeCallbacks(hideSeekTask);
        mainHandler.removeCallbacks(hideControlsTask);

        fullscreen = false;
        controlsVisible = false;
        portraitPending = true;
        orientationLocked = true;

        if (controlsView != null) controlsView.setVisibility(View.GONE);
        if (topBar != null) topBar.setVisibility(View.GONE);
        if (headerView != null) headerView.setVisibility(View.GONE);
        if (bottomBar != null) bottomBar.setVisibility(View.GONE);
        if (bannerLayout != null) bannerLayout.setVisibility(View.GONE);

        applyFullscreenWindow(root);
        layoutFullscreenPlayer(root);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // If the device is already in portrait, no configuration change will follow, so the layout
        // is restored directly.
        boolean already = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (already) exitFullscreenLayout();
    }

    @Override
    public final void onBackPressed() {
        // Back leaves fullscreen first, and only closes the screen once inline.
        if (fullscreen) {
            exitFullscreenMode();
            return;
        }
        super.onBackPressed();
    }
}
