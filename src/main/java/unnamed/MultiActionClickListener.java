package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selnotra.notestore.R;
import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click listener over three captured values; kind picks the action and how the values are cast.
 * Kind 8 confirms a library action sheet, 12 is "Forgot PIN", 13 the PIN keypad's delete key, 27
 * the shelf status picker.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiActionClickListener(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8: {
                // The sheet closes before the confirmed action runs.
                Dialog dialog = (Dialog) second;
                Runnable onConfirm = (Runnable) third;
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                if (onConfirm != null) onConfirm.run();
                return;
            }
            case 12: {
                BottomSheetDialog dlg = (BottomSheetDialog) first;
                Activity activity = (Activity) second;
                ParentalPinUi.Callback cb = (ParentalPinUi.Callback) third;
                SoftHaptics.pulseViewSoft(view);
                ParentalPinUi.dismissSafely(dlg);
                ParentalPinUi.verifyParentalAccess(activity, cb);
                return;
            }
            case 13: {
                StringBuilder pin = (StringBuilder) first;
                Runnable updateDots = (Runnable) second;
                TextView status = (TextView) third;
                SoftHaptics.pulseViewSoft(view);
                if (pin.length() > 0) {
                    pin.deleteCharAt(pin.length() - 1);
                    updateDots.run();
                }
                if (status != null) status.setVisibility(View.INVISIBLE);
                return;
            }
            case 27: {
                ShelfListFragment fragment = (ShelfListFragment) first;
                ShelfStatusStore.Entry entry = (ShelfStatusStore.Entry) second;
                Dialog dialog = (Dialog) third;
                int id = view.getId();
                ShelfStatusStore.Status status = null;
                if (id == R.id.actionMoveWant) status = ShelfStatusStore.Status.WANT;
                else if (id == R.id.actionMoveReading) status = ShelfStatusStore.Status.READING;
                else if (id == R.id.actionMoveFinished) status = ShelfStatusStore.Status.FINISHED;
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                // Cancel, or the status the entry already has, changes nothing.
                if (status == null || status == entry.status || !fragment.isAdded()) return;
                ShelfStatusStore.setStatus(fragment.requireContext(), entry.bookId, status,
                        entry.title, entry.cover, entry.author);
                fragment.loadEntries(true);
                fragment.refreshTabCounts();
                return;
            }
            default:
                return;
        }
    }
}
