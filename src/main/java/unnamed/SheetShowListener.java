package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.selnotra.notestore.R;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final byte kind;
    public final BottomSheetDialog dialog;
    public final ReaderActivity activity;
    public final View container;

    public SheetShowListener(BottomSheetDialog bottomSheetDialog, ReaderActivity readerActivity, View view, byte kind) {
        this.kind = kind;
        this.dialog = bottomSheetDialog;
        this.activity = readerActivity;
        this.container = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Kind 0 shows a half-height reader sheet; other kinds show a sheet fixed at 88 percent of
        // the screen.
        switch (this.kind) {
            case 0: {
                BottomSheetDialog dialog = this.dialog;
                Context context = this.activity;
                View container = this.container;
                int i = ReaderActivity.INITIAL_STATE;
                // The sheet container exists only after the dialog is shown, which is why this
                // runs in onShow; if it is absent nothing is changed.
                View findViewById = dialog.findViewById(R.id.design_bottom_sheet);
                if (findViewById != null) {
                    findViewById.setBackgroundColor(0);
                    // -1 is MATCH_PARENT, letting the sheet expand to full height.
                    findViewById.getLayoutParams().height = -1;
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById);
                    behavior.setFitToContents(false);
                    behavior.setSkipCollapsed(false);
                    behavior.setDraggable(true);
                    behavior.setHalfExpandedRatio(0.5f);
                    // Peek height is 22 percent of the display, e.g. 2000 px tall gives 440 px.
                    behavior.setPeekHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.22f));
                    // State 6 is half expanded, using the 0.5 ratio set just above.
                    behavior.setState(6);
                    int bottomInset = SafeWindowInsets.bottomInset(findViewById);
                    // The inset is added to the existing padding, so showing the sheet again adds
                    // it again.
                    int paddingBottom = container.getPaddingBottom() + bottomInset;
                    container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), paddingBottom);
                }
                return;
            }
            default:
                BottomSheetDialog dialog = this.dialog;
                Context context = this.activity;
                View container = this.container;
                View findViewById = dialog.findViewById(R.id.design_bottom_sheet);
                if (findViewById != null) {
                    int sheetHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.88f);
                    ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
                    layoutParams.height = sheetHeight;
                    findViewById.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams2 = container.getLayoutParams();
                    if (layoutParams2 != null) {
                        layoutParams2.height = -1;
                        layoutParams2.width = -1;
                    } else {
                        layoutParams2 = new ViewGroup.LayoutParams(-1, -1);
                    }
                    container.setLayoutParams(layoutParams2);
                    int paddingBottom = container.getPaddingBottom();
                    // At least 16 dp of bottom padding, e.g. 48 px at density 3.0.
                    int i = (int) (16.0f * context.getResources().getDisplayMetrics().density);
                    if (paddingBottom < i) {
                        paddingBottom = i;
                    }
                    WindowInsets rootWindowInsets = findViewById.getRootWindowInsets();
                    int systemWindowInsetBottom = rootWindowInsets != null ? rootWindowInsets.getSystemWindowInsetBottom() : 0;
                    // Padding is only applied when there is a bottom inset; otherwise the 16 dp
                    // minimum computed above is not applied.
                    if (systemWindowInsetBottom > 0) {
                        container.setPadding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), paddingBottom + systemWindowInsetBottom);
                    }
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById);
                    behavior.setSkipCollapsed(true);
                    behavior.setFitToContents(false);
                    // Peek height 0 with state 3 opens the sheet fully expanded at the fixed
                    // height.
                    behavior.setExpandedOffset(0);
                    behavior.setMaxHeight(sheetHeight);
                    behavior.setState(3);
                    return;
                }
                return;
        }
    }
}
