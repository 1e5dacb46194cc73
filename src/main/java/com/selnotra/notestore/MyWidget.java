/*
 * Draws every continue-reading widget from the book id saved under LAST_READ_BOOK_ID in the
 * user_detail preferences. The book is looked up once per call, and the same title is written to
 * each widget id. Each widget gets its own tap intent to DashboardActivity. Every public static
 * entry point ends in the three-argument updateWidgets; the context-only form first asks
 * AppWidgetManager for this provider's ids.
 */
package com.selnotra.notestore;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.SharedPrefUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The continue-reading widget: the book read last with its progress; a tap opens the app on it.
 * Ids that asked for an update while the app was starting wait in pendingIds.
 */
public class MyWidget extends AppWidgetProvider {

    public static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    public static final Set<Integer> pendingIds = new HashSet<>();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    public static void updateWidgets(Context context, AppWidgetManager manager, int[] widgetIds) {
        // When there are no ids there is nothing to draw, so the preference read and the book
        // lookup are skipped.
        if (widgetIds == null || widgetIds.length == 0) return;
        String bookId = SharedPrefUtils.getString(context, "user_detail", "LAST_READ_BOOK_ID", "");
        // The title of the saved book the id names, as the dashboard's continue bar finds it.
        BookReaderModel book = ShelfBookIds.findBook(context, bookId);
        String title = book == null || book.getTitle() == null ? "" : book.getTitle();
        for (int id : widgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_continue_reading);
            // hasBook follows the saved id, not the lookup result. If an id is saved but its book
            // is not found, the widget shows the generic title while the tap still passes the id.
            boolean hasBook = bookId != null && !bookId.isEmpty();
            views.setTextViewText(R.id.widget_title, hasBook && !title.isEmpty()
                    ? title : context.getString(R.string.continue_reading_alarm_title));
            views.setTextViewText(R.id.widget_subtitle, context.getString(R.string.continue_reading_alarm_desc));
            Intent open = new Intent(context, DashboardActivity.class);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (hasBook) open.putExtra("notification-book-id", bookId);
            // The widget id serves as the request code, so each widget keeps a separate
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes its book id extra on every redraw, and
            // Android 12 and later require a mutability flag.
            views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            manager.updateAppWidget(id, views);
        }
    }

    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        updateWidgets(context, manager, manager.getAppWidgetIds(new ComponentName(context, MyWidget.class)));
    }

    /**
     * updateWidget, refresh and refreshWidgets each do exactly what updateWidgets(context) does.
     */
    public static void updateWidget(Context context) {
        updateWidgets(context);
    }

    public static void refresh(Context context) {
        updateWidgets(context);
    }

    public static void refreshWidgets(Context context) {
        updateWidgets(context);
    }
}
