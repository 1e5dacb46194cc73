/*
 * Collects finger strokes into one Path and draws it with a round-capped, anti-aliased paint. The
 * stroke width is 3 dp, computed as 3 × display density (9 px at density 3). Each touch down
 * starts a new subpath and each move adds a quadratic segment; lifting the finger finishes with a
 * straight line. The empty flag turns false at the first touch and goes back to true only through
 * clear().
 */
package com.selnotra.notestore.ai;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A pad the user signs on with a finger: one path of smooth strokes. */
public class SignaturePadView extends View {
    /** Told whether the pad holds a signature. */
    public interface OnChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float strokeWidth;
    /**
     * Lets a caller such as Save tell an untouched pad from a signed one.
     */
    public boolean empty = true;
    private float lastX;
    private float lastY;

    public SignaturePadView(Context context) {
        this(context, null);
    }

    public SignaturePadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 3.0f * getResources().getDisplayMetrics().density;
        paint.setColor(0xFF141C3C);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void clear() {
        // Resetting the path drops every stroke at once; invalidate redraws the blank pad.
        path.reset();
        empty = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture in the middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                // A tap alone leaves a dot.
                path.lineTo(x + 0.1f, y + 0.1f);
                empty = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point is the control point and the midpoint to the new point is the
                // end, which smooths the line: from (10,10) to (20,30) the segment ends at
                // (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // Closes the stroke at the exact lift point, since move segments stop at
                // midpoints.
                path.lineTo(x, y);
                break;
            default:
                // Other actions, such as cancel, leave the path and the last point untouched.
                return false;
        }
        // Kept as the control point for the next move's curve.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
