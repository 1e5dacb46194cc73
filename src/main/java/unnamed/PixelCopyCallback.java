package unnamed;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.selnotra.notestore.reader.ReaderActivity;

import kotlin.jvm.functions.Function1;

/**
 * Passes the copied bitmap on after PixelCopy finishes, or null if the copy failed.
 */
public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final Function1 myCallback;
    public final Bitmap mCopy;

    public PixelCopyCallback(Function1 bitmapCallback, Bitmap bitmap) {
        this.myCallback = bitmapCallback;
        this.mCopy = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int i) {
        Bitmap bitmap;
        // Read only to make sure ReaderActivity is initialized; the value is unused.
        int i2 = ReaderActivity.NOTICE_DURATION;

        // Only a successful copy hands the bitmap on.
        if (i == 0) {
            bitmap = this.mCopy;
        } else {
            bitmap = null;
        }

        this.myCallback.invoke(bitmap);
    }
}
