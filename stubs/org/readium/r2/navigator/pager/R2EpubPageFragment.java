// Stands in for Readium navigator (org.readium.r2.navigator, not served here): the EPUB page fragment, whose
// window-insets handler a merged listener of the app names; this renderer has no page web view to pad, so the
// insets pass through unchanged.
package org.readium.r2.navigator.pager;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

public class R2EpubPageFragment extends Fragment {
    /** Evaluates a script in the page's web view and hands the result to the callback; the plain renderer has none. */
    public static Object o(R2EpubPageFragment fragment, String script, kotlin.jvm.functions.Function1<Object, Object> callback) {
        return null;
    }

    public static WindowInsetsCompat n(R2EpubPageFragment fragment, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
