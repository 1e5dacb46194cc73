package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.media3.common.Player;

import com.selnotra.notestore.audio.MiniPlayerFragment;
import com.selnotra.notestore.audio.PremiumAudioActivity;

/**
 * Mini player click handler: kind 0 toggles play and pause, any other kind opens the full audio
 * screen.
 */
public final class MiniPlayerClickListener implements View.OnClickListener {
    public final byte kind;
    public final MiniPlayerFragment fragment;

    public MiniPlayerClickListener(MiniPlayerFragment miniPlayerFragment, byte b) {
        this.kind = b;
        this.fragment = miniPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        MiniPlayerFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                Player player = fragment.player;
                // With no player attached the tap does nothing.
                if (player != null) {
                    boolean playing = player.isPlaying();
                    Player current = fragment.player;
                    if (playing) {
                        current.pause();
                    } else {
                        current.play();
                    }
                }
                return;
            }
            default: {
                Intent intent = new Intent(fragment.getContext(), PremiumAudioActivity.class);
                // Combines the clear-top and single-top intent flags so an existing audio screen
                // is reused rather than stacked.
                intent.addFlags(603979776);
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
