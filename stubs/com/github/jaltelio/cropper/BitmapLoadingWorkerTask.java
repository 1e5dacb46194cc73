// Stands in for the image cropper published under com.github.jaltelio.cropper (no artifact is served): loads the
// image of a uri off the main thread (sampled down to at most 2048 px a side) and hands it to the
// view through WorkerResultRunnable.
package com.github.jaltelio.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class BitmapLoadingWorkerTask implements Runnable {
    public static final class Result {
        public final Uri uri;
        public final Bitmap bitmap;
        public final int loadSampleSize;
        public final short degreesRotated;
        public final Exception error;

        Result(Uri uri, Bitmap bitmap, int loadSampleSize, short degreesRotated, Exception error) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.loadSampleSize = loadSampleSize;
            this.degreesRotated = degreesRotated;
            this.error = error;
        }
    }

    public final WeakReference<CropImageView> cropImageViewReference;
    public volatile boolean cancelled;
    private final Context context;
    private final Uri uri;

    public BitmapLoadingWorkerTask(CropImageView view, Uri uri) {
        this.cropImageViewReference = new WeakReference<>(view);
        this.context = view.getContext().getApplicationContext();
        this.uri = uri;
    }

    @Override
    public void run() {
        Result result;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 2048) sample *= 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) throw new IllegalStateException("Failed to decode image: " + uri);
            // degreesRotated is always 0 here because no EXIF orientation is read, while the
            // library's loader rotates the bitmap by its EXIF tag.
            result = new Result(uri, bitmap, sample, (short) 0, null);
        } catch (Exception e) {
            result = new Result(uri, null, 1, (short) 0, e);
        }
        CropImageView view = cropImageViewReference.get();
        if (view != null) view.post(new WorkerResultRunnable(this, result, (byte) 1));
        else if (result.bitmap != null) result.bitmap.recycle();
    }
}
