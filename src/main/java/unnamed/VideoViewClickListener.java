package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.selnotra.notestore.books.VideoWebViewActivity;

/**
 * Each kind is one control in the video screen; several kinds share one action so different
 * buttons can do the same thing.
 */
public final class VideoViewClickListener implements View.OnClickListener {
    public final byte kind;
    public final VideoWebViewActivity activity;

    public VideoViewClickListener(VideoWebViewActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        VideoWebViewActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = VideoWebViewActivity.DEFAULT_STATE;
                activity.onActionButtonClick();
                return;
            case 1:
                int i2 = VideoWebViewActivity.DEFAULT_STATE;
                // The speed menu is anchored to the clicked view, so without a view no menu is
                // shown.
                if (view != null) {
                    PopupMenu popupMenu = new PopupMenu(activity, view);
                    // The menu shows these labels in this order; the item listener gets the chosen
                    // label, so renaming one affects the handling that reads it.
                    String[] speeds = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "2x"};
                    for (String s : speeds) popupMenu.getMenu().add(s);
                    popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(activity, (byte) 2));
                    popupMenu.show();
                }
                return;
            case 2:
                int i3 = VideoWebViewActivity.DEFAULT_STATE;
                // In windowed mode this tap does nothing.
                if (activity.fullscreen) activity.hideControlsOverlay();
                return;
            case 3:
                int i4 = VideoWebViewActivity.DEFAULT_STATE;
                // Back leaves fullscreen first and closes the screen only from windowed mode.
                if (activity.fullscreen) activity.exitFullscreenMode(); else activity.finish();
                return;
            case 4:
                int i5 = VideoWebViewActivity.DEFAULT_STATE;
                activity.exitFullscreenMode();
                return;
            case 5:
                int i6 = VideoWebViewActivity.DEFAULT_STATE;
                activity.togglePlayPause();
                return;
            case 6:
                int i7 = VideoWebViewActivity.DEFAULT_STATE;
                activity.togglePlayPause();
                return;
            case 7:
                int i8 = VideoWebViewActivity.DEFAULT_STATE;
                activity.seekBackward();
                return;
            case 8:
                int i9 = VideoWebViewActivity.DEFAULT_STATE;
                activity.seekBackward();
                return;
            case 9:
                int i10 = VideoWebViewActivity.DEFAULT_STATE;
                activity.seekForward();
                return;
            case 10:
                int i11 = VideoWebViewActivity.DEFAULT_STATE;
                if (activity.fullscreen) activity.exitFullscreenMode(); else activity.finish();
                return;
            case 11:
                int i12 = VideoWebViewActivity.DEFAULT_STATE;
                activity.seekForward();
                return;
            default:
                int i13 = VideoWebViewActivity.DEFAULT_STATE;
                // When the book board is off the exit dialog is shown; when it is on, this only
                // leaves fullscreen.
                if (!activity.isBookBoardEnabled()) activity.showExitDialog(); else activity.exitFullscreenMode();
                return;
        }
    }
}
