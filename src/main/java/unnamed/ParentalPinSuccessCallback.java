package unnamed;

import android.app.Activity;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.ParentalPinUi;

/**
 * Every mode shows a toast then calls the wrapped callback; only the message and the signed-in
 * hint differ.
 */
public final class ParentalPinSuccessCallback implements ParentalPinUi.Callback {

    public final byte mode;
    public final Activity activity;
    public final ParentalPinUi.Callback callback;

    public ParentalPinSuccessCallback(Activity activity, ParentalPinUi.Callback callback, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        byte b = this.mode;
        ParentalPinUi.Callback callback = this.callback;
        Activity activity = this.activity;
        switch (b) {
            case 0:
                ParentalPinUi.showToast(R.string.parental_pin_removed, activity);
                callback.onSuccess();
                return;
            case 1:
                ParentalPinUi.showToast(R.string.parental_pin_removed, activity);
                callback.onSuccess();
                return;
            case 2:
                // Users not signed in get an extra hint before the removal toast.
                if (!BookBoard.isSignedIn()) {
                    ParentalPinUi.showToast(R.string.parental_pin_reset_sync_hint, activity);
                }
                ParentalPinUi.showToast(R.string.parental_pin_created, activity);
                callback.onSuccess();
                return;
            case 3:
                ParentalPinUi.showToast(R.string.parental_pin_removed, activity);
                callback.onSuccess();
                return;
            // Modes 3 and up behave the same as mode 0.
            default:
                ParentalPinUi.showToast(R.string.parental_pin_removed, activity);
                callback.onSuccess();
                return;
        }
    }


}
