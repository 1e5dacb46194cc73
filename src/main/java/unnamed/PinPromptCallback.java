/*
 * PIN callback that unblurs an adult cover and then continues the tapped action. The shared
 * revealedIds set makes the reveal stick for that artwork.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.ParentalPinUi;

/**
 * The parental PIN (or biometric) let an adult cover through: the artwork is revealed on every
 * view that shows it and the action the tap asked for runs.
 */
public final class PinPromptCallback implements ParentalPinUi.Callback {
    public final Activity activity;
    public final ImageView cover;
    public final int artworkId;
    public final Runnable onUnlocked;

    public PinPromptCallback(Activity activity, ImageView cover, int artworkId, Runnable onUnlocked) {
        this.activity = activity;
        this.cover = cover;
        this.artworkId = artworkId;
        this.onUnlocked = onUnlocked;
    }

    @Override
    public final void onSuccess() {
        // An artworkId of 0 or below means no id is known, so only the given cover view is
        // unblurred.
        if (artworkId > 0) {
            AdultCovers.revealedIds.add(artworkId);
            AdultCovers.refreshViewsForAge(artworkId);
        }
        if (cover != null) {
            AdultCovers.clearBlur(cover);
            AdultCovers.setOverlayVisible(cover, false);
        }
        // The follow-up is optional and runs only while the activity is alive; the cover is
        // revealed either way.
        if (onUnlocked != null && ParentalPinUi.isActivityAlive(activity)) {
            onUnlocked.run();
        }
    }
}
