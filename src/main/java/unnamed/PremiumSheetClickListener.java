package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.media3.common.Player;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * One listener class serves several buttons of the premium bottom sheet; the action byte picks
 * which click behaviour runs.
 */
public final class PremiumSheetClickListener implements View.OnClickListener {
    public final byte action;
    public final PremiumAudioActivity activity;
    public final BottomSheetDialog dialog;

    public PremiumSheetClickListener(PremiumAudioActivity premiumAudioActivity, BottomSheetDialog bottomSheetDialog, byte b) {
        this.action = b;
        this.activity = premiumAudioActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PremiumAudioActivity premiumAudioActivity = this.activity;
                BottomSheetDialog bottomSheetDialog = this.dialog;
                // The pending timer is cancelled first so it cannot fire after the user has chosen
                // to cancel auto-lock.
                ExoPlayerManager.cancelSleepTimer();
                Player player = ExoPlayerManager.player;
                if (player != null) {
                    // The resume flag is set before the saved state is applied, so anything
                    // reacting to the player change sees the resume as requested.
                    ExoPlayerManager.resumeRequested = true;
                    player.setPlayWhenReady(ExoPlayerManager.savedState);
                    PremiumAudioTask premiumAudioTask = ExoPlayerManager.updateTask;
                    if (premiumAudioTask != null) {
                        // Refreshes the progress updater at once instead of waiting for its next
                        // scheduled tick.
                        premiumAudioTask.run();
                    }
                }
                premiumAudioActivity.showMessage(premiumAudioActivity.getString(R.string.auto_lock_cancelled));
                bottomSheetDialog.dismiss();
                return;
            case 1:
                PremiumAudioActivity premiumAudioActivity2 = this.activity;
                BottomSheetDialog bottomSheetDialog2 = this.dialog;
                // Only the timer is cancelled here; the player itself is not touched.
                ExoPlayerManager.cancelSleepTimer();
                premiumAudioActivity2.showMessage(LocaleHelper.getLocalizedString(R.string.audio_stopped));
                bottomSheetDialog2.dismiss();
                return;
            default:
                PremiumAudioActivity premiumAudioActivity3 = this.activity;
                BottomSheetDialog bottomSheetDialog3 = this.dialog;
                // The sheet is dismissed before the purchase screen starts so it does not stay
                // over the activity on return.
                bottomSheetDialog3.dismiss();
                premiumAudioActivity3.startActivity(new Intent(premiumAudioActivity3, BuyPremiumActivity.class));
                return;
        }
    }
}
