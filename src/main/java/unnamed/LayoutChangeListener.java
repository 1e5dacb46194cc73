package unnamed;

import ads_mobile_sdk.es2;
import ads_mobile_sdk.hs2;
import ads_mobile_sdk.yu3;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.camera.view.PreviewView;
import androidx.media3.ui.PlayerControlView;

import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationBarItemView;

import kotlin.Pair;

/**
 * One layout listener shared by several targets. The mode picks how target is cast, so the mode
 * and target type must always be passed as a pair.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte mode;
    public final Object target;

    public LayoutChangeListener(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 0:
                ((BookChapterDialog) obj).refreshLayout();
                return;
            case 1:
                view.post((InterstitialAdRunnable) obj);
                return;
            case 2:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) obj;
                // Reposts only when the width or height differs from the previous bounds. A pure
                // move does nothing.
                if (i3 - i != i7 - i5 || i4 - i2 != i8 - i6) {
                    view.post(() -> libraryCall(carouselLayoutManager, CarouselLayoutManager.class, "refreshKeylineState"));
                    return;
                }
                return;
            case 3:
                NavigationBarItemView navigationBarItemView = (NavigationBarItemView) obj;
                boolean z = false;
                int[] iArr = (int[]) libraryField(null, NavigationBarItemView.class, "CHECKED_STATE_SET");
                View view2 = (View) libraryField(navigationBarItemView, NavigationBarItemView.class, "activeIndicatorView");
                view = (View) libraryField(navigationBarItemView, NavigationBarItemView.class, "icon");
                View iconContainer = (View) libraryField(navigationBarItemView, NavigationBarItemView.class, "iconContainer");
                if (view2 == null || view == null || iconContainer == null) {
                    return;
                }
                if (view.getVisibility() == 0) {
                    BadgeDrawable badgeDrawable = (BadgeDrawable) libraryField(navigationBarItemView, NavigationBarItemView.class, "badgeDrawable");
                    if (badgeDrawable != null) {
                        Rect rect = new Rect();
                        view.getDrawingRect(rect);
                        badgeDrawable.setBounds(rect);
                        badgeDrawable.updateBadgeCoordinates(view, (FrameLayout) null);
                    }
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconContainer.getLayoutParams();
                // Size of the view plus the margins of q. For example, a width of 40 with margins
                // of 4 and 4 gives 48.
                int i9 = ((i3 - i) + layoutParams.rightMargin) + layoutParams.leftMargin;
                int i10 = ((i4 - i2) + layoutParams.topMargin) + layoutParams.bottomMargin;
                if (libraryInt(navigationBarItemView, NavigationBarItemView.class, "itemIconGravity") == 1 && libraryInt(navigationBarItemView, NavigationBarItemView.class, "activeIndicatorDesiredWidth") == -2) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                    if (libraryInt(navigationBarItemView, NavigationBarItemView.class, "activeIndicatorDesiredWidth") == -2 && view2.getMeasuredWidth() != i9) {
                        // The width is at least i9, and grows toward Q but never past the item
                        // width minus 2*V.
                        layoutParams2.width = Math.max(i9, Math.min(libraryInt(navigationBarItemView, NavigationBarItemView.class, "activeIndicatorExpandedDesiredWidth"), navigationBarItemView.getMeasuredWidth() - (libraryInt(navigationBarItemView, NavigationBarItemView.class, "activeIndicatorMarginHorizontal") * 2)));
                        z = true;
                    }
                    if (view2.getMeasuredHeight() < i10) {
                        layoutParams2.height = i10;
                        z = true;
                    }
                    // setLayoutParams is called only when something changed, which avoids an
                    // endless relayout loop.
                    if (z) {
                        view2.setLayoutParams(layoutParams2);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                PlayerControlView playerControlView = (PlayerControlView) obj;
                float[] fArr = (float[]) libraryField(null, PlayerControlView.class, "PLAYBACK_SPEEDS");
                int i11 = libraryInt(playerControlView, PlayerControlView.class, "settingsWindowMargin");
                PopupWindow popupWindow = (PopupWindow) libraryField(playerControlView, PlayerControlView.class, "settingsWindow");
                if ((i3 - i != i7 - i5 || i4 - i2 != i8 - i6) && popupWindow != null && popupWindow.isShowing()) {
                    libraryCall(playerControlView, PlayerControlView.class, "updateSettingsWindowSize");
                    // Anchors the popup to the view's right and top edges, inset by s. It runs
                    // only while the popup is showing.
                    popupWindow.update(view, (playerControlView.getWidth() - popupWindow.getWidth()) - i11, (-popupWindow.getHeight()) - i11, -1, -1);
                    return;
                }
                return;
            case 5:
                PreviewView previewView = (PreviewView) obj;
                int i12 = PreviewView.q;
                if (i3 - i == i7 - i5 && i4 - i2 == i8 - i6) {
                    // i5 is reused here as a flag: 1 when the size changed, 0 when it did not.
                    i5 = 0;
                } else {
                    i5 = 1;
                }
                if (i5 != 0) {
                    previewView.b();
                } else if (previewView.h == null || previewView.i) {
                    return;
                }
                previewView.a(true);
                return;
            case 6:
                MaterialCardView materialCardView = (MaterialCardView) obj;
                int height = (view.getHeight() - view.getPaddingTop()) - view.getPaddingBottom();
                if (height > 0) {
                    // The card keeps a 2:3 width to height ratio. For example, a height of 300
                    // gives a width of 200.
                    int i13 = (height * 2) / 3;
                    ViewGroup.LayoutParams cardLayoutParams = materialCardView.getLayoutParams();
                    if (cardLayoutParams.width != i13 || cardLayoutParams.height != height) {
                        cardLayoutParams.width = i13;
                        cardLayoutParams.height = height;
                        materialCardView.setLayoutParams(cardLayoutParams);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                es2 es2Var = (es2) obj;
                int width = i3 - i;
                int height2 = i4 - i2;
                // Unlike the size-only checks above, a change of position alone also triggers this
                // step.
                if (width != i7 - i5 || height2 != i8 - i6 || i != i5 || i2 != i6) {
                    hs2 hs2Var = es2Var.i;
                    if (hs2Var != null && es2Var.q.get() && width > 0 && height2 > 0 && hs2Var.getWidth() != 0 && hs2Var.getHeight() != 0) {
                        float width3 = (float) hs2Var.getWidth();
                        float height3 = (float) hs2Var.getHeight();
                        Context context = hs2Var.getContext();
                        float d = es2Var.h.d();
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        // Value d is turned from dp to pixels and rounded up to a whole pixel.
                        d = (float) ((int) Math.ceil((double) TypedValue.applyDimension(1, d, displayMetrics)));
                        Pair a = es2.a(view, hs2Var.d, width, height2, width3, height3, d);
                        float floatValue = ((Number) a.getFirst()).floatValue();
                        float floatValue2 = ((Number) a.getSecond()).floatValue();
                        hs2Var.setX(floatValue);
                        hs2Var.setY(floatValue2);
                        return;
                    }
                    return;
                }
                return;
            default:
                yu3 yu3Var = (yu3) obj;
                int i14 = yu3.a;
                yu3Var.f();
                return;
        }
    }

    // The Material navigation item and the media3 control view keep these members private (their own
    // layout listeners use them); this merged copy reaches them by name and reads nothing when absent.
    private static Object libraryField(Object owner, Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static int libraryInt(Object owner, Class<?> type, String name) {
        Object value = libraryField(owner, type, name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static void libraryCall(Object owner, Class<?> type, String name) {
        try {
            java.lang.reflect.Method method = type.getDeclaredMethod(name);
            method.setAccessible(true);
            method.invoke(owner);
        } catch (ReflectiveOperationException e) {
            // Absent in this version: the control view sizes its settings window itself.
        }
    }
}
