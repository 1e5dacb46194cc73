package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import org.readium.r2.navigator.pager.R2CbzPageFragment;

/**
 * Routes PhotoView taps and window inset changes back to static helpers on the page fragment,
 * which does the actual handling.
 */
public final class CbzPageTapListener implements OnViewTapListener, OnApplyWindowInsetsListener {
    public final R2CbzPageFragment fragment;

    public CbzPageTapListener(R2CbzPageFragment r2CbzPageFragment) {
        this.fragment = r2CbzPageFragment;
    }

    @Override // com.github.chrisbanes.photoview.OnViewTapListener
    public final void a(PhotoView view, float f, float f2) {
        R2CbzPageFragment.m(this.fragment, view, f, f2);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Whatever insets the fragment helper returns are passed on unchanged, so inset
        // consumption is decided there.
        return R2CbzPageFragment.n(this.fragment, view, windowInsetsCompat);
    }
}
