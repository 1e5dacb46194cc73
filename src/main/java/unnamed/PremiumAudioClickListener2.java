package unnamed;

import android.view.View;

import com.selnotra.notestore.audio.PremiumAudioActivity;

/**
 * Applies one fixed playback speed chosen when the listener was built, then runs the dismiss
 * action.
 */
public final class PremiumAudioClickListener2 implements View.OnClickListener {
    public final PremiumAudioActivity myContext;
    public final float mSpeed;
    public final Runnable mDialog;

    public PremiumAudioClickListener2(PremiumAudioActivity premiumAudioActivity, float f, Runnable dismissAction) {
        this.myContext = premiumAudioActivity;
        this.mSpeed = f;
        this.mDialog = dismissAction;
    }

    
    @Override
    public final void onClick(View view) {
        PremiumAudioClickListener2.applySpeed(this, view);
    }

    
    private static final void applySpeed(PremiumAudioClickListener2 listener, View view) {
        // Read only to make sure PremiumAudioActivity is initialized; the value is unused.
        int i = PremiumAudioActivity.placeholder;
        listener.myContext.setPlaybackSpeed(listener.mSpeed);
        // Runs after the speed is set, so the dialog closes only once the change is applied.
        listener.mDialog.run();
    }
}
