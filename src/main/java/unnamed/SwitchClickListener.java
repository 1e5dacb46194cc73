package unnamed;

import android.view.View;

import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.studio.author.StudioEditBookActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Set;

/**
 * Forwards a click on a row or label to its switch, so tapping the surrounding view acts as
 * tapping the switch.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final byte mode;
    public final SwitchMaterial switchView;

    @Override
    public final void onClick(View view) {
        byte b = this.mode;
        SwitchMaterial switchMaterial = this.switchView;
        switch (b) {
            case 0:
                int i = SettingActivity.INITIAL_STATE;
                // performClick goes through the switch's own click handling, so its listeners fire
                // as if the switch were tapped directly.
                switchMaterial.performClick();
                return;
            case 1:
                int i2 = SettingActivity.INITIAL_STATE;
                try {
                    // Any exception from the switch's click handling is swallowed here, so a
                    // failing listener leaves the tap with no visible effect.
                    switchMaterial.performClick();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 2:
                int i3 = SettingActivity.INITIAL_STATE;
                switchMaterial.performClick();
                return;
            case 3:
                int i4 = SettingActivity.INITIAL_STATE;
                switchMaterial.performClick();
                return;
            default:
                Set set = StudioEditBookActivity.REQUIRED_CATEGORY_IDS;
                // toggle flips the checked state without a click event, unlike the performClick
                // branches above.
                switchMaterial.toggle();
                return;
        }
    }

    public SwitchClickListener(SwitchMaterial switchMaterial, byte b) {
        this.mode = b;
        this.switchView = switchMaterial;
    }
}
