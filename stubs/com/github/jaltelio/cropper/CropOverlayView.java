// Stands in for the image cropper published under com.github.jaltelio.cropper (no artifact is served): the crop
// window drawn over the image, with its guidelines; the window is dragged with a finger and stays
// inside the image.
package com.github.jaltelio.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropOverlayView extends View {
    public interface CropWindowChangeListener {
        void onCropWindowChanged(boolean inProgress);
    }

    CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    boolean fixAspectRatio;
    int aspectRatioX = 1;
    int aspectRatioY = 1;
    private RectF imageBounds;
    private RectF window;
    private boolean touching;
    private float lastX, lastY;
    private CropWindowChangeListener listener;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shade = new Paint();

    public CropOverlayView(Context context) {
        super(context);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        line.setStyle(Paint.Style.STROKE);
        line.setColor(0xAAFFFFFF);
        line.setStrokeWidth(getResources().getDisplayMetrics().density);
        shade.setColor(0x99000000);
    }

    public void setCropWindowChangeListener(CropWindowChangeListener listener) {
        this.listener = listener;
    }

    void setImageBounds(RectF bounds) {
        boolean changed = bounds == null ? imageBounds != null : !bounds.equals(imageBounds);
        imageBounds = bounds;
        if (changed || window == null) resetCropWindow();
    }

    RectF getCropWindow() {
        return window;
    }

    /** A window 80 % of the image, centred, at the fixed aspect ratio when one is set. */
    void resetCropWindow() {
        if (imageBounds == null) {
            window = null;
            return;
        }
        float w = imageBounds.width() * 0.8f;
        float h = imageBounds.height() * 0.8f;
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (w / h > ratio) w = h * ratio; else h = w / ratio;
        }
        float cx = imageBounds.centerX(), cy = imageBounds.centerY();
        window = new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (window == null || imageBounds == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                dx = Math.max(imageBounds.left - window.left, Math.min(imageBounds.right - window.right, dx));
                dy = Math.max(imageBounds.top - window.top, Math.min(imageBounds.bottom - window.bottom, dy));
                window.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                if (listener != null) listener.onCropWindowChanged(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (listener != null) listener.onCropWindowChanged(false);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (window == null) return;
        canvas.drawRect(0, 0, getWidth(), window.top, shade);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, window.top, window.left, window.bottom, shade);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, shade);
        canvas.drawRect(window, border);
        if (guidelines == CropImageView.Guidelines.ON || (guidelines == CropImageView.Guidelines.ON_TOUCH && touching)) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, line);
                canvas.drawLine(window.left, y, window.right, y, line);
            }
        }
    }
}
