package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

/**
 * Serves two inset callbacks: one pads the search container, the other forwards insets to the
 * SearchView.
 */
public final class SearchInsetsListener implements ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener
{
    public final SearchView searchView;
    
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat, final ViewUtils.RelativePadding relativePadding) {
        final int searchViewConstant = SearchView.G;
        final View container = this.searchView.g;
        int left;
        int right;
        // In right-to-left layout start and end swap, so physical left comes from end.
        if (ViewUtils.g(container)) {
            left = relativePadding.end;
            right = relativePadding.start;
        }
        else {
            left = relativePadding.start;
            right = relativePadding.end;
        }
        // System inset widths are added to the relative padding; top and bottom keep the relative
        // padding only.
        final Insets insets = windowInsetsCompat.e(647);
        final int paddingLeft = left + insets.left;
        final int paddingRight = right + insets.right;
        container.setPadding(paddingLeft, relativePadding.top, paddingRight, relativePadding.bottom);
        return windowInsetsCompat;
    }
    
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        final int searchViewConstant = SearchView.G;
        this.searchView.j(windowInsetsCompat);
        return windowInsetsCompat;
    }
    
    public SearchInsetsListener(final SearchView searchView) {
        this.searchView = searchView;
    }
}
