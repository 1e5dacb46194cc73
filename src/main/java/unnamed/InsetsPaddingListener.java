package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int paddingBottom;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;

    public InsetsPaddingListener(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Top padding uses the top of one inset set, bottom the bottom of another, and left/right
        // the sides of a third; each adds the base padding given at construction.
        Insets topInsets = windowInsetsCompat.getInsets(133);
        Insets bottomInsets = windowInsetsCompat.getInsets(74);
        Insets sideInsets = windowInsetsCompat.getInsets(194);
        view.setPadding(sideInsets.left + this.paddingLeft, topInsets.top + this.paddingTop, sideInsets.right + this.paddingRight, bottomInsets.bottom + this.paddingBottom);
        // Returns the shared constant rather than the input insets.
        return WindowInsetsCompat.CONSUMED;
    }
}
