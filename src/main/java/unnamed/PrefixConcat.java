/*
 * Two small static helpers: joining two strings with + and inflating a layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Outlined helpers: a two-part string concatenation and a row inflation from a parent's context.
 */
public final class PrefixConcat {

    private PrefixConcat() {
    }

    public static String concat(String prefix, String value) {
        return prefix + value;
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from parent's context, while root and attachToRoot decide the layout
        // params and attachment. parent itself is the root only when it is also passed as root.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
