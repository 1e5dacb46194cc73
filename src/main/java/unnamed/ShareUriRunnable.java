/*
 * Restores the share button's state first, then, only when a uri exists, sends the PNG through a
 * chooser.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * The daily-motivation share card's answer on the main thread (posted by MultiTaskRunnable kind 19,
 * which disabled the share button): the button comes back, and the card image, when it was
 * written, goes to a share chooser. A null uri (the card could not be written) shares nothing.
 */
public final class ShareUriRunnable implements Runnable {
    public final StreakActivity activity;
    public final Uri uri;
    public final byte kind;

    public ShareUriRunnable(StreakActivity activity, Uri uri, byte kind) {
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StreakActivity streak = this.activity;
        // The activity may have closed while the card was drawn.
        if (streak.isFinishing() || streak.isDestroyed()) {
            return;
        }
        // The button is reset even when uri is null, so a failed card still gets its button back.
        streak.shareButton.setEnabled(true);
        streak.shareButton.setText(LocaleHelper.getString(2131956490));
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The chooser has no title and the intent has no EXTRA_TEXT, so only the image is shared.
        // The read grant lets the receiving app open the uri.
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Launch failures, such as no matching app, are swallowed.
        try {
            streak.startActivity(Intent.createChooser(intent, null));
        } catch (Exception ignored) {
        }
    }
}
