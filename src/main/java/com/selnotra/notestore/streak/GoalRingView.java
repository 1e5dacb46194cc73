package com.selnotra.notestore.streak;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selnotra.notestore.R;

/**
 * A goal ring: a full-circle track with an arc sweeping clockwise from 12 o'clock
 * by the progress. Any progress above zero keeps at least a sliver of arc visible.
 *
 * <p>When the view detaches, a running animation is cancelled and the drawn value
 * jumps straight to its target.
 */
public class GoalRingView extends View {

    public static final int DEFAULT_VALUE = 0;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();

    public float displayedProgress; // what is currently drawn
    public float progress;          // where it is animating to
    public ValueAnimator progressAnimator;

    public GoalRingView(Context context) {
        this(context, null);
    }

    public GoalRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 9f * getResources().getDisplayMetrics().density;

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(context.getColor(R.color.street_track));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // The round cap extends past each end of the arc, so even a 2 degree sweep shows as a dot.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(context.getColor(R.color.street_progress));
    }

    @Override
    public final void onDetachedFromWindow() {
        if (progressAnimator != null) progressAnimator.cancel();
        // The view is shown at its final value when it is attached again, not at an animation
        // frame that stopped partway.
        displayedProgress = progress;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width keeps the stroke inside the view, since a stroke is centered on
        // the arc's path; the extra pixel leaves room for antialiasing.
        float inset = trackPaint.getStrokeWidth() / 2f + 1f;
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint);
        if (displayedProgress > 0f) {
            // At least 2 degrees, so a small progress still shows.
            float sweep = Math.max(2f, 360f * displayedProgress);
            // A start angle of -90 degrees is 12 o'clock, and a positive sweep runs clockwise.
            // Progress 0.25 gives a 90 degree sweep, to 3 o'clock.
            canvas.drawArc(arcBounds, -90f, sweep, false, progressPaint);
        }
    }
}
