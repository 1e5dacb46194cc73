/*
 * PIN callback for Settings that refreshes the parental PIN display on success.
 */
package unnamed;

import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.utils.ParentalPinUi;

/** After the PIN was created or removed, Settings shows the stored state again. */
public final class ParentalPinResultCallback implements ParentalPinUi.Callback {
    public final SettingActivity activity;

    public ParentalPinResultCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        // The refresh is skipped when the activity is no longer alive, because its views would be
        // gone.
        if (ParentalPinUi.isActivityAlive(activity)) {
            activity.refreshParentalPin();
        }
    }
}
