// Stands in for the image cropper published under com.github.jaltelio.cropper (no artifact is served): the crop
// view - the image fitted in the view, a movable crop window over it (CropOverlayView), and the crop
// of the bitmap under that window, done for real; loading and cropping run on worker threads and
// come back through WorkerResultRunnable.
package com.github.jaltelio.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {
    public enum Guidelines { OFF, ON_TOUCH, ON }

    /** Told when the user lets go of the crop window. */
    public interface OnSetCropOverlayReleasedListener {
        void onCropOverlayReleased();
    }

    /** Told while the user moves the crop window. */
    public interface OnSetCropOverlayMovedListener {
        void onCropOverlayMoved();
    }

    public OnSetCropOverlayReleasedListener cropOverlayReleasedListener;
    public OnSetCropOverlayMovedListener cropOverlayMovedListener;

    /** The crop window moved or was let go: the view redraws over the new window. */
    public void handleCropWindowChanged(boolean inProgress, boolean animate) {
        // Both flags are ignored here and the view only redraws; the library's handler also
        // adjusts zoom to the new window.
        invalidate();
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropResult result);
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(Exception error);
    }

    public static class CropResult {
        public final Uri originalUri;
        public final Uri uri;
        public final Exception error;
        public final float[] cropPoints;
        public final Rect cropRect;
        public final Rect wholeImageRect;
        public final int rotation;
        public final int sampleSize;

        public CropResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect,
                          Rect wholeImageRect, int rotation, int sampleSize) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.wholeImageRect = wholeImageRect;
            this.rotation = rotation;
            this.sampleSize = sampleSize;
        }

        public boolean isSuccessful() { return error == null; }
        public Uri getOriginalUri() { return originalUri; }
        public Uri getUri() { return uri; }
        public Exception getError() { return error; }
        public float[] getCropPoints() { return cropPoints; }
        public Rect getCropRect() { return cropRect; }
        public Rect getWholeImageRect() { return wholeImageRect; }
        public int getRotation() { return rotation; }
        public int getSampleSize() { return sampleSize; }
    }

    private final ImageView imageView;
    private final CropOverlayView overlay;
    private Bitmap bitmap;
    public Uri imageUri;
    public short degreesRotated;
    public int loadedSampleSize = 1;
    public BitmapLoadingWorkerTask bitmapLoadingWorkerTask;
    public BitmapCroppingWorkerTask bitmapCroppingWorkerTask;
    public OnCropImageCompleteListener onCropImageCompleteListener;
    public OnSetImageUriCompleteListener onSetImageUriCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        overlay = new CropOverlayView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        overlay.setImageBounds(displayedImageRect());
    }

    /** Where the bitmap shows in this view, or null before layout or without a bitmap. */
    private RectF displayedImageRect() {
        if (bitmap == null || imageView.getWidth() == 0) return null;
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(imageView.getLeft(), imageView.getTop());
        return rect;
    }

    public void setImageBitmap(Bitmap bitmap) {
        setBitmap(bitmap, 0, null, 1, 0);
    }

    /**
     * imageResource is ignored here; the library keeps it as the view's image resource.
     */
    public void setBitmap(Bitmap bitmap, int imageResource, Uri imageUri, int loadSampleSize, int degreesRotated) {
        this.bitmap = bitmap;
        this.imageUri = imageUri;
        this.loadedSampleSize = loadSampleSize;
        this.degreesRotated = (short) degreesRotated;
        imageView.setImageBitmap(bitmap);
        overlay.resetCropWindow();
        requestLayout();
    }

    public void setImageUriAsync(Uri uri) {
        if (bitmapLoadingWorkerTask != null) bitmapLoadingWorkerTask.cancelled = true;
        bitmapLoadingWorkerTask = new BitmapLoadingWorkerTask(this, uri);
        new Thread(bitmapLoadingWorkerTask, "crop-load").start();
    }

    public void onWorkerTaskFinished() {}

    public Guidelines getGuidelines() {
        return overlay.guidelines;
    }

    public void setGuidelines(Guidelines guidelines) {
        overlay.guidelines = guidelines;
        overlay.invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        overlay.fixAspectRatio = fixed;
        overlay.resetCropWindow();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        overlay.aspectRatioX = aspectRatioX;
        overlay.aspectRatioY = aspectRatioY;
        overlay.fixAspectRatio = true;
        overlay.resetCropWindow();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public int getRotatedDegrees() {
        return degreesRotated;
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The crop window in bitmap pixels; the whole image until the view is laid out. */
    public Rect getCropRect() {
        if (bitmap == null) return null;
        RectF window = overlay.getCropWindow();
        RectF shown = displayedImageRect();
        if (window == null || shown == null) return getWholeImageRect();
        Matrix inverse = new Matrix();
        Matrix toView = new Matrix(imageView.getImageMatrix());
        toView.postTranslate(imageView.getLeft(), imageView.getTop());
        toView.invert(inverse);
        RectF mapped = new RectF(window);
        inverse.mapRect(mapped);
        Rect rect = new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return getWholeImageRect();
        return rect;
    }

    public float[] getCropPoints() {
        Rect r = getCropRect();
        if (r == null) return null;
        // The corners run clockwise from top-left in bitmap pixels and are never rotated, unlike
        // the library's points. For example, the rect (10,20)-(110,70) gives 10,20, 110,20,
        // 110,70, 10,70.
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    /** The part of the bitmap under the crop window, or null without a bitmap. */
    public Bitmap getCroppedImage() {
        return getCroppedImage(0, 0);
    }

    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Rect r = getCropRect();
        if (r == null || r.isEmpty()) return null;
        return BitmapCroppingWorkerTask.crop(bitmap, r, reqWidth, reqHeight);
    }

    /** Crops on a worker thread and, when [saveUri] is set, writes the crop there. */
    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat format, int quality, int reqWidth, int reqHeight) {
        // There is no listener check here; the library's async crop throws
        // IllegalArgumentException when no crop-complete listener is set.
        if (bitmap == null) return;
        if (bitmapCroppingWorkerTask != null) bitmapCroppingWorkerTask.cancelled = true;
        bitmapCroppingWorkerTask = new BitmapCroppingWorkerTask(this, bitmap, getCropRect(), saveUri, format, quality, reqWidth, reqHeight);
        new Thread(bitmapCroppingWorkerTask, "crop").start();
    }

    public void getCroppedImageAsync() {
        saveCroppedImageAsync(null, Bitmap.CompressFormat.JPEG, 90, 0, 0);
    }
}
