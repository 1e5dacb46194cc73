package unnamed;

import android.widget.CompoundButton;

import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.utils.ParentalPinStore;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ParentalPinToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;
    public final SwitchMaterial switchView;
    public final byte mode;

    public ParentalPinToggleListener(SettingActivity settingActivity, SwitchMaterial switchMaterial, byte b) {
        this.mode = b;
        this.activity = settingActivity;
        this.switchView = switchMaterial;
    }

    /**
     * Both modes behave identically.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SwitchMaterial switchView = this.switchView;
        SettingActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Acts only when the switch disagrees with the stored state, so the programmatic
                // revert below does not trigger another dialog.
                if (z != ParentalPinStore.isPinEnabled(activity)) {
                    // Revert the switch without firing this listener, then ask through the PIN dialog.
                    if (z) {
                        // The listener is removed before setChecked so the revert does not
                        // re-enter this method; bindSwitchListener then rebinds it.
                        switchView.setOnCheckedChangeListener(null);
                        switchView.setChecked(false);
                        activity.bindSwitchListener(switchView);
                        // The stored state changes only through the dialog result, not through the
                        // switch itself.
                        ParentalPinUi.showCreatePin(activity, new ParentalPinResultCallback(activity));
                    } else {
                        switchView.setOnCheckedChangeListener(null);
                        switchView.setChecked(true);
                        activity.bindSwitchListener(switchView);
                        ParentalPinUi.showDisablePin(activity, new ParentalPinResultCallback(activity));
                    }
                }
                break;
            }
            default: {
                if (z != ParentalPinStore.isPinEnabled(activity)) {
                    if (z) {
                        switchView.setOnCheckedChangeListener(null);
                        switchView.setChecked(false);
                        activity.bindSwitchListener(switchView);
                        ParentalPinUi.showCreatePin(activity, new ParentalPinResultCallback(activity));
                    } else {
                        switchView.setOnCheckedChangeListener(null);
                        switchView.setChecked(true);
                        activity.bindSwitchListener(switchView);
                        ParentalPinUi.showDisablePin(activity, new ParentalPinResultCallback(activity));
                    }
                }
                break;
            }
        }
    }
}
