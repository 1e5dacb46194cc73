/*
 * Redraws each streak widget from ReadingStreakStore and GoalMinutesStore. The streak is recounted
 * and saved on every redraw, so a widget update also refreshes the MyPref cache that other screens
 * read.
 */
package com.selnotra.notestore;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Calendar;

/**
 * The reading-streak widget: days in a row, today's minutes against the daily goal; a tap opens
 * the streak screen.
 */
public class ReadingStreakWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        update(context, appWidgetManager, appWidgetIds);
    }

    public static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        update(context, manager,
                manager.getAppWidgetIds(new ComponentName(context, ReadingStreakWidgetProvider.class)));
    }

    static void update(Context context, AppWidgetManager manager, int[] widgetIds) {
        if (widgetIds == null || widgetIds.length == 0) return;
        // These values are computed once before the loop, so all widgets show the same numbers.
        int streak = ReadingStreakStore.refresh(context);
        int today = ReadingStreakStore.minutesOn(context, Calendar.getInstance());
        int goal = GoalMinutesStore.getGoalMinutes(context);
        for (int id : widgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_reading_streak);
            views.setTextViewText(R.id.widget_streak_days,
                    context.getResources().getQuantityString(R.plurals.days, streak, streak));
            views.setTextViewText(R.id.widget_streak_today,
                    today + " / " + GoalMinutesStore.formatGoalMinutes(goal, context));
            // The bar's maximum is the goal, and its value is capped there. For example, 45
            // minutes against a 30-minute goal shows a full bar while the text still reads 45 /
            // goal.
            views.setProgressBar(R.id.widget_streak_progress, goal, Math.min(today, goal), false);
            Intent open = new Intent(context, StreakActivity.class);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A fixed request code gives every widget one shared PendingIntent, since they all
            // open the same screen.
            views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, 9091, open,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            manager.updateAppWidget(id, views);
        }
    }
}
