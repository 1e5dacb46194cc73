package unnamed;

import android.content.DialogInterface;

import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.audio.PremiumAudioActivity;

public final class PremiumAudioClickListener3 implements DialogInterface.OnClickListener {
    public final byte kind;
    public final PremiumAudioActivity activity;

    public PremiumAudioClickListener3(PremiumAudioActivity premiumAudioActivity, byte b) {
        this.kind = b;
        this.activity = premiumAudioActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kind 0 restarts playback. Any other kind closes the activity.
        switch (this.kind) {
            case (byte) 0:
                // Does nothing unless both the player manager and the audio URL are set.
                if (this.activity.exoPlayerManager != null) {
                    String audioUrl = this.activity.audioUrl;
                    if (audioUrl != null) {
                        ExoPlayerManager.play(this.activity, audioUrl);
                        this.activity.updateUi();
                    }
                }
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
