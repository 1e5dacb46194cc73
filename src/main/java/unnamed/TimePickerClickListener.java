package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Iterator;

/**
 * For kind 0, every registered listener runs before the picker is dismissed. Any other kind swaps
 * the input mode.
 */
public final class TimePickerClickListener implements View.OnClickListener {
    public final byte kind;
    public final MaterialTimePicker picker;

    public TimePickerClickListener(MaterialTimePicker materialTimePicker, byte b) {
        this.kind = b;
        this.picker = materialTimePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.kind;
        MaterialTimePicker materialTimePicker = this.picker;
        switch (b) {
            case 0:
                Iterator it = materialTimePicker.r.iterator();
                while (it.hasNext()) {
                    ((View.OnClickListener) it.next()).onClick(view);
                }
                // The picker is dismissed only after the listener loop, so listeners still see it
                // open.
                materialTimePicker.m(false, false);
                break;
            default:
                // K toggles between 0 and 1. Any other value becomes 0.
                materialTimePicker.K = materialTimePicker.K == 0 ? 1 : 0;
                materialTimePicker.s(materialTimePicker.H);
                break;
        }
    }
}
