package unnamed;

import com.selnotra.notestore.studio.cover.CoverStudioActivity;
import com.selnotra.notestore.studio.write.CoverDesign;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class CoverToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final CoverStudioActivity activity;

    public CoverToggleListener(final CoverStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonChecked(final MaterialButtonToggleGroup group, final int checkedId, final boolean isChecked) {
        if (isChecked) {
            final CoverStudioActivity activity = this.activity;
            CoverDesign design = activity.buildConfig;
            String title_display = "title";
            // Button 28930 selects "full", any other button "title".
            if (checkedId == 28930) {
                title_display = "full";
            }
            // Copies the design with only the title display replaced, then schedules a redraw
            // after 60 ms.
            activity.buildConfig = CoverDesign.copyWithDefaults(design, null, 0, null, null, title_display, null, null, null, null, null, null, 4079);
            this.activity.scheduleRefresh(60L, true);
        } else {
            final int stableFlags = CoverStudioActivity.ZERO_VALUE;
        }
    }
}
