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
    public final void applyWindowInsets(SafeWindowInsets.Edges edges) {
        float[] fArr = TxtReaderActivity.LINE_SPACINGS;
        int top = edges.top;
        TxtReaderActivity activity = this.activity;
        activity.statusBarHeight = top;
        int bottom = edges.bottom;
        // Keep the last known bottom inset when the new one is zero
        if (bottom > 0 || activity.navBarHeight == 0) {
            activity.navBarHeight = bottom;
        }
        int left = activity.leftPadding = edges.left;
        int right = activity.rightPadding = edges.right;
        // The top bar takes the top inset and the bottom bar the bottom one, so neither is padded
        // on the edge it does not touch.
        activity.topBar.setPadding(left, top, right, 0);
        activity.bottomPanel.setPadding(activity.leftPadding, 0, activity.rightPadding, activity.navBarHeight);
        // Content padding is the inset plus a fixed margin: 24dp at the sides, 72dp on top and
        // 88dp on the bottom, clearing the two bars.
        int margin = activity.dp(24.0f);
        int paddingLeft = activity.leftPadding + margin;
        int paddingRight = margin + activity.rightPadding;
        int insetTop = activity.statusBarHeight;
        int paddingTop = activity.dp(72.0f) + insetTop;
        int insetBottom = activity.navBarHeight;
        int paddingBottom = activity.dp(88.0f) + insetBottom;
        // Padding is set only when a value changes, to avoid a relayout on every inset pass.
        if (activity.contentText.getPaddingLeft() != paddingLeft || activity.contentText.getPaddingRight() != paddingRight
                || activity.contentText.getPaddingTop() != paddingTop
                || activity.contentText.getPaddingBottom() != paddingBottom) {
            activity.contentText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        activity.loadingOverlay.setPadding(activity.leftPadding, activity.statusBarHeight, activity.rightPadding, activity.navBarHeight);
        activity.errorPanel.setPadding(activity.leftPadding, activity.statusBarHeight, activity.rightPadding, activity.navBarHeight);
    }

    @Override
    public final void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float[] fArr = TxtReaderActivity.LINE_SPACINGS;
        this.activity.onScrolledTo(scrollY);
    }

    @Override
    public final void onScrolled(int n) {
        float[] fArr = TxtReaderActivity.LINE_SPACINGS;
        this.activity.onScrolledTo(n);
    }
}
