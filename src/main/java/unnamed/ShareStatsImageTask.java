/*
 * Builds an ACTION_SEND intent, attaching the image as a stream when a uri exists, and opens a
 * chooser for it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.selnotra.notestore.R;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Hands the rendered reading-stats card to the share sheet on the UI thread; without an image
 * (rendering failed) the text goes alone.
 */
public final class ShareStatsImageTask implements Runnable {
    public final StreakActivity activity;
    public final Uri uri;
    public final int streakDays;
    public final String pace;
    public final String shareText;

    public ShareStatsImageTask(StreakActivity activity, Uri uri, int streakDays, String pace, String shareText) {
        this.activity = activity;
        this.uri = uri;
        this.streakDays = streakDays;
        this.pace = pace;
        this.shareText = shareText;
    }

    @Override
    public void run() {
        // Nothing is shared once the screen is closing or gone.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, shareText);
        if (uri != null) {
            // With an image the type is image/png and the text still goes along as EXTRA_TEXT. The
            // read grant lets the chosen app open the content uri.
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        // Any failure to launch, such as no app able to take the intent, is dropped silently.
        try {
            activity.startActivity(Intent.createChooser(send, LocaleHelper.getString(R.string.quote_share_image_chooser)));
        } catch (Exception ignored) {
        }
    }
}
