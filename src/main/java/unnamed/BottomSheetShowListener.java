package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Adjusts a bottom sheet when it is shown. The type picks the variant, and each dialog builds this
 * listener with its own type.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final byte type;
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog, byte b) {
        this.type = b;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The sheet container is looked up in onShow because the view is only attached once the
        // dialog is showing. Before that point the lookup could return null.
        BottomSheetDialog dialog = this.dialog;
        // 2131362520 is the bottom sheet container view.
        switch (this.type) {
            case 0:
                // Types 0, 1, 9 and 12 open fully expanded and also skip the collapsed state on the dialog's own
                // behavior. Types 2 and 3 only expand.
                dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                dialog.getBehavior().setSkipCollapsed(true);
                break;
            case 1:
                dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                dialog.getBehavior().setSkipCollapsed(true);
                break;
            case 2:
                dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case 3:
                dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case 4: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    // A transparent container lets the sheet layout's own rounded background show
                    // through. Most types do only this.
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 5: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 6:
                // Any exception from locating the behavior is swallowed, so that showing the
                // dialog never crashes. In type 7 only the behavior setup is guarded.
                try {
                    FrameLayout sheet = dialog.findViewById(2131362520);
                    if (sheet != null) {
                        sheet.setBackgroundResource(android.R.color.transparent);
                        // BottomSheetBehavior.from requires the view's layout params to carry a
                        // BottomSheetBehavior. Other layouts throw here.
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                        behavior.setSkipCollapsed(true);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } catch (Exception e) {
                }
                break;
            case 7: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundResource(android.R.color.transparent);
                    try {
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                        behavior.setSkipCollapsed(true);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } catch (Exception e) {
                    }
                }
                break;
            }
            case 8: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 9:
                dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                dialog.getBehavior().setSkipCollapsed(true);
                break;
            case 10: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    // Type 10 makes the sheet not hideable before expanding, and it leaves the background
                    // unchanged.
                    behavior.setHideable(false);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            }
            case 11: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 12:
                dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                dialog.getBehavior().setSkipCollapsed(true);
                break;
            case 13: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // Type 13 also updates the dialog window's system bar appearance, passing light
                // bars when the app is not in dark theme.
                SystemBarsHelper.setLightSystemBars(dialog.getWindow(), !BookBoard.isDarkTheme());
                break;
            }
            case 14: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 15: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 16: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    // Types 16 and 17 set fit-to-contents, skip-collapsed, hideable and draggable before the final expand, so the state
                    // change applies with those flags already in place.
                    behavior.setFitToContents(true);
                    behavior.setSkipCollapsed(true);
                    behavior.setHideable(true);
                    behavior.setDraggable(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            }
            case 17: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setFitToContents(true);
                    behavior.setSkipCollapsed(true);
                    behavior.setHideable(true);
                    behavior.setDraggable(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            }
            case 18: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 19: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 20: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 21: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 22: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            case 23: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundResource(android.R.color.transparent);
                }
                break;
            }
            case 24: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
            // Any type not listed gets the transparent background only.
            default: {
                View sheet = dialog.findViewById(2131362520);
                if (sheet != null) {
                    sheet.setBackgroundColor(0);
                }
                break;
            }
        }
    }
}
