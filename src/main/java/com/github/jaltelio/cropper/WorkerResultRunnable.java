package com.github.jaltelio.cropper;

/**
 * Delivers a worker's result to its CropImageView; kind 0 means a crop task and any other value
 * means a load task, so worker and result must match that kind or the casts fail.
 */
public final class WorkerResultRunnable implements Runnable {
    public final byte kind;
    public final Object result;
    public final Runnable worker;

    public WorkerResultRunnable(Runnable worker, Object result, byte kind) {
        this.kind = kind;
        this.worker = worker;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case (byte) 0:
                BitmapCroppingWorkerTask cropTask = ((BitmapCroppingWorkerTask) worker);
                BitmapCroppingWorkerTask.Result r1 = (BitmapCroppingWorkerTask.Result) result;
                // A cancelled task or a collected view gets no callback, and its bitmap is
                // recycled below instead.
                if (!cropTask.cancelled) {
                    CropImageView cropImageView = (CropImageView) cropTask.cropImageViewReference.get();
                    if (cropImageView != null) {
                        // Clearing the task field before the listener runs lets the listener start
                        // a new crop without it being taken for the old one.
                        cropImageView.bitmapCroppingWorkerTask = null;
                        cropImageView.onWorkerTaskFinished();
                        CropImageView.OnCropImageCompleteListener listener = cropImageView.onCropImageCompleteListener;
                        if (listener != null) {
                            listener.onCropImageComplete(new CropImageView.CropResult(cropImageView.imageUri, r1.uri, r1.error, cropImageView.getCropPoints(), cropImageView.getCropRect(), cropImageView.getWholeImageRect(), cropImageView.getRotatedDegrees(), r1.sampleSize));
                        }
                        return;
                    }
                }
                // Cancelled or the view is gone: the cropped bitmap is not needed any more
                if (r1.bitmap != null) {
                    r1.bitmap.recycle();
                }
                return;
            default:
                BitmapLoadingWorkerTask loadTask = (BitmapLoadingWorkerTask) worker;
                BitmapLoadingWorkerTask.Result r2 = (BitmapLoadingWorkerTask.Result) result;
                if (!loadTask.cancelled) {
                    CropImageView cropImageView2 = (CropImageView) loadTask.cropImageViewReference.get();
                    if (cropImageView2 != null) {
                        cropImageView2.bitmapLoadingWorkerTask = null;
                        cropImageView2.onWorkerTaskFinished();
                        // On error the current bitmap is kept and only the listener hears of the
                        // failure.
                        if (r2.error == null) {
                            // The rotation is stored on the view before setBitmap so that the new
                            // bitmap is laid out with it.
                            short degreesRotated = cropImageView2.degreesRotated = r2.degreesRotated;
                            cropImageView2.setBitmap(r2.bitmap, 0, r2.uri, r2.loadSampleSize, degreesRotated);
                        }
                        CropImageView.OnSetImageUriCompleteListener onSetImageUriCompleteListener = cropImageView2.onSetImageUriCompleteListener;
                        if (onSetImageUriCompleteListener != null) {
                            onSetImageUriCompleteListener.onSetImageUriComplete(r2.error);
                        }
                        return;
                    }
                }
                // Cancelled or the view is gone: the loaded bitmap is not needed any more
                if (r2.bitmap != null) {
                    r2.bitmap.recycle();
                }
                return;
        }
    }
}
