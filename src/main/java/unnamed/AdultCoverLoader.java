package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.AdultCovers;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Applies or clears the adult-cover blur on an image view, once the view is known to still hold
 * this request.
 */
public final class AdultCoverLoader implements Runnable {
    public final ImageView view;
    public final int requestTag;
    public final Context context;
    public final int width;
    public final int height;

    public AdultCoverLoader(ImageView imageView, int i, Context context, int i2, int i3) {
        this.view = imageView;
        this.requestTag = i;
        this.context = context;
        this.width = i2;
        this.height = i3;
    }

    @Override
    public final void run() {
        int intValue;
        ImageView view = this.view;
        Context context = this.context;
        int width = this.width;
        int height = this.height;
        ConcurrentHashMap.KeySetView keySetView = AdultCovers.revealedIds;
        try {
            // Any failure reading the tag, or a non-Integer tag, ends the task without touching
            // the view.
            Object tag = view.getTag(R.id.adult_cover_request_tag);
            if (!(tag instanceof Integer)) {
                return;
            }
            intValue = ((Integer) tag).intValue();
        } catch (Throwable th) {
            return;
        }
        // Skip when the view now belongs to another request.
        if (intValue != this.requestTag) {
            return;
        }
        try {
            if (AdultCovers.shouldShowCover(width, height, context)) {
                AdultCovers.applyBlur(view);
                AdultCovers.setOverlayVisible(view, true);
            } else {
                AdultCovers.clearBlur(view);
                AdultCovers.setOverlayVisible(view, false);
            }
        } catch (Throwable th) {
        }
    }
}
