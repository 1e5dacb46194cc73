package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Outlined helpers: inflating an adapter row from its parent's context, and joining two strings.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static View inflate(ViewGroup context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
