/*
 * Sets up the last-read book as the reader leaves it, lays out the continue-reading widget through
 * the shadow AppWidgetManager, and checks its title and tap. The book is saved and its shelf id
 * stored under LAST_READ_BOOK_ID in the user_detail preferences, then MyWidget.refresh rebuilds
 * the placed widget from that state. The tap must start the dashboard with the same id in
 * notification-book-id, the extra the continue-reading alarm also carries.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.TextView;

import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The continue-reading widget names the book read last (a reader saved it and its id) and a tap opens the app on it. */
@RunWith(RobolectricTestRunner.class)
public class MyWidgetTest {

    @Test
    public void widgetNamesTheLastBookAndOpensIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BookReaderModel book = new BookReaderModel("Moby Dick", context.getFilesDir() + "/moby.epub", "epub");
        // Saves the book so it has the id the shelf id below is made from.
        BookReaderModel.updateTransaction(book, context);
        String id = com.selnotra.notestore.library.ShelfBookIds.idForBook(book.getId()); // as the reader keys it
        SharedPrefUtils.putString(context, "user_detail", "LAST_READ_BOOK_ID", id);

        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        // The widget is placed before refresh, so refresh has a widget id to update.
        int widget = widgets.createWidget(MyWidget.class, R.layout.widget_continue_reading);
        MyWidget.refresh(context); // as a reader does after saving its place

        android.view.View view = widgets.getViewFor(widget);
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(view); // the home screen hosts it
        assertEquals("Moby Dick", ((TextView) view.findViewById(R.id.widget_title)).getText().toString());
        TestServer.tap(view.findViewById(R.id.widget_root));
        // Read from the application's shadow, where a start sent from the widget's pending intent
        // is recorded.
        android.content.Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("notification-book-id"));
    }
}
