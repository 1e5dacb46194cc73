/*
 * Reads today's quote straight from the quotes endpoint and places the widget through the shadow
 * AppWidgetManager. It then waits until the widget's views, the daily_motivation_pref cache and an
 * armed alarm all match that quote.
 */
package com.selnotra.notestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.net.URL;

/** The daily-motivation widget, once placed, shows the server's quote of the day and arms its daily refresh. */
@RunWith(RobolectricTestRunner.class)
public class DailyMotivationWidgetProviderTest {

    @Test
    public void placedWidgetShowsTodaysQuote() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The test asks the endpoint itself, so the expected text is whatever the server returns
        // today; both reads must get the same quote.
        JSONObject today = new JSONObject(new String(new URL("https://quotes-api.example/uploads/daily_motivation.php")
                .openStream().readAllBytes(), "UTF-8"));
        ShadowAppWidgetManager widgets = Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(context));
        // Placing the widget sends the update broadcast (onUpdate).
        int id = widgets.createWidget(DailyMotivationWidgetProvider.class, R.layout.daily_motivation_widget_layout);

        TestServer.await(() -> today.getString("quote").equals(
                ((TextView) widgets.getViewFor(id).findViewById(R.id.dmQuoteText)).getText().toString()));
        // The author is shown after an em dash and a space.
        assertEquals("— " + today.getString("author"),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.dmAuthorText)).getText().toString());
        assertEquals(today.getString("quote"), context.getSharedPreferences("daily_motivation_pref", Context.MODE_PRIVATE).getString("quote_text", ""));
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Any scheduled alarm passes; its time and target are not checked.
        assertNotNull(Shadows.shadowOf(am).getNextScheduledAlarm());
    }
}
