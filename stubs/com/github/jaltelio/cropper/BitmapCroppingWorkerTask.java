// Stands in for the image cropper published under com.github.jaltelio.cropper (no artifact is served): crops the
// bitmap to a rectangle off the main thread, scales it to fit the requested size, optionally
// writes it to a uri, and hands the result to the view through WorkerResultRunnable.
package com.github.jaltelio.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.io.OutputStream;
import java.lang.ref.WeakReference;

public final class BitmapCroppingWorkerTask implements Runnable {
    public static final class Result {
        public final Bitmap bitmap;
        public final Uri uri;
        public final Exception error;
        public final int sampleSize;

        Result(Bitmap bitmap, Uri uri, Exception error, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
            this.sampleSize = sampleSize;
        }
    }

    public final WeakReference<CropImageView> cropImageViewReference;
    public volatile boolean cancelled;
    private final Context context;
    private final Bitmap source;
    private final Rect rect;
    private final Uri saveUri;
    private final Bitmap.CompressFormat format;
    private final int quality;
    private final int reqWidth;
    private final int reqHeight;

    public BitmapCroppingWorkerTask(CropImageView view, Bitmap source, Rect rect, Uri saveUri,
                                    Bitmap.CompressFormat format, int quality, int reqWidth, int reqHeight) {
        this.cropImageViewReference = new WeakReference<>(view);
        this.context = view.getContext().getApplicationContext();
        this.source = source;
        this.rect = rect;
        this.saveUri = saveUri;
        this.format = format;
        this.quality = quality;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    /** [source] cut to [rect], then shrunk to fit reqWidth x reqHeight when both are set. */
    static Bitmap crop(Bitmap source, Rect rect, int reqWidth, int reqHeight) {
        Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
        if (reqWidth > 0 && reqHeight > 0 && (cropped.getWidth() > reqWidth || cropped.getHeight() > reqHeight)) {
            float scale = Math.min((float) reqWidth / cropped.getWidth(), (float) reqHeight / cropped.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(cropped,
                    Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
            if (scaled != cropped && cropped != source) cropped.recycle();
            cropped = scaled;
        }
        return cropped;
    }

    @Override
    public void run() {
        Result result;
        try {
            Bitmap cropped = crop(source, rect, reqWidth, reqHeight);
            if (saveUri != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(saveUri)) {
                    if (out == null || !cropped.compress(format, quality, out)) {
                        throw new IllegalStateException("Cannot write the crop to " + saveUri);
                    }
                }
            }
            result = new Result(cropped, saveUri, null, 1);
        } catch (Exception e) {
            result = new Result(null, saveUri, e, 1);
        }
        CropImageView view = cropImageViewReference.get();
        if (view != null) view.post(new WorkerResultRunnable(this, result, (byte) 0));
        else if (result.bitmap != null) result.bitmap.recycle();
    }
}
