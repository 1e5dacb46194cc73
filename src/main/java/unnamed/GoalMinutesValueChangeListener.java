package unnamed;

import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.GoalMinutesPicker;
import com.selnotra.notestore.GoalMinutesStore;
import com.selnotra.notestore.utils.SoftHaptics;

/**
 * Recomputes the goal in minutes whenever the hours or minutes picker changes, then updates the
 * label and the highlighted preset.
 */
public final class GoalMinutesValueChangeListener implements NumberPicker.OnValueChangeListener {
    // Guards against re-entry while the minutes picker is being rebuilt
    public final boolean[] updating;
    public final NumberPicker hoursPicker;
    public final NumberPicker minutesPicker;
    /**
     * One-element arrays act as shared mutable cells, so the enclosing code sees the chosen total
     * and the re-entry flag.
     */
    public final int[] selectedMinutes;
    public final TextView labelView;
    public final AppCompatActivity activity;
    public final LinearLayout presetRow;
    public final int selectedBackground;
    public final int normalBackground;
    public final int selectedStroke;
    public final int normalStroke;
    public final int selectedTextColor;
    public final int normalTextColor;

    public GoalMinutesValueChangeListener(int selectedBackground, int normalBackground, int selectedStroke, int normalStroke, int selectedTextColor, int normalTextColor, LinearLayout presetRow, NumberPicker hoursPicker, NumberPicker minutesPicker, TextView labelView, AppCompatActivity activity, int[] selectedMinutes, boolean[] updating) {
        this.updating = updating;
        this.hoursPicker = hoursPicker;
        this.minutesPicker = minutesPicker;
        this.selectedMinutes = selectedMinutes;
        this.labelView = labelView;
        this.activity = activity;
        this.presetRow = presetRow;
        this.selectedBackground = selectedBackground;
        this.normalBackground = normalBackground;
        this.selectedStroke = selectedStroke;
        this.normalStroke = normalStroke;
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        boolean[] updating = this.updating;
        // Set while the minutes picker is being rebuilt, so value changes caused by that rebuild
        // are ignored.
        if (updating[0]) {
            return;
        }
        SoftHaptics.tick(numberPicker);
        NumberPicker hoursPicker = this.hoursPicker;
        int hours = hoursPicker.getValue();
        NumberPicker minutesPicker = this.minutesPicker;
        if (numberPicker == hoursPicker) {
            updating[0] = true;
            // The finally block clears the flag even if the rebuild throws, so the listener is
            // never left locked out.
            try {
                GoalMinutesPicker.populateMinutes(minutesPicker, hours, true);
            } finally {
                updating[0] = false;
            }
        }
        String[] displayedValues = minutesPicker.getDisplayedValues();
        // Default 30 minutes applies only when hours are 0 and no minute value can be read; with
        // hours above 0 it drops to 0.
        int minutes = 30;
        if (displayedValues != null && displayedValues.length != 0) {
            // Index clamped into the displayed array so a stale picker value cannot index out of
            // bounds.
            int index = Math.max(0, Math.min(minutesPicker.getValue(), displayedValues.length - 1));
            try {
                minutes = Integer.parseInt(displayedValues[index]);
            } catch (NumberFormatException e) {
                if (hours > 0) {
                    minutes = 0;
                }
            }
        } else if (hours > 0) {
            minutes = 0;
        }
        int hourMinutes = Math.max(0, hours) * 60;
        // Negatives are floored to 0 before adding; 1 hour and 15 minutes gives clamp(75).
        int total = GoalMinutesStore.clampGoalMinutes(Math.max(0, minutes) + hourMinutes);
        int[] selectedMinutes = this.selectedMinutes;
        selectedMinutes[0] = total;
        String label = GoalMinutesStore.formatGoalMinutes(total, activity);
        this.labelView.setText(label);
        // Reads back the stored total, so highlighting uses the same clamped value as the label.
        int current = selectedMinutes[0];
        GoalMinutesPicker.restyleChips(presetRow, current, selectedBackground, this.normalBackground, selectedStroke, normalStroke, selectedTextColor, normalTextColor);
    }
}
