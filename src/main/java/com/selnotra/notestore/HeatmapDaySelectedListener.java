/*
 * Maps a tapped heatmap day to the chart index that StreakActivity.updateSelectedDay expects,
 * counting back from today.
 */
package com.selnotra.notestore;

import com.selnotra.notestore.streak.ReadingHeatmapView;

import java.util.Calendar;

/**
 * A day tapped on the streak screen's month heatmap shows that day's reading, like a tapped bar:
 * the day of this month is turned into its place among the chart's days (the last is today).
 */
public final class HeatmapDaySelectedListener implements ReadingHeatmapView.OnDaySelectedListener {
    public final StreakActivity activity;

    public HeatmapDaySelectedListener(StreakActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDaySelected(int day) {
        // Example: on the 15th, tapping day 12 gives 3 days back, which is index 3 in the 7-day
        // view or 26 in the 30-day view. A later day of this month is ignored.
        int daysBack = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - day;
        if (daysBack < 0) return;
        // Days outside the chart's window are rejected by updateSelectedDay.
        activity.updateSelectedDay((activity.monthView ? 30 : 7) - 1 - daysBack);
    }
}
