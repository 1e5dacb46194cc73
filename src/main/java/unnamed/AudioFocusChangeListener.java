package unnamed;

import android.media.AudioManager;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.Player;

import com.selnotra.notestore.audio.AudioFocusManager;

/**
 * kind 0 drives the app's own focus manager; other kinds do nothing.
 */
public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    public AudioFocusChangeListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    public final byte kind;
    public final Object target;

    @Override
    public final void onAudioFocusChange(int focusChange) {

        switch (this.kind) {
            case 0:
                AudioFocusManager focusManager = (AudioFocusManager) this.target;
                Player player = focusManager.player;
                if (player != null) {
                    // -3 means the loss can duck; -2 and -1 mean transient or permanent loss; 1
                    // means focus was gained.
                    if (focusChange != -3) {
                        if (focusChange != -2 && focusChange != -1) {
                            if (focusChange == 1) {
                                player.setVolume(1.0F);
                                // Playback resumes on regain only if a loss flagged it and the
                                // player is not already playing; the flag clears once it is used.
                                if (focusManager.resumeOnGain) {
                                    BasePlayer basePlayer = (BasePlayer) player;
                                    if (!basePlayer.isPlaying()) {
                                        focusManager.resumeOnGain = false;
                                        basePlayer.setPlayWhenReady(true);
                                    }
                                }
                            }
                        } else {
                            // Any loss that is not a duck pauses playback; a transient loss while
                            // playing flags auto-resume, a permanent loss clears the flag.
                            focusManager.resumeOnGain = focusChange == -2 && ((BasePlayer) player).isPlaying();
                            ((BasePlayer) player).setPlayWhenReady(false);
                            player.setVolume(1.0F);
                        }
                    } else {
                        // Duck the volume while focus is lost transiently
                        player.setVolume(0.3F);
                    }
                }
                return;
            default:
                // media3's own focus handling (its AudioFocusManager is package-private in the
                // served library and drives itself); nothing of the app's runs here.
                return;
        }
    }
}
