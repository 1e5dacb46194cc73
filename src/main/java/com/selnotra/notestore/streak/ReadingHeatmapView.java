package com.selnotra.notestore.streak;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.selnotra.notestore.R;

import unnamed.ToastHelper;

/**
 * A month calendar grid: seven columns under weekday labels, one rounded cell per
 * day, shaded by the day's count against the target. Below the target the fill
 * fades with the count; at the target it is full color, and at twice the target it
 * switches to a third color.
 *
 * <p>Days after the last selectable day render faded and cannot be selected. The
 * last selectable day and the selected day get a ring.
 */
public class ReadingHeatmapView extends View {

    public interface OnDaySelectedListener {
        void onDaySelected(int day);
    }

    public final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint weekdayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF cellBounds = new RectF();

    public final float density;
    public final String[] weekdayLabels = new String[7];
    public OnDaySelectedListener listener;

    public int[] counts = new int[0];      // index = day - 1
    public int startOffset;                // column of the first day
    public int dayCount;
    public int maxSelectableDay = -1;
    public int selectedDay = -1;
    public int targetCount = 30;
    public final int emptyColor;
    public final int baseColor;
    public final int fullColor;
    public final int dimTextColor;
    public final int textColor;

    public ReadingHeatmapView(Context context) {
        this(context, null);
    }

    public ReadingHeatmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        emptyColor = context.getColor(R.color.street_stroke);
        baseColor = context.getColor(R.color.street_ink);
        fullColor = context.getColor(R.color.street_rule);
        dimTextColor = context.getColor(R.color.street_ink_mute);
        textColor = context.getColor(R.color.street_on_fill);

        weekdayPaint.setColor(dimTextColor);
        weekdayPaint.setTextSize(11f * scaled);
        weekdayPaint.setTextAlign(Paint.Align.CENTER);

        dayPaint.setTextSize(11f * scaled);
        dayPaint.setTextAlign(Paint.Align.CENTER);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1.6f * density);
        ringPaint.setColor(context.getColor(R.color.street_accent));

        try {
            Typeface regular = ResourcesCompat.getFont(context, R.font.plus_jakarta_sans);
            if (regular != null) weekdayPaint.setTypeface(regular);
            Typeface bold = ResourcesCompat.getFont(context, R.font.plus_jakarta_sans_bold);
            if (bold != null) dayPaint.setTypeface(bold);
        } catch (Exception ignored) {
            // Fall back to the default typeface — rendering never fails over fonts.
        }
    }

    public void setOnDaySelectedListener(OnDaySelectedListener l) {
        listener = l;
    }

    public final float cellGap() {
        return 6f * density;
    }

    /** The content box the grid is centered in, mirroring onDraw's geometry. */
    public final float contentWidth(int viewWidth) {
        // 3dp on each side leaves space for the 1.5dp rings drawn outside the edge cells.
        return viewWidth - getPaddingLeft() - getPaddingRight() - 3f * density * 2f;
    }

    public final float cellSize(float contentWidth) {
        float gap = cellGap();
        // Seven cells and six gaps fill the content width, and a cell never grows past 46dp.
        return Math.min((contentWidth - gap * 6f) / 7f, 46f * density);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float cell = cellSize(contentWidth(width));
        // With no days set, the view reserves five weeks. Otherwise the row count covers the
        // leading offset: startOffset 6 plus 31 days is 37 cells, which makes 6 rows.
        int weeks = dayCount == 0 ? 5 : Math.max(1, (int) Math.ceil((startOffset + dayCount) / 7f));
        float padding = getPaddingTop() + getPaddingBottom();
        // The 22dp matches the top used in onDraw for the weekday row. The last 3dp leaves room
        // for the ring drawn outside the bottom cells.
        float height = padding + 22f * density + weeks * cell + cellGap() * (weeks - 1) + 3f * density;
        setMeasuredDimension(width, resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dayCount == 0) return;

        float contentWidth = contentWidth(getWidth());
        float cell = cellSize(contentWidth);
        float gap = cellGap();
        float gridWidth = cell * 7f + gap * 6f;
        // x where the grid starts, centered in the content box
        float left = ToastHelper.centeredStart(contentWidth, gridWidth, 2f, getPaddingLeft() + 3f * density);
        float top = getPaddingTop() + 22f * density;
        float radius = 8f * density;

        Paint.FontMetrics dayMetrics = dayPaint.getFontMetrics();
        float dayBaselineShift = (dayMetrics.ascent + dayMetrics.descent) / 2f;

        for (int i = 0; i < 7; i++) {
            float cx = left + i * (cell + gap) + cell / 2f;
            canvas.drawText(weekdayLabels[i], cx, getPaddingTop() + 14f * density, weekdayPaint);
        }

        for (int day = 1; day <= dayCount; day++) {
            int index = startOffset + day - 1;
            int col = index % 7;
            int row = index / 7;
            float x = left + col * (cell + gap);
            float y = top + row * (cell + gap);
            cellBounds.set(x, y, x + cell, y + cell);

            // counts must have at least dayCount entries.
            int minutes = counts[day - 1];
            // When maxSelectableDay is zero or less, no day counts as future, and every day can be
            // selected.
            boolean future = maxSelectableDay > 0 && day > maxSelectableDay;

            int fill;
            int number;
            if (minutes >= targetCount * 2) {
                // Twice the target or more switches to the full color.
                fill = fullColor;
                number = textColor;
            } else if (minutes >= targetCount) {
                fill = baseColor;
                number = textColor;
            } else if (minutes > 0) {
                fill = baseColor;
                number = dimTextColor;
                // Below the target, the alpha rises from 70 toward 160. With a target of 30, 15
                // minutes gives an alpha of 45 + 70 = 115.
                int mix = Math.max(0, Math.min(255,
                        (int) (minutes * 90f / targetCount) + 70));
                // Replaces only the alpha byte of the base color. The RGB channels stay the same.
                fill = fill & 0x00FFFFFF | (mix << 24);
            } else {
                fill = emptyColor;
                number = dimTextColor;
            }

            cellPaint.setColor(fill);
            // Future days take a fixed alpha of 90, which overrides any partial alpha from the
            // count.
            cellPaint.setAlpha(future ? 90 : Color.alpha(fill));
            canvas.drawRoundRect(cellBounds, radius, radius, cellPaint);

            dayPaint.setColor(number);
            dayPaint.setAlpha(future ? 110 : 255);
            canvas.drawText(String.valueOf(day), x + cell / 2f,
                    y + cell / 2f - dayBaselineShift, dayPaint);

            // The last selectable day and the selected day get a thin ring.
            if (day == maxSelectableDay || day == selectedDay) {
                cellBounds.inset(-1.5f * density, -1.5f * density);
                ringPaint.setAlpha(day == maxSelectableDay ? 255 : 150);
                canvas.drawRoundRect(cellBounds, radius + 1.5f * density, radius + 1.5f * density, ringPaint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (dayCount == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consume the gesture so the matching up event arrives here.
                return true;
            case MotionEvent.ACTION_UP:
                float contentWidth = contentWidth(getWidth());
                float cell = cellSize(contentWidth);
                float gap = cellGap();
                float gridWidth = cell * 7f + gap * 6f;
                // This repeats onDraw's geometry, so that taps line up with the drawn cells. Any
                // change to one must be made to the other.
                float left = ToastHelper.centeredStart(contentWidth, gridWidth, 2f, getPaddingLeft() + 3f * density);
                float top = getPaddingTop() + 22f * density;
                float fx = event.getX() - left;
                float fy = event.getY() - top;
                if (fx < 0f || fy < 0f) return true;
                // A tap in a gap is assigned to the cell before it, because the division floors.
                int col = (int) (fx / (cell + gap));
                int row = (int) (fy / (cell + gap));
                // There is no row limit here; a row past the grid gives a day beyond dayCount,
                // which the check below rejects.
                if (col > 6) return true;   // taps right of the last column
                int index = row * 7 + col;
                int day = index - startOffset + 1;
                if (day < 1 || day > dayCount) return true;
                if (maxSelectableDay > 0 && day > maxSelectableDay) return true;
                // Selecting the day that is already selected calls the listener again.
                selectedDay = day;
                invalidate();
                if (listener != null) listener.onDaySelected(day);
                super.performClick();
                return true;
        }
        return true;
    }
}
