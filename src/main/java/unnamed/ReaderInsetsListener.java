package unnamed;

import androidx.core.widget.NestedScrollView;

import com.selnotra.notestore.utils.ObservableWebView;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.selnotra.notestore.utils.TxtReaderActivity;

/**
 * Routes three callbacks into the reader activity: window insets update its bars and padding, and
 * scroll events from either the scroll view or the web view go to the same scroll handler.
 */
public final class ReaderInsetsListener implements NestedScrollView.OnScrollChangeListener, SafeWindowInsets.ApplyListener, ObservableWebView.OnScrollChangeListener {
    public final TxtReaderActivity activity;

    public ReaderInsetsListener(TxtReaderActivity txtReaderActivity) {
        this.activity = txtReaderActivity;
    }

    @Override
    public final void onApplyInsets(SafeWindowInsets.Edges edges) {
        float[] fArr = TxtReaderActivity.LINE_SPACINGS;
        int top = edges.top;
        TxtReaderActivity activity = this.activity;
        activity.insetTop = top;
        int bottom = edges.bottom;
        // Keep the last known bottom inset when the new one is zero
        if (bottom > 0 || activity.insetBottom == 0) {
            activity.insetBottom = bottom;
        }
        int left = activity.insetLeft = edges.left;
        int right = activity.insetRight = edges.right;
        // The top bar takes the top inset and the bottom bar the bottom one, so neither is padded
        // on the edge it does not touch.
        activity.topBar.setPadding(left, top, right, 0);
        activity.bottomBar.setPadding(activity.insetLeft, 0, activity.insetRight, activity.insetBottom);
        // Content padding is the inset plus a fixed margin: 24dp at the sides, 72dp on top and
        // 88dp on the bottom, clearing the two bars.
        int margin = activity.dpToPx(24.0f);
        int paddingLeft = activity.insetLeft + margin;
        int paddingRight = margin + activity.insetRight;
        int insetTop = activity.insetTop;
        int paddingTop = activity.dpToPx(72.0f) + insetTop;
        int insetBottom = activity.insetBottom;
        int paddingBottom = activity.dpToPx(88.0f) + insetBottom;
        // Padding is set only when a value changes, to avoid a relayout on every inset pass.
        if (activity.contentView.getPaddingLeft() != paddingLeft || activity.contentView.getPaddingRight() != paddingRight
                || activity.contentView.getPaddingTop() != paddingTop
                || activity.contentView.getPaddingBottom() != paddingBottom) {
            activity.contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        activity.overlayView.setPadding(activity.insetLeft, activity.insetTop, activity.insetRight, activity.insetBottom);
        activity.sheetView.setPadding(activity.insetLeft, activity.insetTop, activity.insetRight, activity.insetBottom);
    }

    @Override
    public final void a(NestedScrollView scrollView, int scrollY, int oldScrollY) {
        float[] fArr = TxtReaderActivity.LINE_SPACINGS;
        this.activity.updateScrollY(scrollY);
    }

    @Override
    public final void onScrolled(int n) {
        float[] fArr = TxtReaderActivity.LINE_SPACINGS;
        this.activity.updateScrollY(n);
    }
}
