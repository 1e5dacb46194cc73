/*
 * Holds one artwork id and the dialog it closes.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.selnotra.notestore.utils.AdultCovers;

/** "I agree" on the age gate: the artwork is revealed on its views and the dialog closes. */
public final class AgreeListener implements View.OnClickListener {
    public final int artworkId;
    public final Dialog dialog;

    public AgreeListener(int artworkId, Dialog dialog) {
        this.artworkId = artworkId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // An id of zero or below skips the reveal, and the dialog still closes without marking
        // anything.
        if (artworkId > 0) {
            AdultCovers.revealedIds.add(artworkId);
            AdultCovers.refreshViewsForAge(artworkId);
        }
        // Any failure to dismiss is swallowed, so the reveal above stands even if the dialog is
        // already gone.
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
    }
}
