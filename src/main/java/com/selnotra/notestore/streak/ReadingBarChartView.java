package com.selnotra.notestore.streak;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.selnotra.notestore.R;

/**
 * A bar chart of values against a goal: one bar per entry, grown bottom-up from a
 * shared baseline, the goal as a dashed horizontal line with its caption, and
 * labels along the bottom.
 *
 * <p>Bar heights are scaled by the animation progress. Tapping a bar selects it:
 * the bar gets a ring, its label turns bold, and a small callout shows its detail
 * text. Bars at or above the goal are full color; the rest are washed out.
 */
public class ReadingBarChartView extends View {

    public interface OnBarSelectedListener {
        void onBarSelected(int index);
    }

    public static final int DEFAULT_VALUE = 0;

    public final Paint goalReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint emptyBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint goalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint goalLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint calloutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint calloutTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barBounds = new RectF();
    public final Path goalPath = new Path();

    public final float density;
    public OnBarSelectedListener listener;
    public int[] values = new int[0];
    public String[] labels = new String[0];
    public String[] details = new String[0];
    public boolean[] labeled = new boolean[0];   // which positions get a label
    public String caption = "";
    public int goal = 30;
    public int markedIndex = -1;   // always labeled in bold, like the selection
    public int selectedIndex = -1;
    public float animationProgress = 1f;   // scale of the bar heights being drawn
    public ValueAnimator animator;

    public ReadingBarChartView(Context context) {
        this(context, null);
    }

    public ReadingBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        int ink = context.getColor(R.color.street_ink);
        int accent = context.getColor(R.color.street_accent);
        int mute = context.getColor(R.color.street_ink_mute);

        goalReachedPaint.setColor(ink);
        barPaint.setColor(ink);
        barPaint.setAlpha(110);
        emptyBarPaint.setColor(context.getColor(R.color.street_stroke));

        goalLinePaint.setStyle(Paint.Style.STROKE);
        goalLinePaint.setStrokeWidth(1.2f * density);
        goalLinePaint.setColor(mute);
        goalLinePaint.setAlpha(150);
        goalLinePaint.setPathEffect(new DashPathEffect(
                new float[]{5f * density, 4f * density}, 0));

        goalLabelPaint.setColor(mute);
        goalLabelPaint.setTextSize(10f * getResources().getDisplayMetrics().scaledDensity);

        float labelTextSize = 11f * getResources().getDisplayMetrics().scaledDensity;
        axisLabelPaint.setColor(mute);
        axisLabelPaint.setTextSize(labelTextSize);
        axisLabelPaint.setTextAlign(Paint.Align.CENTER);

        selectedLabelPaint.setColor(accent);
        selectedLabelPaint.setTextSize(labelTextSize);
        selectedLabelPaint.setTextAlign(Paint.Align.CENTER);
        selectedLabelPaint.setFakeBoldText(true);

        calloutPaint.setColor(accent);
        calloutTextPaint.setColor(context.getColor(R.color.street_paper));
        calloutTextPaint.setTextSize(11f * getResources().getDisplayMetrics().scaledDensity);
        calloutTextPaint.setTextAlign(Paint.Align.CENTER);
        calloutTextPaint.setFakeBoldText(true);

        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(1.5f * density);
        selectionPaint.setColor(accent);

        try {
            Typeface regular = ResourcesCompat.getFont(context, R.font.plus_jakarta_sans);
            if (regular != null) {
                axisLabelPaint.setTypeface(regular);
                goalLabelPaint.setTypeface(regular);
            }
            Typeface bold = ResourcesCompat.getFont(context, R.font.plus_jakarta_sans_bold);
            if (bold != null) {
                selectedLabelPaint.setTypeface(bold);
                calloutTextPaint.setTypeface(bold);
            }
        } catch (Exception ignored) {
            // Rendering never fails over fonts.
        }
    }

    public void setOnBarSelectedListener(OnBarSelectedListener l) {
        listener = l;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        // Bars are drawn at full height after a reattach, not frozen partway through growing.
        animationProgress = 1f;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = values.length;
        if (n == 0) return;

        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        float top = getPaddingTop() + 26f * density;     // room for the goal label
        // The bottom band holds the axis labels, drawn at bottom + 16dp.
        float bottom = getHeight() - getPaddingBottom() - 22f * density;  // room for the labels
        if (bottom <= top) return;

        int max = goal;
        for (int v : values) max = Math.max(max, v);
        // The scale keeps at least 40% headroom above the goal and 8% above the tallest bar. With
        // goal 30 and a max of 50, scaleMax is max(42, 54) = 54, so the goal line sits at 30/54 of
        // the drawing height.
        float scaleMax = Math.max(goal * 1.4f, max * 1.08f);
        float drawHeight = bottom - top;

        // Goal line first, so bars draw over it.
        float goalY = bottom - (goal / scaleMax) * drawHeight;
        goalPath.reset();
        goalPath.moveTo(left, goalY);
        goalPath.lineTo(left + width, goalY);
        canvas.drawPath(goalPath, goalLinePaint);
        if (!caption.isEmpty()) {
            canvas.drawText(caption, left, goalY - 4f * density, goalLabelPaint);
        }

        float slot = width / n;
        // With more than ten bars, each bar takes a wider share of its slot, so thin bars stay
        // visible. Bars are never wider than 26dp.
        float barWidth = Math.min(slot * (n > 10 ? 0.62f : 0.5f), 26f * density);
        float minHeight = 3f * density;

        for (int i = 0; i < n; i++) {
            float cx = left + i * slot + slot / 2f;
            int value = values[i];
            // Empty and zero bars keep a fixed 3dp stub that does not follow the animation.
            // Positive bars grow with animationProgress but never fall below the stub.
            float barHeight = value <= 0 ? minHeight
                    : Math.max(minHeight, (value / scaleMax) * drawHeight * animationProgress);
            barBounds.set(cx - barWidth / 2f, bottom - barHeight,
                    cx + barWidth / 2f, bottom);
            float radius = Math.min(barWidth / 2f, 6f * density);
            Paint paint = value <= 0 ? emptyBarPaint
                    : value >= goal ? goalReachedPaint : barPaint;
            canvas.drawRoundRect(barBounds, radius, radius, paint);

            // Zero bars are never ringed, even when selected. The inset reuses barBounds, which is
            // reset on the next iteration.
            if (i == selectedIndex && value > 0) {
                barBounds.inset(-2.5f * density, -2.5f * density);
                canvas.drawRoundRect(barBounds, radius + 2.5f * density,
                        radius + 2.5f * density, selectionPaint);
            }
        }

        // Labels: the marked and selected positions are drawn first in bold; other
        // labeled positions are skipped where they would overlap those.
        float tickY = bottom + 16f * density;
        float clearance = 4f * density;
        // There are two slots because only markedIndex and selectedIndex can be placed here. When
        // both are the same index, the label is drawn once.
        float[] placedLeft = new float[2];
        float[] placedRight = new float[2];
        int placed = 0;
        for (int i = 0; i < n; i++) {
            if (i != markedIndex && i != selectedIndex) continue;
            float cx = left + i * slot + slot / 2f;
            // This assumes labels has at least n entries; labeled and details are indexed the same
            // way below.
            float half = selectedLabelPaint.measureText(labels[i]) / 2f;
            canvas.drawText(labels[i], cx, tickY, selectedLabelPaint);
            placedLeft[placed] = cx - half - clearance;
            placedRight[placed] = cx + half + clearance;
            placed++;
        }
        for (int i = 0; i < n; i++) {
            if (!labeled[i] || i == markedIndex || i == selectedIndex) continue;
            float cx = left + i * slot + slot / 2f;
            float half = axisLabelPaint.measureText(labels[i]) / 2f;
            boolean overlaps = false;
            for (int p = 0; p < placed; p++) {
                // An interval test on x only: a label is dropped when its span touches a bold
                // label's span widened by the clearance.
                if (cx + half > placedLeft[p] && cx - half < placedRight[p]) {
                    overlaps = true;
                    break;
                }
            }
            if (!overlaps) canvas.drawText(labels[i], cx, tickY, axisLabelPaint);
        }

        // Selection callout, floated above the chosen bar and clamped to the view.
        if (selectedIndex >= 0 && selectedIndex < n) {
            String detail = details[selectedIndex];
            if (!detail.isEmpty()) {
                float cx = left + selectedIndex * slot + slot / 2f;
                int value = values[selectedIndex];
                // This matches the bar height used in the bar loop, so the callout follows the bar
                // as it animates.
                float barHeight = value <= 0 ? minHeight
                        : Math.max(minHeight, (value / scaleMax) * drawHeight * animationProgress);
                float barTop = bottom - barHeight;

                float textWidth = calloutTextPaint.measureText(detail) + 16f * density;
                float calloutHeight = 22f * density;
                // Clamps the callout inside the content width. If the callout is wider than the
                // content, the left edge wins.
                float calloutX = Math.max(left, Math.min(left + width - textWidth, cx - textWidth / 2f));
                // Near the top of the view, the callout is pinned under the top padding instead of
                // being clipped.
                float calloutY = Math.max(getPaddingTop(), barTop - calloutHeight - 6f * density);
                barBounds.set(calloutX, calloutY, calloutX + textWidth, calloutY + calloutHeight);
                float radius = calloutHeight / 2f;
                canvas.drawRoundRect(barBounds, radius, radius, calloutPaint);
                Paint.FontMetrics metrics = calloutTextPaint.getFontMetrics();
                canvas.drawText(detail, calloutX + textWidth / 2f,
                        calloutY + calloutHeight / 2f - (metrics.ascent + metrics.descent) / 2f,
                        calloutTextPaint);
            }
        }
    }

    // Touch: a tap selects the bar under the finger and reports it to the listener.
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int n = values.length;
        if (n == 0 || !isEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Passing false lets the parent go on intercepting, so a scrolling parent can
                // still take a drag that starts here.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_UP:
                float left = getPaddingLeft();
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                if (width <= 0) return true;
                // The width is divided into n equal slots. A touch outside the padding is clamped
                // to the first or last bar, not ignored.
                int index = (int) ((event.getX() - left) / (width / n));
                index = Math.max(0, Math.min(n - 1, index));
                // Tapping the bar that is already selected does not call the listener again, but
                // still counts as a click.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    invalidate();
                    if (listener != null) listener.onBarSelected(index);
                }
                super.performClick();
                return true;
        }
        return true;
    }
}
