package unnamed;

import android.view.View;

import com.selnotra.notestore.audio.PremiumAudioActivity;

/**
 * Click handler that changes playback speed by 0.05 per click. Mode 0 lowers it, any other mode
 * raises it, and onDone runs after each change.
 */
public final class VolumeStepClickListener implements View.OnClickListener {
    public final byte mode;
    public final PremiumAudioActivity activity;
    public final Runnable onDone;


    public VolumeStepClickListener(final PremiumAudioActivity activity, final Runnable onDone, final byte b) {
        this.mode = b;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                // one step down
                activity.setPlaybackSpeed(activity.player.getPlaybackParameters().speed - 0.05f);
                onDone.run();
                break;
            }
            default: {
                // one step up
                activity.setPlaybackSpeed(activity.player.getPlaybackParameters().speed + 0.05f);
                onDone.run();
                break;
            }
        }
    }
}
