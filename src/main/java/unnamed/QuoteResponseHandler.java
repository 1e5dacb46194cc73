package unnamed;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.DailyMotivationWidgetProvider;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.books.RegistrationActivity;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.vladsch.flexmark.util.format.MarkdownTable;
import com.vladsch.flexmark.util.format.TableRow;
import com.vladsch.flexmark.util.format.TableRowManipulator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * One class serves four unrelated callbacks. The owner's type depends on the constructor that was
 * used, and each callback casts it, so only the callback matching that constructor may be invoked.
 */
public final class QuoteResponseHandler implements Response.Listener, SafeWindowInsets.ApplyListener, TableRowManipulator, Response.ErrorListener {
    public final Object owner;
    public final int offset;

    public QuoteResponseHandler(Context context, int offset) {
        this.owner = context;
        this.offset = offset;
    }

    @Override
    public final int apply(TableRow tableRow, int i, ArrayList arrayList, int j) {
        boolean[] flags = (boolean[]) this.owner;
        // MarkdownTable's isEmptyColumn row check (a private lambda in flexmark), by reflection.
        try {
            Method check = MarkdownTable.class.getDeclaredMethod("lambda$isEmptyColumn$6", int.class, boolean[].class, TableRow.class, int.class, ArrayList.class, int.class);
            check.setAccessible(true);
            return (Integer) check.invoke(null, this.offset, flags, tableRow, i, arrayList, j);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void applyWindowInsets(SafeWindowInsets.Edges edges) {
        DashboardActivity dashboardActivity = (DashboardActivity) this.owner;
        boolean pending = DashboardActivity.refreshPending;
        View view = dashboardActivity.bottomNav;
        if (view != null) {
            // Example: a bottom inset of 48 with offset 16 gives padding 64. Padding is reapplied
            // only when it changes, which avoids needless layout passes.
            int padding = edges.bottom + this.offset;
            if (view.getPaddingBottom() != padding) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
            }
        }
    }

    @Override
    public final void onResponse(Object response) {
        Context context = (Context) this.owner;
        int widgetId = this.offset;
        String body = (String) response;
        int flags = DailyMotivationWidgetProvider.DEFAULT_STATE;
        try {
            JSONObject json = new JSONObject(body);
            // A missing or non-1 status counts as failure, the same as an empty quote or a parse
            // error.
            if (json.optInt("status", 0) != 1) {
                DailyMotivationWidgetProvider.scheduleRetry(context);
                return;
            }
            String quote = json.optString("quote", "").trim();
            String author = json.optString("author", "").trim();
            String image = json.optString("image", "").trim();
            if (quote.isEmpty()) {
                DailyMotivationWidgetProvider.scheduleRetry(context);
                return;
            }
            // The date uses Locale.US so the stored key stays in yyyy-MM-dd with ASCII digits
            // whatever the device locale.
            context.getSharedPreferences("daily_motivation_pref", 0).edit().putString("quote_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime())).putString("quote_text", quote).putString("quote_author", author).putString("quote_image", image).apply();
            // A successful fetch resets the retry counter to 0.
            context.getSharedPreferences("daily_motivation_retry", 0).edit().putInt("retry_count", 0).apply();
            DailyMotivationWidgetProvider.cancelRetryAlarm(context);
            DailyMotivationWidgetProvider.updateWidget(widgetId, context, quote, author, image);
        } catch (Exception e) {
            DailyMotivationWidgetProvider.scheduleRetry(context);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        RegistrationActivity registrationActivity = (RegistrationActivity) this.owner;
        int flag = RegistrationActivity.DEFAULT_FLAG;
        // Ignores failures after the screen is gone, and failures whose request code is no longer
        // the pending one.
        if (registrationActivity.isActivityAlive() && this.offset == registrationActivity.pendingRequestCode) {
            registrationActivity.clearDefaultHelperTexts();
        }
    }

    public QuoteResponseHandler(boolean[] flags, int offset) {
        this.offset = offset;
        this.owner = flags;
    }
}
