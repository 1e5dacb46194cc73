package unnamed;

import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * One runnable serves several settings actions, chosen by kind; values above 2 all open the folder
 * picker.
 */
public final class SettingActionRunnable implements Runnable {
    public final byte kind;
    public final SettingActivity activity;

    public SettingActionRunnable(SettingActivity settingActivity, byte b) {
        this.kind = b;
        this.activity = settingActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = SettingActivity.INITIAL_STATE;
                SettingActivity settingActivity = this.activity;
                settingActivity.updateLanguageLabel();
                return;
            case 1:
                int i2 = SettingActivity.INITIAL_STATE;
                SettingActivity settingActivity2 = this.activity;
                // Posted work may run after the activity starts closing; showing a sheet then
                // would act on a dead window.
                if (settingActivity2.isFinishing() || settingActivity2.isDestroyed()) {
                    return;
                }
                // Confirming the sheet runs kind 3, which falls to the default branch and opens
                // the folder picker.
                settingActivity2.showConfirmSheet(LocaleHelper.getString(2131954141), LocaleHelper.getString(2131954140), LocaleHelper.getString(2131954139), null, false, new SettingActionRunnable(settingActivity2, (byte) 3), null);
                return;
            case 2:
                int i3 = SettingActivity.INITIAL_STATE;
                SettingActivity settingActivity3 = this.activity;
                if (settingActivity3.isFinishing() || settingActivity3.isDestroyed()) {
                    return;
                }
                settingActivity3.refreshScreen();
                return;
            default:
                int i4 = SettingActivity.INITIAL_STATE;
                this.activity.openFolderPicker();
                return;
        }
    }
}
