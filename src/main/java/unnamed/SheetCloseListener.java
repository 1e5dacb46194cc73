package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Handles the buttons on a bottom sheet, with the action chosen by kind. Every branch dismisses
 * the sheet before opening whatever comes next.
 */
public final class SheetCloseListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final ReaderActivity activity;
    public final byte kind;

    public SheetCloseListener(byte kind, ReaderActivity activity, BottomSheetDialog bottomSheetDialog) {
        this.kind = kind;
        this.dialog = bottomSheetDialog;
        this.activity = activity;
    }

    public final void onClick(View view) {
        byte kind = this.kind;
        ReaderActivity activity = this.activity;
        AppCompatDialog appCompatDialog = this.dialog;
        switch (kind) {
            case 0: {
                int noticeDuration = ReaderActivity.NOTICE_DURATION;
                appCompatDialog.dismiss();
                activity.showSearchPanel();
                return;
            }
            case 1: {
                int noticeDuration = ReaderActivity.NOTICE_DURATION;
                appCompatDialog.dismiss();
                // Kinds 1 to 3 pass their own number to showNavigatePanel.
                activity.showNavigatePanel(1);
                return;
            }
            case 2: {
                int noticeDuration = ReaderActivity.NOTICE_DURATION;
                appCompatDialog.dismiss();
                activity.showNavigatePanel(2);
                return;
            }
            case 3: {
                int noticeDuration = ReaderActivity.NOTICE_DURATION;
                appCompatDialog.dismiss();
                activity.showNavigatePanel(3);
                return;
            }
            case 4: {
                int noticeDuration = ReaderActivity.NOTICE_DURATION;
                appCompatDialog.dismiss();
                activity.showDisplaySheet();
                return;
            }
            case 5: {
                int noticeDuration = ReaderActivity.NOTICE_DURATION;
                // Only kind 5 pulses. It does so before dismissing, while the clicked view is
                // still on the showing sheet.
                SoftHaptics.pulseViewStrong(view);
                appCompatDialog.dismiss();
                activity.refreshListenState();
                return;
            }
            // Any kind outside 0 to 5 reports a translation problem.
            default: {
                int noticeDuration = ReaderActivity.NOTICE_DURATION;
                appCompatDialog.dismiss();
                activity.reportTranslationProblem();
                return;
            }
        }
    }
}
