package unnamed;

import android.view.View;

import com.selnotra.notestore.audio.PremiumAudioActivity;

/**
 * Click handler that changes playback volume by 0.05 per click. Mode 0 lowers it, any other mode
 * raises it, and onDone runs after each change.
 */
public final class VolumeStepClickListener implements View.OnClickListener {
    public final byte mode;
    public final PremiumAudioActivity activity;
    public final RunnableAction onDone;


    public VolumeStepClickListener(final PremiumAudioActivity activity, final RunnableAction onDone, final byte b) {
        this.mode = b;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                // one step down
                activity.setVolume(activity.player.b().a - 0.05f);
                onDone.run();
                break;
            }
            default: {
                // one step up
                activity.setVolume(activity.player.b().a + 0.05f);
                onDone.run();
                break;
            }
        }
    }
}
