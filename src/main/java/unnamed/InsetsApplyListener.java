package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.selnotra.notestore.utils.SafeWindowInsets;

/**
 * Platform insets listener that hands the work to SafeWindowInsets.applyInsets, passing the
 * consume choice made at construction time.
 */
public final class InsetsApplyListener implements View.OnApplyWindowInsetsListener {
    public final SafeWindowInsets.ApplyListener listener;
    public final boolean consume;

    public InsetsApplyListener(SafeWindowInsets.ApplyListener applyListener, boolean z) {
        this.listener = applyListener;
        this.consume = z;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return SafeWindowInsets.applyInsets(this.listener, this.consume, windowInsets);
    }
}
