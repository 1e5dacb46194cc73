package unnamed;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.utils.ChangePinClickListener;
import com.selnotra.notestore.utils.ParentalPinStore;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsClickListener implements View.OnClickListener {
    public final byte kind;
    public final SettingActivity activity;
    public final SwitchMaterial toggle;

    public SettingsClickListener(SettingActivity settingActivity, SwitchMaterial switchMaterial, byte kind) {
        this.kind = kind;
        this.activity = settingActivity;
        this.toggle = switchMaterial;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SettingActivity settingActivity = this.activity;
                SwitchMaterial switchMaterial = this.toggle;
                int i = SettingActivity.INITIAL_STATE;
                SoftHaptics.tap(view);
                // With a parental PIN on, the switch is not toggled; the PIN management sheet
                // opens instead.
                if (ParentalPinStore.isPinEnabled(settingActivity)) {
                    SettingActivityCallback callback = new SettingActivityCallback(settingActivity);
                    // If the sheet cannot be shown, the click does nothing at all.
                    if (ParentalPinUi.isActivityAlive(settingActivity)) {
                        try {
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(settingActivity, R.style.UiTheme_BottomSheet);
                            bottomSheetDialog.setOnShowListener(new DialogShowListener(bottomSheetDialog, (byte) 11));
                            View content = LayoutInflater.from(settingActivity).inflate(R.layout.dialog_parental_pin_manage, null, false);
                            bottomSheetDialog.setContentView(content);
                            content.findViewById(R.id.btn_change_pin).setOnClickListener(new ChangePinClickListener(bottomSheetDialog, settingActivity, callback));
                            content.findViewById(R.id.btn_disable_pin).setOnClickListener(new PinSheetClickListener(bottomSheetDialog, settingActivity, callback));
                            View findViewById = content.findViewById(R.id.btn_forgot_pin);
                            if (findViewById != null) {
                                // The forgot-PIN button is optional in the layout, so it is wired
                                // only when present.
                                findViewById.setOnClickListener(new PinSheetClickListener(settingActivity, bottomSheetDialog, callback));
                            }
                            content.findViewById(R.id.btn_close).setOnClickListener(new SheetDismissListener(bottomSheetDialog, (byte) 18));
                            bottomSheetDialog.show();
                        } catch (Throwable unused) {
                        }
                    }
                } else if (switchMaterial != null) {
                    switchMaterial.performClick();
                }
                return;
            default:
                SettingActivity settingActivity2 = this.activity;
                SwitchMaterial switchMaterial2 = this.toggle;
                int i2 = SettingActivity.INITIAL_STATE;
                // The stored preference follows the switch's current checked state after the
                // click.
                if (switchMaterial2.isChecked()) {
                    SharedPreferences.Editor edit = settingActivity2.prefs.edit();
                    edit.putBoolean("isLibraryOnOpen", true);
                    edit.apply();
                } else {
                    SharedPreferences.Editor edit2 = settingActivity2.prefs.edit();
                    edit2.putBoolean("isLibraryOnOpen", false);
                    edit2.apply();
                    switchMaterial2.setChecked(false);
                }
                return;
        }
    }
}
