package unnamed;

import android.view.View;

import com.selnotra.notestore.books.VideoWebViewActivity;

/**
 * Runnable whose behaviour is chosen by kind: 0 hides the system bars, 1 releases the orientation
 * lock, 2 hides the controls overlay, any other value hides the toast view.
 */
public final class VideoWebViewAction implements Runnable {
    public final byte kind;
    public final VideoWebViewActivity activity;

    public VideoWebViewAction(VideoWebViewActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        VideoWebViewActivity activity = this.activity;
        switch (kind) {
            case 0:
                int hideMarker = VideoWebViewActivity.DEFAULT_STATE;
                activity.hideSystemBars();
                break;
            case 1:
                int orientationMarker = VideoWebViewActivity.DEFAULT_STATE;
                activity.orientationLocked = false;
                // Unlocks rotation only when nothing else wants a fixed orientation and the
                // activity is still alive; the lock flag is cleared either way.
                if (!activity.fullscreen && !activity.portraitPending && !activity.isFinishing() && !activity.isDestroyed()) {
                    // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, handing orientation back
                    // to the sensor.
                    activity.setRequestedOrientation(-1);
                    break;
                }
                break;

            case 2:
                int controlsMarker = VideoWebViewActivity.DEFAULT_STATE;
                activity.hideControlsOverlay();
                break;

            default:
                int toastMarker = VideoWebViewActivity.DEFAULT_STATE;
                View view = activity.toastView;
                // The toast view may not have been created yet, so null is skipped.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    break;
                }
                break;
        }
    }
}
