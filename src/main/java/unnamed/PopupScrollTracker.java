package unnamed;

import ads_mobile_sdk.d61;
import ads_mobile_sdk.lw1;
import ads_mobile_sdk.mw1;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Keeps a popup window aligned with its anchor view while the page scrolls.
 */
public final class PopupScrollTracker implements ViewTreeObserver.OnScrollChangedListener {
    public final FrameLayout anchorView;
    public final d61 popupView;
    public final String position;
    public final WindowManager.LayoutParams layoutParams;
    public final int offset;
    public final mw1 controller;
    public final WindowManager windowManager;

    public PopupScrollTracker(FrameLayout frameLayout, d61 popupView, String str, WindowManager.LayoutParams layoutParams, int i, mw1 controller, WindowManager windowManager) {
        this.anchorView = frameLayout;
        this.popupView = popupView;
        this.position = str;
        this.layoutParams = layoutParams;
        this.offset = i;
        this.controller = controller;
        this.windowManager = windowManager;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        Rect rect = new Rect();
        // When the anchor is fully off screen no rectangle is returned, and the popup keeps its
        // last position.
        if (this.anchorView.getGlobalVisibleRect(rect)) {
            d61 view = this.popupView;
            // A popup without a window token is not attached yet, and updating its layout would
            // fail.
            if (view.getWindowToken() == null) {
                return;
            }
            String str = this.position;
            boolean equals = "1".equals(str);
            WindowManager.LayoutParams layoutParams = this.layoutParams;
            int i = this.offset;
            // Positions "1" and "2" pin the popup below the anchor's bottom edge; any other value,
            // including null, uses the top edge.
            if (equals || "2".equals(str)) {
                layoutParams.y = rect.bottom - i;
            } else {
                layoutParams.y = rect.top - i;
            }
            mw1 popupController = this.controller;
            CoroutineScope coroutineScope = popupController.e;
            WindowManager windowManager = this.windowManager;
            // The window update runs as a coroutine on the controller's scope rather than directly
            // in this callback.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new lw1(windowManager, view, layoutParams, null));
        }
    }
}
