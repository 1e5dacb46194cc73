// Stands in for PhotoView (com.github.chrisbanes.photoview, JitPack-only, not served here): an
// ImageView that zooms for real - pinch to scale (1x..3x), double tap to toggle 1x/2x, drag to
// pan while zoomed - through the image matrix.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private float scale = 1f;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private OnViewTapListener onViewTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = scale < 2f ? Math.min(2f, maximumScale) : minimumScale;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= minimumScale) return false;
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Clamps the new scale to the minimum..maximum range without animation; PhotoView's own
     * setScale throws IllegalArgumentException for a value outside that range.
     */
    public void setScale(float newScale) {
        zoomBy(newScale / scale, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Stores the value unchecked; PhotoView's own setter throws IllegalArgumentException unless
     * minimum < medium < maximum.
     */
    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float next = Math.max(minimumScale, Math.min(maximumScale, scale * factor));
        factor = next / scale;
        scale = next;
        zoom.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** Fits the drawable in the view (centred), then applies the zoom, keeping the image on screen. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0) return;
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(shown);
        float dx = 0, dy = 0;
        if (shown.width() <= getWidth()) dx = (getWidth() - shown.width()) / 2 - shown.left;
        else if (shown.left > 0) dx = -shown.left;
        else if (shown.right < getWidth()) dx = getWidth() - shown.right;
        if (shown.height() <= getHeight()) dy = (getHeight() - shown.height()) / 2 - shown.top;
        else if (shown.top > 0) dy = -shown.top;
        else if (shown.bottom < getHeight()) dy = getHeight() - shown.bottom;
        zoom.postTranslate(dx, dy);
        m.postTranslate(dx, dy);
        setImageMatrix(m);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1f;
        if (zoom != null) {
            zoom.reset();
            apply();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
