package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Dismisses the bottom sheet when its owner is destroyed, so the dialog does not outlive its
 * window.
 */
public final class DialogDismissObserver implements LifecycleEventObserver {
    public final byte kind;
    public final BottomSheetDialog dialog;

    public DialogDismissObserver(BottomSheetDialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        byte kind = this.kind;
        BottomSheetDialog dialog = this.dialog;
        switch (kind) {
            case 0:
                if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            case 1:
                if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            case 2:
                if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                    // Only this kind swallows errors from dismiss, so a failed dismiss during
                    // teardown does not crash.
                    try { dialog.dismiss(); } catch (Exception e) {}
                }
                return;
            default:
                if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
        }
    }
}
