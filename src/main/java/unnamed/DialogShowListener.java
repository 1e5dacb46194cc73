package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.WindowCompat;

import com.selnotra.notestore.utils.SafeWindowInsets;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.selnotra.notestore.utils.TxtReaderActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The meaning of activity, dialog and view depends on kind; the default case reads activity as an
 * AlertDialog and dialog as a Context.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final byte kind;
    public final Object activity;
    public final Object dialog;
    public final View view;

    public DialogShowListener(Object activity, Object dialog, View view, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
    }

    /**
     * The sheet-only form (kinds 0, 7, 11, 15, 23 and 24 of the sheets that use it): the bottom
     * sheet opens fully expanded.
     */
    public DialogShowListener(Object dialog, byte kind) {
        this(dialog, null, null, kind);
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        byte kind = this.kind;
        View view = this.view;
        Object dialog = this.dialog;
        Object activity = this.activity;
        if (dialog == null && view == null) {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) activity;
            sheetDialog.getBehavior().setSkipCollapsed(true);
            sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            return;
        }
        switch (kind) {
            case 0:
                TxtReaderActivity activity2 = (TxtReaderActivity) activity;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                float[] spacings = TxtReaderActivity.LINE_SPACINGS;
                View sheetView = bottomSheetDialog.findViewById(2131362520);
                // Without the sheet view, inset padding and expansion are skipped, but system bar
                // styling still runs.
                if (sheetView != null) {
                    sheetView.setBackgroundColor(activity2.getColor(android.R.color.transparent));
                    int bottomInset = SafeWindowInsets.getBottomInset(sheetView);
                    // The inset is added to the existing bottom padding, so running this more than
                    // once would keep growing the padding.
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + bottomInset);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetView);
                    behavior.setSkipCollapsed(true);
                    // The sheet is put into state 3 when the dialog is shown, rather than leaving
                    // its starting state in place.
                    behavior.setState(3);
                }
                Window window = bottomSheetDialog.getWindow();
                if (window != null) {
                    // Light system bar icons are used when the palette is not dark, so the icons
                    // contrast with the sheet.
                    boolean z = !activity2.palette.isDark;
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                    SystemBarsHelper.setLightStatusBars(window, z);
                    SystemBarsHelper.setLightNavigationBars(window, z);
                    return;
                }
                return;
            default:
                AlertDialog dialog2 = (AlertDialog) activity;
                Context context = (Context) dialog;
                TextInputEditText editText = (TextInputEditText) view;
                // Buttons -1 and -2 are the positive and negative buttons; either can be absent,
                // so each is null-checked.
                TextView button = dialog2.getButton(-1);
                if (button != null) {
                    button.setTextColor(context.getColor(2131100905));
                }
                TextView button2 = dialog2.getButton(-2);
                if (button2 != null) {
                    button2.setTextColor(context.getColor(2131100939));
                }
                // Focus goes to the field once the dialog is visible, after the buttons are
                // coloured.
                editText.requestFocus();
                return;
        }
    }
}
