// Stands in for Readium navigator (org.readium.r2.navigator, not served here): the EPUB page fragment, whose
// window-insets handler a merged listener of the app names; this renderer has no page web view to pad, so the
// insets pass through unchanged.
package org.readium.r2.navigator.pager;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

public class R2EpubPageFragment extends Fragment {
    public static WindowInsetsCompat n(R2EpubPageFragment fragment, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
