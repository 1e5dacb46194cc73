package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.onboarding.StartWithBookActivity;


/**
 * Resizes the held view whenever the observed view lays out; kind picks the rule.
 */
public final class LayoutSizeListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final View view;

    public LayoutSizeListener(View view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            // Kind 0 copies the observed height onto the held view, skipping zero heights and
            // unchanged values to avoid layout loops.
            case 0:
                int i = bottom - top;
                ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
                if (layoutParams != null && i > 0 && layoutParams.height != i) {
                    layoutParams.height = i;
                    this.view.setLayoutParams(layoutParams);
                    return;
                }
                return;
            default:
                int width = view.getWidth();
                int height = view.getHeight();
                int page = StartWithBookActivity.DEFAULT_PAGE;
                if (width > 0 && height > 0) {
                    // Fit a 2:3 box into the view
                    int width2 = (height * 2) / 3;
                    if (width2 > width) {
                        width2 = width;
                        width = (width2 * 3) / 2;
                    } else {
                        // Here the height fits, so the box keeps the full view height.
                        width = height;
                    }
                    View view2 = this.view;
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                    if (!(layoutParams2.width == width2 && layoutParams2.height == width)) {
                        layoutParams2.width = width2;
                        layoutParams2.height = width;
                        // 17 is Gravity.CENTER, centering the box in the frame.
                        layoutParams2.gravity = 17;
                        view2.setLayoutParams(layoutParams2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
