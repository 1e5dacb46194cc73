/*
 * Static helpers: a localized toast, a builder step that also looks up a map value, and a centring
 * formula.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selnotra.notestore.utils.LocaleHelper;

import java.util.Map;

/**
 * Small inlined helpers the build merged into one class: a toast of a string resource, a prompt
 * builder step, and the start of a span centred in a box.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    /** Shows the (localized) string resource as a toast. */
    public static void show(int resId, int duration, Context context) {
        // A null context shows nothing instead of failing.
        if (context == null) return;
        Toast.makeText(context, LocaleHelper.getString(resId), duration).show();
    }

    public static void showToast(int resId, int duration, Context context) {
        // Same as show, with identical argument order.
        show(resId, duration, context);
    }

    /** Appends the value and the next label, and returns the value stored under key. */
    public static Object appendAndGet(StringBuilder builder, Object value, String label, Map<?, ?> values, String key) {
        builder.append(value);
        builder.append(label);
        // Returns null when key is absent; the builder keeps the appended text either way.
        return values.get(key);
    }

    /** Where a span of the given size starts when centred in total, plus an offset. */
    public static float centeredStart(float total, float size, float divisor, float offset) {
        // total 300, size 100, divisor 2 and offset 10 give 110. Divisor 2 centres the span, and
        // other divisors shift the start.
        return (total - size) / divisor + offset;
    }

    public static float centerOffset(float total, float size, float divisor, float offset) {
        // Identical to centeredStart.
        return centeredStart(total, size, divisor, offset);
    }
}
