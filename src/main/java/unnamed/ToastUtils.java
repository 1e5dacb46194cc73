/*
 * Posts a toast to the main handler, so callers on any thread can use it; the text is resolved
 * before posting.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selnotra.notestore.utils.CustomToast;

/**
 * Outlined toast helper: a string resource shown as a toast from any thread. duration is
 * Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int resId, int duration, Context context) {
        // The application context is used when available, so the posted toast does not hold on to
        // an activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String text = appContext.getString(resId);
        // Only 1 means long; 0 and any other value give short.
        CustomToast.mainHandler.post(() -> Toast.makeText(appContext, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    public static String concat(String prefix, long value, String suffix) {
        // prefix "p", value 5 and suffix "s" give "p5s".
        return prefix + value + suffix;
    }
}
