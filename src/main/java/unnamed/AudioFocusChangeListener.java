package unnamed;

import android.media.AudioManager;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.BasePlayer;
import androidx.media3.common.Player;

import com.selnotra.notestore.audio.AudioFocusManager;

/**
 * kind 0 drives the app's own focus manager; any other value forwards to the media3 focus manager.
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

        androidx.media3.common.audio.AudioFocusManager.PlayerControl playerControl;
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
                                player.e(1.0F);
                                // Playback resumes on regain only if a loss flagged it and the
                                // player is not already playing; the flag clears once it is used.
                                if (focusManager.resumeOnGain) {
                                    BasePlayer basePlayer = (BasePlayer) player;
                                    if (!basePlayer.d0()) {
                                        focusManager.resumeOnGain = false;
                                        basePlayer.B(true);
                                    }
                                }
                            }
                        } else {
                            // Any loss that is not a duck pauses playback and clears the
                            // auto-resume flag, so a later gain will not restart it.
                            focusManager.resumeOnGain = false;
                            ((BasePlayer) player).B(false);
                            player.e(1.0F);
                        }
                    } else {
                        // Duck the volume while focus is lost transiently
                        player.e(0.3F);
                    }
                }
                return;
            default:
                final androidx.media3.common.audio.AudioFocusManager manager = (androidx.media3.common.audio.AudioFocusManager) this.target;
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            LogHelper.logValue(focusChange, "Unknown focus change type: ");
                        } else {
                            manager.b(2);
                            playerControl = manager.c;
                            if (playerControl != null) {
                                playerControl.b(1);
                            }
                        }
                    } else {
                        playerControl = manager.c;
                        if (playerControl != null) {
                            playerControl.b(-1);
                        }
                        // On permanent loss the focus is abandoned before the state is set to 1.
                        manager.a();
                        manager.b(1);
                    }
                } else {
                    // For a duck, only streams whose attributes field a equals 1 pause; everything
                    // else takes state 4.
                    if (focusChange != -2) {
                        AudioAttributes attributes = manager.d;
                        if (attributes == null || attributes.a != 1) {
                            manager.b(4);
                            return;
                        }
                    }
                    playerControl = manager.c;
                    if (playerControl != null) {
                        playerControl.b(0);
                    }
                    manager.b(3);
                }
                return;
        }
    }
}
