package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.selnotra.notestore.utils.SafeWindowInsets;
import com.vladsch.flexmark.formatter.Formatter;
import com.vladsch.flexmark.formatter.MergeContextConsumer;
import com.vladsch.flexmark.formatter.TranslationContext;
import com.vladsch.flexmark.util.ast.Document;
import com.vladsch.flexmark.util.data.MutableDataSet;

/**
 * One class serves two roles: the View constructor feeds applyInsets and the Formatter constructor
 * feeds accept, with the shared fields reinterpreted by each.
 */
public final class WindowInsetsPadder implements SafeWindowInsets.ApplyListener, MergeContextConsumer {
    public final int bottomOffset;
    public final Object bottomView;
    public final int marginOffset;
    public final Object marginViews;
    public final int topOffset;
    public final Object topView;

    public WindowInsetsPadder(View topView, int topExtraDp, View[] marginViews, int dirP, View paddingViewBottom, int paddingViewBottomExtraDp) {
        this.topView = topView;
        this.topOffset = topExtraDp;
        this.marginViews = marginViews;
        this.marginOffset = dirP;
        this.bottomView = paddingViewBottom;
        this.bottomOffset = paddingViewBottomExtraDp;
    }

    @Override
    public void accept(TranslationContext translationContext, Document document, final int i) {
        // Valid only for an instance built with the Formatter constructor; otherwise these casts
        // fail. The formatter's own mergeRender lambda is private; it is run by reflection.
        try {
            java.lang.reflect.Method mergeRender = Formatter.class.getDeclaredMethod("lambda$mergeRender$2", int.class, MutableDataSet.class, Appendable.class, int.class, int.class, TranslationContext.class, Document.class, int.class);
            mergeRender.setAccessible(true);
            mergeRender.invoke((Formatter) this.topView, this.topOffset,
                    (MutableDataSet) this.bottomView,
                    (Appendable) this.marginViews,
                    this.marginOffset,
                    this.bottomOffset,
                    translationContext, document, i);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void applyWindowInsets(SafeWindowInsets.Edges t) {
        int topInset = t.top;
        var view = (View) topView;
        var views = (View[]) marginViews;
        var extraPadding = marginOffset;
        var bottomBar = (View) bottomView;
        var bottomExtra = bottomOffset;

        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A top offset of 0 or less leaves the view's height alone.
            if (params != null && topOffset > 0) {
                // Grow the view by the top inset.
                int desiredHeight = topOffset + Math.max(0, topInset);
                // Setting layout params only on change avoids triggering another layout pass when
                // the insets repeat.
                if (params.height != desiredHeight) {
                    params.height = desiredHeight;
                    view.setLayoutParams(params);
                }
            }
        } catch (Exception ignored) {
            // A failure while resizing the top view also skips the margin and bottom-padding
            // updates.
            return;
        }

        try {
            // Shift each view below the top inset when it has MarginLayoutParams.
            for (View marginView : views) {
                if (marginView != null) {
                    ViewGroup.LayoutParams lp2 = marginView.getLayoutParams();
                    if (lp2 instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) lp2;
                        int desiredTopMargin = extraPadding + Math.max(0, topInset);
                        if (marginParams.topMargin != desiredTopMargin) {
                            marginParams.topMargin = desiredTopMargin;
                            marginView.setLayoutParams(marginParams);
                        }
                    }
                }
            }

            if (bottomBar != null) {
                // Only the bottom padding changes; the other sides stay as they are.
                int desiredBottomPadding = bottomExtra + Math.max(0, t.bottom);
                if (bottomBar.getPaddingBottom() != desiredBottomPadding) {
                    bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(), bottomBar.getPaddingRight(), desiredBottomPadding);
                }
            }
        } catch (Exception ignored) {}
    }

    public WindowInsetsPadder(Formatter formatter, int flushLevel,
            MutableDataSet options,
            Appendable output, int i, int j) {
        topView = formatter;
        topOffset = flushLevel;
        this.bottomView = options;
        this.marginViews = output;
        marginOffset = i;
        bottomOffset = j;
    }
}
