package com.selnotra.notestore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ViewTaskRunnable;
import unnamed.AppCallbacks;
import unnamed.QuoteResponseHandler;

/**
 * Home-screen widget that shows a daily quote. It refreshes through alarms and fetches the quote
 * over the network with Volley.
 */
public class DailyMotivationWidgetProvider extends AppWidgetProvider{

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /** DEFAULT_STATE under the names the merged dispatchers read (QuoteResponseHandler, DispatchRunnable3). */
    public static final int DEFAULT_FLAGS = DEFAULT_STATE, layoutVariant = DEFAULT_STATE;

    /** A quote fetch that failed (bad status, empty quote, parse error): try again later. */
    public static void onFetchFailed(Context context) {
        scheduleRetry(context);
    }

    /** A quote fetch that succeeded: no retry is needed any more. */
    public static void onFetchSucceeded(Context context) {
        cancelRetryAlarm(context);
    }

    /** A quote request that failed on the network (AppCallbacks kind 3): the cached quote stays, and a retry is set. */
    public static void applyFallback(Context context) {
        onFetchFailed(context);
    }


    /**
     * Sets one exact alarm for the next refresh. The refresh handler in onReceive sets the
     * following one, so the cycle repeats.
     */
    public static void scheduleDailyRefresh(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        Intent dailyIntent = new Intent(context, DailyMotivationWidgetProvider.class);
        dailyIntent.setAction("com.selnotra.notestore.ACTION_DAILY_MOTIVATION_REFRESH");
        // Request code 73621 and the REFRESH action must match onDisabled and BootReceiver, so
        // that cancelling or replacing hits this same alarm.
        PendingIntent dailyMotivationWidgetPending = PendingIntent.getBroadcast(context, 73621, dailyIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Next refresh at 12:30 today, or at 00:30 tomorrow once noon has passed
        Calendar dailyMotivationWidgetCalendar = Calendar.getInstance();
            int dailyMotivationWidgetFromHour = 12;

        // For example, at 11:59 the next refresh is 12:30 today. At 12:00 it becomes 00:30
        // tomorrow.
        if (dailyMotivationWidgetCalendar.get(Calendar.HOUR_OF_DAY) < dailyMotivationWidgetFromHour) {
            dailyMotivationWidgetCalendar.set(Calendar.HOUR_OF_DAY, dailyMotivationWidgetFromHour);
        } else {
            dailyMotivationWidgetCalendar.add(Calendar.DAY_OF_MONTH, 1);
            dailyMotivationWidgetCalendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        dailyMotivationWidgetCalendar.set(Calendar.MINUTE, 30);
        dailyMotivationWidgetCalendar.set(Calendar.SECOND, 0);
        dailyMotivationWidgetCalendar.set(Calendar.MILLISECOND, 0);

        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dailyMotivationWidgetCalendar.getTimeInMillis(), dailyMotivationWidgetPending);
    }

    /**
     * To cancel, the pending intent is rebuilt with the same action and code 73622 that
     * scheduleRetry used. The alarm and the pending intent are both cancelled.
     */
    public static void cancelRetryAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        Intent intent = new Intent(context, DailyMotivationWidgetProvider.class);
        intent.setAction("com.selnotra.notestore.ACTION_DAILY_MOTIVATION_RETRY");
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                73622,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        alarmManager.cancel(pi);
        pi.cancel();
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // A resize re-runs the layout and fetch, so the size-dependent layout is applied again.
        loadQuoteAndUpdate(appWidgetId, context.getApplicationContext());
    }

    public static void updateWidget(int appWidgetId, Context context, String quote, String author, String imageUrl) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.daily_motivation_widget_layout);
        applyLayoutForSize(context, appWidgetId, views);
        views.setTextViewText(R.id.dmQuoteText, quote);

        // A blank author, or a null one, falls back to the "Keep Reading" line.
        String safeAuthor = author != null ? author.trim() : "";
        String authorText;
        if (!safeAuthor.isEmpty()) {
            authorText = "— " + author;
        } else {
            authorText = "— Keep Reading";
        }
        views.setTextViewText(R.id.dmAuthorText, authorText);


        views.setImageViewResource(R.id.dmBookIcon, R.drawable.ic_book_light);
        // The text is pushed first with a placeholder icon. The image, if any, loads on its own
        // single-thread executor, which is handed to the task.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);

        if (imageUrl != null && !imageUrl.trim().isEmpty()) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new ViewTaskRunnable(context, imageUrl, executorService, appWidgetId));
        }
    }

    /**
     * Schedules up to 4 retries 15 minutes apart. The 5th call cancels the retry alarm instead.
     */
    public static void scheduleRetry(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("daily_motivation_retry", Context.MODE_PRIVATE);
        int retryCount = prefs.getInt("retry_count", 0);

        // retry_count is reset to 0 only by the daily REFRESH action.
        if (retryCount >= 4) {
            cancelRetryAlarm(appContext); // stop retrying
            return;
        }

        // The count is written before scheduling, so it grows even if no AlarmManager is
        // available.
        prefs.edit().putInt("retry_count", retryCount + 1).apply();

        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Intent intent = new Intent(appContext, DailyMotivationWidgetProvider.class);
            intent.setAction("com.selnotra.notestore.ACTION_DAILY_MOTIVATION_RETRY");
            PendingIntent pi = PendingIntent.getBroadcast(
                    appContext,
                    73622,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 15);
            alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    pi
            );
        }
    }

    public static void loadQuoteAndUpdate(int appWidgetId, Context context) {

        SharedPreferences prefs = context.getSharedPreferences("daily_motivation_pref", Context.MODE_PRIVATE);

        // The date key uses Locale.US so the digits stay ASCII in any device locale.
        String todayKey = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        String lastQuoteDate = prefs.getString("quote_date", "");

        String caahedQuote = prefs.getString("quote_text", "");
        String cachedAuthor = prefs.getString("quote_author", "");
        String cachedImage = prefs.getString("quote_image", "");

        // A cached quote is shown right away whatever its date. The network request below then
        // runs on every call.
        if (!caahedQuote.trim().isEmpty()) {
            updateWidget(appWidgetId, context, caahedQuote, cachedAuthor, cachedImage);
        }

          Context appContext = context.getApplicationContext();
          String url = "https://quotes-api.example/uploads/daily_motivation.php";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new QuoteResponseHandler(appContext, appWidgetId),
                new AppCallbacks(appContext,  ((byte) 3) ));
        // The tag groups these requests in the queue.
        request.setTag("DailyMotivationWidget");
        BookBoard.getInstance(appContext).addToRequestQueue(request);
    }

    public static void updateAllWidgets(Context context) {
        // Any exception while listing or updating widgets is swallowed, so the alarm callbacks
        // never crash.
        try {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, DailyMotivationWidgetProvider.class);

            int[] allWidgetIds = widgetManager.getAppWidgetIds(thisWidget);
            // With no placed widgets, no requests are made.
            if (allWidgetIds == null || allWidgetIds.length == 0) {
                return;
            }

            for (int widgetId : allWidgetIds) {
                loadQuoteAndUpdate(widgetId, context);
            }
        } catch (Exception ignored) {}
    }

    public static void applyLayoutForSize(Context context, int appWidgetId, RemoteViews views) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);

        // Without options the defaults, 300 by 140, select the large layout.
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300);
        int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 140);

        // Small wins over medium. For example, 250 by 90 counts as small because the height is
        // under 100.
        boolean  smallSize =  (minWidth < 220 || minHeight < 100) ;
        boolean  mediumSize =   (minWidth < 280 || minHeight < 125)  ;

        if (smallSize) {
            views.setViewVisibility(R.id.dmSeparatorContainer, View.GONE);
            views.setViewVisibility(R.id.dmSeparatorDash, View.GONE);
            views.setViewVisibility(R.id.dmFixButton, View.GONE);
            views.setViewVisibility(R.id.dmOpenDashButton, View.GONE);
            views.setTextViewTextSize(R.id.dmQuoteText, TypedValue.COMPLEX_UNIT_SP, 16f);
        } else if (mediumSize) {
            views.setViewVisibility(R.id.dmSeparatorContainer, View.VISIBLE);
            views.setViewVisibility(R.id.dmSeparatorDash, View.VISIBLE);
            views.setViewVisibility(R.id.dmFixButton, View.GONE);
            views.setViewVisibility(R.id.dmOpenDashButton, View.GONE);
            views.setTextViewTextSize(R.id.dmQuoteText, TypedValue.COMPLEX_UNIT_SP, 17f);
        } else {
            views.setViewVisibility(R.id.dmSeparatorContainer, View.VISIBLE);
            views.setViewVisibility(R.id.dmSeparatorDash, View.VISIBLE);
            views.setViewVisibility(R.id.dmFixButton, View.VISIBLE);
            views.setViewVisibility(R.id.dmOpenDashButton, View.VISIBLE);
            views.setTextViewTextSize(R.id.dmQuoteText, TypedValue.COMPLEX_UNIT_SP, 19f);
        }
    }


    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        scheduleDailyRefresh(context.getApplicationContext());
    }

    @Override
    public final void onDisabled(Context context) {
        Context appContext = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Intent intent = new Intent(appContext, DailyMotivationWidgetProvider.class);
            intent.setAction("com.selnotra.notestore.ACTION_DAILY_MOTIVATION_REFRESH");
            // The pending intent is rebuilt with the same action and code so the scheduled refresh
            // alarm is the one cancelled.
            alarmManager.cancel(PendingIntent.getBroadcast(appContext, 73621, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        super.onDisabled(context);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts; the custom actions are
        // handled after it.
        super.onReceive(context, intent);
        if (intent == null) return;

        String action = intent.getAction();
        Context appContext = context.getApplicationContext();

        if ("com.selnotra.notestore.ACTION_DAILY_MOTIVATION_REFRESH".equals(action)) {
            SharedPreferences prefs = appContext.getSharedPreferences("daily_motivation_retry", Context.MODE_PRIVATE);
            // A new day resets the retry budget before widgets update, so any failure today gets
            // all 4 retries.
            prefs.edit().putInt("retry_count", 0).apply();

            updateAllWidgets(appContext);
            // Rescheduling here keeps the daily chain going, since each alarm fires only once.
            scheduleDailyRefresh(appContext);
        } else if ("com.selnotra.notestore.ACTION_DAILY_MOTIVATION_RETRY".equals(action)) {
            // A retry only updates the widgets and does not move the daily alarm.
            updateAllWidgets(appContext);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Context appContext = context.getApplicationContext();
        for (int id : appWidgetIds) {
            loadQuoteAndUpdate(id, appContext);
        }
        scheduleDailyRefresh(appContext);
    }
}
