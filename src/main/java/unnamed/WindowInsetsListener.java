/*
 * Applies window insets to the book detail screen in one pass. WindowInsetsPadder handles the root
 * and the top bar, then four views get padding rebuilt from their stored base values plus the
 * inset edges. Each call starts from the base values, so repeated inset dispatches replace the
 * padding instead of adding to it. Views that are null at call time are skipped.
 */
package unnamed;

import android.view.View;

import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.utils.SafeWindowInsets;

/**
 * Book detail edge to edge: the header grows by the status bar, the top bar moves below it, and
 * the content, loading overlay, bottom popup and scroll view keep their own padding plus the
 * system bars (the bottom ones also the keyboard).
 */
public final class WindowInsetsListener implements SafeWindowInsets.ApplyListener {
    public final BookDescriptionNewActivity activity;
    public final int rootHeight;
    public final View insetsRoot;
    public final int topBarShadowHeight, topBarHeight, topBarMarginTop;
    public final View paddingView;
    public final int contentTop, contentLeft, contentRight, contentBottom;
    public final View loadingContent;
    public final int overlayTop, overlayLeft, overlayRight, overlayBottom;
    public final int popupBottom, popupLeft, popupTop, popupRight;
    public final int scrollBottom, scrollLeft, scrollTop, scrollRight;

    public WindowInsetsListener(BookDescriptionNewActivity activity, int rootHeight, View insetsRoot,
                                int topBarShadowHeight, int topBarHeight, int topBarMarginTop,
                                View paddingView, int contentTop, int contentLeft, int contentRight, int contentBottom,
                                View loadingContent, int overlayTop, int overlayLeft, int overlayRight, int overlayBottom,
                                int popupBottom, int popupLeft, int popupTop, int popupRight,
                                int scrollBottom, int scrollLeft, int scrollTop, int scrollRight) {
        this.activity = activity;
        this.rootHeight = rootHeight;
        this.insetsRoot = insetsRoot;
        this.topBarShadowHeight = topBarShadowHeight;
        this.topBarHeight = topBarHeight;
        this.topBarMarginTop = topBarMarginTop;
        this.paddingView = paddingView;
        this.contentTop = contentTop;
        this.contentLeft = contentLeft;
        this.contentRight = contentRight;
        this.contentBottom = contentBottom;
        this.loadingContent = loadingContent;
        this.overlayTop = overlayTop;
        this.overlayLeft = overlayLeft;
        this.overlayRight = overlayRight;
        this.overlayBottom = overlayBottom;
        this.popupBottom = popupBottom;
        this.popupLeft = popupLeft;
        this.popupTop = popupTop;
        this.popupRight = popupRight;
        this.scrollBottom = scrollBottom;
        this.scrollLeft = scrollLeft;
        this.scrollTop = scrollTop;
        this.scrollRight = scrollRight;
    }

    @Override
    public void applyWindowInsets(SafeWindowInsets.Edges edges) {
        // The top bar is read from the activity on each dispatch, so a bar set after construction
        // is still included.
        new WindowInsetsPadder(insetsRoot, rootHeight, new View[]{activity.topBar}, topBarMarginTop, null, 0).applyWindowInsets(edges);
        if (paddingView != null) {
            // Content keeps its base top; only the sides and safeBottom are added. For example,
            // contentLeft 16 with edges.left 24 gives 40 on every dispatch, never 64.
            paddingView.setPadding(contentLeft + edges.left, contentTop, contentRight + edges.right, contentBottom + edges.safeBottom);
        }
        if (loadingContent != null) {
            // Only the loading overlay adds all four edges, top included, and it uses edges.bottom
            // rather than safeBottom.
            loadingContent.setPadding(overlayLeft + edges.left, overlayTop + edges.top, overlayRight + edges.right, overlayBottom + edges.bottom);
        }
        if (activity.popupLayout != null) {
            // The popup, like the content, takes the sides plus safeBottom and keeps its base top.
            activity.popupLayout.setPadding(popupLeft + edges.left, popupTop, popupRight + edges.right, popupBottom + edges.safeBottom);
        }
        // The scroll view is read from the activity at call time, so one missing now is skipped
        // only for this dispatch. It is padded the same way as the popup.
        if (activity.scrollView != null) {
            activity.scrollView.setPadding(scrollLeft + edges.left, scrollTop, scrollRight + edges.right, scrollBottom + edges.safeBottom);
        }
    }
}
