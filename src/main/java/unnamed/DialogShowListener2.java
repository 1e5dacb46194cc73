package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.notepad.NoteEditorActivity;
import com.selnotra.notestore.onboarding.WelcomeDialog;
import com.selnotra.notestore.reader.ReaderPanelStyle;
import com.selnotra.notestore.seller.EditProfileSellerActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * One show listener shared by several dialogs; mode picks the behaviour and fixes how target and
 * argument are cast, so a constructor's mode must match the types it stores.
 */
public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final byte mode;

    public DialogShowListener2(BookChapterDialog dialog, Window window, ReaderPanelStyle.Palette palette) {
        this.mode = 0;
        this.target = window;
        this.argument = palette;
    }

    /**
     * Modes 1 to 4 and the default each expect a particular target/argument pair; a wrong pairing
     * fails with ClassCastException when the dialog shows.
     */
    public DialogShowListener2(Object obj, KeyEvent.Callback callback, byte mode) {
        this.mode = mode;
        this.target = obj;
        this.argument = callback;
    }

    public final Object target;
    public final Object argument;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        byte which = mode;
        Object object = this.target;
        Object obj = this.argument;
        switch (which) {
            case 0:
                BookChapterDialog.applyWindowPalette((Window) object, (ReaderPanelStyle.Palette) obj);
                return;
            // Mode 1: target is a BottomSheetDialog, argument the activity. Any failure while
            // sizing the sheet is swallowed so showing the dialog never crashes.
            case 1: {
                BottomSheetDialog dialog = (BottomSheetDialog) object;
                AppCompatActivity activity = (AppCompatActivity) obj;
                try {
                    View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                        if (layoutParams != null) {
                            // -2 is WRAP_CONTENT, letting the sheet shrink to its content.
                            layoutParams.height = -2;
                        }
                    }
                    int sheetHeight = WelcomeDialog.INSTANCE.computeDialogHeight(activity);
                    dialog.getBehavior().setMaxHeight(sheetHeight);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            // Mode 2: target is an AlertDialog, argument the seller profile activity; buttons
            // exist only after show, hence the null checks.
            case 2: {
                AlertDialog dialog = (AlertDialog) object;
                EditProfileSellerActivity activity = (EditProfileSellerActivity) obj;
                int i = EditProfileSellerActivity.stable;
                TextView positiveButton = dialog.getButton(-1);
                if (positiveButton != null) {
                    positiveButton.setTextColor(activity.getColor(R.color.aquamarine_vibrant));
                }
                TextView negativeButton = dialog.getButton(-2);
                if (negativeButton != null) {
                    negativeButton.setTextColor(activity.getColor(R.color.twilight_lavender));
                    return;
                }
                return;
            }
            // Mode 3: expands the sheet and focuses the colour name field.
            case 3: {
                BottomSheetDialog dialog = (BottomSheetDialog) object;
                EditText etColorName = (EditText) obj;
                int i = NoteEditorActivity.DEFAULT_INDEX;
                View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    // 3 is STATE_EXPANDED.
                    behavior.setState(3);
                }
                etColorName.requestFocus();
                return;
            }
            // Mode 4: unlike mode 2 the target is the activity and the argument the dialog, and
            // the positive button is not null-checked.
            case 4: {
                SettingActivity activity = (SettingActivity) object;
                AlertDialog dialog = (AlertDialog) obj;
                int i = SettingActivity.INITIAL_STATE;
                dialog.getButton(-1).setTextColor(activity.getColor(R.color.mirage_ebony));
                return;
            }
            // Any other mode: target is the activity, argument the sheet. Nothing happens if the
            // sheet view is missing.
            default: {
                BaseActivity activity = (BaseActivity) object;
                BottomSheetDialog dialog = (BottomSheetDialog) obj;
                View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    bottomSheet.setBackgroundColor(activity.getColor(R.color.rich_black));
                    ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = -2;
                        bottomSheet.setLayoutParams(layoutParams);
                    }
                    // Limit the sheet to 86% of the screen height
                    int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.86f);
                    final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setFitToContents(true);
                    behavior.setSkipCollapsed(true);
                    behavior.setMaxHeight(height);
                    behavior.setState(3);
                    return;
                }
                return;
            }
        }
    }
}
