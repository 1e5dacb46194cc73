/*
 * Applies a loaded Snapshot to StreakActivity on the UI thread. Results are dropped if the
 * activity is finishing or destroyed, or if a newer load has changed requestId. Otherwise it
 * stores the snapshot and updates the streak counters, the goal ring, and the reward hint. It then
 * rebuilds the seven-day row, rebinds the chart, and fills the month heatmap and the stat cards.
 * The activity's animateBars flag is read and cleared here, so only the first render after it is
 * set animates the ring and chart.
 */
package com.selnotra.notestore;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.notestore.streak.GoalRingView;
import com.selnotra.notestore.streak.ReadingHeatmapView;
import com.selnotra.notestore.utils.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.AnimatorUpdateHandler;

public final class StreakSnapshotRenderer implements Runnable {

    public final StreakActivity activity;
    /**
     * This is the requestId value current when the load started; run compares it with the
     * activity's latest value.
     */
    public final int requestIndex;
    public final StreakActivity.Snapshot snapshot;

    public StreakSnapshotRenderer(StreakActivity streakActivity, int i, StreakActivity.Snapshot snapshot) {
        this.activity = streakActivity;
        this.requestIndex = i;
        this.snapshot = snapshot;
    }

    @Override
    public final void run() {
        int defaultOffset = StreakActivity.DEFAULT_OFFSET;
        StreakActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int requestId = activity.requestId;
        int i = this.requestIndex;
        // Ignore results of an outdated load request
        if (i != requestId) {
            return;
        }
        StreakActivity.Snapshot snapshot = this.snapshot;
        activity.snapshot = snapshot;
        StreakActivity streakActivity = this.activity;
        // The flag is consumed at this point, so later renders draw without animation until the
        // activity sets it again.
        boolean animate = streakActivity.animateBars;
        streakActivity.animateBars = false;
        streakActivity.streakCountView.setText(String.format(streakActivity.locale, "%d", Integer.valueOf(snapshot.streakDays)));
        this.activity.longestStreakView.setText(this.activity.getResources().getQuantityString(R.plurals.days, snapshot.longestStreak, Integer.valueOf(snapshot.longestStreak)));
        this.activity.weekMinutesView.setText(StreakActivity.formatMinutes(snapshot.weekMinutes));
        this.activity.goalMinutesView.setText(LocaleHelper.getString(R.string.reading_streak_goal, Integer.valueOf(this.activity.goalMinutes)));
        GoalRingView goalRing = this.activity.goalRing;
        // Progress is weekMinutes divided by the goal, clamped to 0..1, with the divisor forced to
        // at least 1. For example, 90 of 150 minutes gives 0.6, and 200 of 150 gives 1.0.
        goalRing.progress = Math.max(0.0f, Math.min(1.0f, (float) snapshot.weekMinutes / Math.max(activity.goalMinutes, 1)));
        ValueAnimator progressAnimator = goalRing.progressAnimator;
        // A running animation is cancelled first so two animators never drive displayedProgress at
        // once.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // An animation runs only when requested and the ring is attached to a window; otherwise
        // the ring jumps straight to the new value.
        if (animate && goalRing.isAttachedToWindow()) {
            goalRing.progressAnimator = ValueAnimator.ofFloat(goalRing.displayedProgress, goalRing.progress);
            goalRing.progressAnimator.setDuration(700L);
            goalRing.progressAnimator.setInterpolator(new DecelerateInterpolator());
            goalRing.progressAnimator.addUpdateListener(new AnimatorUpdateHandler(goalRing, (byte) 3));
            goalRing.progressAnimator.start();
        } else {
            goalRing.displayedProgress = goalRing.progress;
            goalRing.invalidate();
        }
        int weekMinutes = snapshot.weekMinutes;
        StreakActivity streakActivity2 = this.activity;
        if (weekMinutes >= streakActivity2.goalMinutes) {
            streakActivity2.todayMinutesView.setText(LocaleHelper.getString(R.string.streak_goal_completed_today));
        } else {
            int streakDays = snapshot.streakDays;
            TextView textView = streakActivity2.todayMinutesView;
            // Minutes still needed, for example a goal of 150 with 90 read gives 60. The wording
            // depends on whether a streak exists.
            int remainingMinutes = streakActivity2.goalMinutes - weekMinutes;
            if (streakDays > 0) {
                textView.setText(LocaleHelper.getString(R.string.streak_goal_remaining_with_streak, Integer.valueOf(remainingMinutes)));
            } else {
                textView.setText(LocaleHelper.getString(R.string.streak_goal_remaining_no_streak, Integer.valueOf(remainingMinutes)));
            }
        }
        // The reward hint shows only for month view with a positive goalMinutes. The button stays
        // disabled while a pulse action is running.
        if (snapshot.isMonthView && snapshot.goalMinutes > 0) {
            activity.hintTitle.setText(LocaleHelper.getString(R.string.streak_hint_add_reading));
            int rewardCount = 1;
            if (snapshot.hasData) {
                activity.hintSubtitle.setText(LocaleHelper.getString(R.string.streak_hint_free_remaining, Integer.valueOf(rewardCount), Integer.valueOf(5)));
            } else {
                activity.hintSubtitle.setText(LocaleHelper.getString(R.string.streak_hint_free_available, Integer.valueOf(rewardCount)));
            }
            activity.pulseButton.setEnabled(!activity.pulseRunning);
            activity.pulseHintView.setVisibility(View.VISIBLE);
            activity.startPulse();
        } else {
            activity.stopPulse();
            activity.pulseHintView.setVisibility(View.GONE);
        }
        // The seven-day row is rebuilt from scratch on every render, so old cells never pile up.
        activity.goalContainer.removeAllViews();
        float density = activity.getResources().getDisplayMetrics().density;
        int cellSizePx = (int) (density * 30.0f);
        int markSizePx = (int) (density * 16.0f);
        int selectedTextColor = activity.getColor(R.color.streak_primary);
        int normalTextColor = activity.getColor(R.color.streak_text_secondary);
        int markTint = activity.getColor(R.color.streak_white);
        for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(cellSizePx, cellSizePx));
            boolean completed = snapshot.readFlags[dayIndex];
            // Today is the index equal to snapshot.monthMinutes. A completed day takes the
            // completed background even when it is also today.
            boolean isToday = dayIndex == snapshot.monthMinutes;
            frameLayout.setBackgroundResource(completed ? R.drawable.bg_day_completed : isToday ? R.drawable.bg_day_current : R.drawable.bg_day_empty);
            if (completed) {
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(markSizePx, markSizePx, Gravity.CENTER));
                imageView.setImageResource(R.drawable.ic_streak_check);
                imageView.setImageTintList(ColorStateList.valueOf(markTint));
                // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the decorative check
                // mark.
                imageView.setImportantForAccessibility(2);
                frameLayout.addView(imageView);
            }
            TextView textView2 = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.topMargin = (int) (5.0f * density);
            textView2.setLayoutParams(layoutParams);
            // Week starts on Monday; index 6 maps to Calendar.SUNDAY
            textView2.setText(activity.getWeekdayName(dayIndex == 6 ? 1 : dayIndex + 2));
            textView2.setTextSize(11.0f);
            textView2.setMaxLines(1);
            textView2.setTextColor(isToday ? selectedTextColor : normalTextColor);
            textView2.setTypeface(textView2.getTypeface(), isToday ? Typeface.BOLD : Typeface.NORMAL);
            linearLayout.addView(frameLayout);
            linearLayout.addView(textView2);
            activity.goalContainer.addView(linearLayout);
        }
        activity.bindChart(animate);
        Calendar instance = Calendar.getInstance();
        instance.clear();
        // The month header uses snapshot.daysRead as the year and snapshot.booksRead as the
        // zero-based Calendar month. "LLLL yyyy" gives the standalone month name followed by the
        // year.
        instance.set(snapshot.daysRead, snapshot.booksRead, 1);
        activity.totalStatLabel.setText(new SimpleDateFormat("LLLL yyyy", activity.locale).format(instance.getTime()));
        activity.dailyStatLabel.setText(LocaleHelper.getString(R.string.reading_calendar_stat_total));
        String[] weekdayLabels = new String[7];
        for (int labelIndex = 0; labelIndex < 7; labelIndex++) {
            weekdayLabels[labelIndex] = activity.getWeekdayName(labelIndex == 6 ? 1 : labelIndex + 2);
        }
        ReadingHeatmapView heatmapView = activity.readingHeatmap;
        int daysRead = snapshot.daysRead;
        int booksRead = snapshot.booksRead;
        int[] extras = snapshot.extraMinutes;
        int targetCount = activity.goalMinutes;
        int maxSelectableDay = snapshot.pagesRead;
        Calendar calendarInstance = java.util.Calendar.getInstance();
        calendarInstance.clear();
        calendarInstance.set(daysRead, booksRead, 1);
        // Cell count is the real length of that month, for example 29 for a leap-year February.
        heatmapView.dayCount = calendarInstance.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Column of the first day of the month in a Monday-first grid
        heatmapView.startOffset = (calendarInstance.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        int[] counts = heatmapView.counts = new int[heatmapView.dayCount];
        int copyLength = Math.min(heatmapView.dayCount, extras.length);
        // Counts are copied only up to the shorter of the month length and extraMinutes. Days
        // beyond the source stay 0, and extra source entries are ignored.
        System.arraycopy(extras, 0, counts, 0, copyLength);
        for (int labelIndex = 0; labelIndex < 7; labelIndex++) {
            heatmapView.weekdayLabels[labelIndex] = (labelIndex < 7 && weekdayLabels[labelIndex] != null) ? weekdayLabels[labelIndex] : "";
        }
        // targetCount is at least 1 even when the goal is 0. selectedDay -1 clears any earlier
        // selection.
        heatmapView.targetCount = Math.max(1, targetCount);
        heatmapView.maxSelectableDay = maxSelectableDay;
        heatmapView.selectedDay = -1;
        // Both layout and draw are requested because the day count and offset can change the
        // grid's rows, not just its colours.
        heatmapView.requestLayout();
        heatmapView.invalidate();
        activity.setStatValue(R.id.reading_calendar_stat_total, StreakActivity.formatMinutes(snapshot.bestDay));
        activity.setStatValue(R.id.reading_calendar_stat_books, String.format(activity.locale, "%d", Integer.valueOf(snapshot.averageMinutes)));
        int bestDay = snapshot.bestDay;
        // Level comes from bestDay minutes. For example, 45 is light, 200 is steady, 300 is
        // focused, and 600 or more is deep.
        activity.setStatValue(R.id.reading_calendar_stat_average, LocaleHelper.getString(bestDay < 60 ? R.string.reading_level_light : bestDay < 240 ? R.string.reading_level_steady : bestDay < 600 ? R.string.reading_level_focused : R.string.reading_level_deep));
        int readToday = snapshot.dailyMinutes[29];
        int readYesterday = snapshot.dailyMinutes[28];
        int readLast7Days = 0;
        int activeDaysLast7Days = 0;
        // Unlike the share action, a day counts here only when it meets goalMinutes, not when it
        // is merely above zero.
        for (int d = 23; d < 30; d++) {
            int min = snapshot.dailyMinutes[d];
            readLast7Days += min;
            if (min >= activity.goalMinutes) activeDaysLast7Days++;
        }

        String trendValue;
        // Branches are tried in order. No reading in seven days gives "start small". With no
        // reading yesterday, the count of goal days is shown. A day not above yesterday shows the
        // gap plus one, for example 40 yesterday and 25 today gives 16. Otherwise the trend is
        // higher.
        if (readLast7Days == 0) {
            trendValue = LocaleHelper.getString(R.string.streak_trend_start_small);
        } else if (readYesterday <= 0) {
            trendValue = LocaleHelper.getString(R.string.streak_trend_consistency, activeDaysLast7Days);
        } else if (readToday <= readYesterday) {
            trendValue = LocaleHelper.getString(R.string.streak_trend_lower, readYesterday - readToday + 1);
        } else {
            trendValue = LocaleHelper.getString(R.string.streak_trend_higher);
        }
        activity.averageStatLabel.setText(trendValue);
    }
}
