package unnamed;

import android.widget.CompoundButton;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.utils.SharedPrefUtils;

/**
 * Settings switch listener for theme mode, where the stored "theme_mode" values are 0 for follow
 * system, 1 for light and 2 for dark. Variant 0 handles the dark switch, and every other variant
 * handles the follow-system switch.
 */
public final class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final byte variant;
    public final SettingActivity activity;

    public ThemeSwitchListener(SettingActivity settingActivity, byte b) {
        this.variant = b;
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        byte b = this.variant;
        int i = 2;
        SettingActivity settingActivity = this.activity;
        switch (b) {
            case 0:
                int i2 = SettingActivity.INITIAL_STATE;
                // Ignores changes made while switches are being set in code, which prevents write
                // loops.
                if (!settingActivity.updatingSwitches) {
                    boolean isDarkMode = BookBoard.isDarkMode();
                    if (isDarkMode != z) {
                        if (!z) {
                            i = 1;
                        }
                        SharedPrefUtils.getPrefs(BookBoard.appContext, "theme").edit().putInt("theme_mode", i).apply();
                        // Passes the dark state read before the preference was written.
                        settingActivity.applyReaderTheme(isDarkMode);
                        return;
                    }
                    return;
                }
                return;
            default:
                int i3 = SettingActivity.INITIAL_STATE;
                // Acts only when the checked state differs from whether mode 0 is stored.
                // Unchecking keeps the theme currently shown, as 1 or 2.
                if (!settingActivity.updatingSwitches && (BookBoard.getThemeMode() == 0) != z) {
                    boolean isDarkMode2 = BookBoard.isDarkMode();
                    if (z) {
                        i = 0;
                    } else if (!isDarkMode2) {
                        i = 1;
                    }
                    SharedPrefUtils.getPrefs(BookBoard.appContext, "theme").edit().putInt("theme_mode", i).apply();
                    settingActivity.applyReaderTheme(isDarkMode2);
                    return;
                }
                return;
        }
    }
}
