package unnamed;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Iterator;

public final class DatePickerClickListener implements View.OnClickListener {
    public final byte kind;
    public final MaterialDatePicker datePicker;

    public DatePickerClickListener(MaterialDatePicker picker, byte kind) {
        this.kind = kind;
        this.datePicker = picker;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 is the positive button, kind 1 the negative one, and any other kind the
        // input-mode toggle.
        switch (kind) {
            case 0: {
                MaterialDatePicker datePicker = this.datePicker;
                // Every registered positive listener gets the current selection before the dialog
                // closes.
                Iterator it = datePicker.q.iterator();
                while (it.hasNext()) {
                    ((MaterialPickerOnPositiveButtonClickListener) it.next())
                            .a(datePicker.s().c2());
                }
                // Dismissing happens only after all listeners have run.
                datePicker.m(false, false);
                break;
            }
            case 1: {
                MaterialDatePicker datePicker = this.datePicker;
                Iterator it = datePicker.r.iterator();
                while (it.hasNext()) {
                    ((View.OnClickListener) it.next()).onClick(view);
                }
                datePicker.m(false, false);
                break;
            }
            default: {
                MaterialDatePicker datePicker = this.datePicker;
                // The confirm button's enabled state is refreshed from the current selector before
                // the mode switches.
                datePicker.Q.setEnabled(datePicker.s().P1());
                datePicker.O.toggle();
                int i = 0;
                // D flips between 1 and 0. Any value other than 1 becomes 1.
                if (datePicker.D != 1) {
                    i = 1;
                }
                datePicker.D = i;
                // Content description and tooltip follow the new input mode.
                View toggleView = datePicker.O;
                String string = i == 1
                        ? toggleView.getContext().getString(2131953368)
                        : toggleView.getContext().getString(2131953371);
                toggleView.setContentDescription(string);
                View tooltipView = datePicker.O;
                String string2 = datePicker.D == 1
                        ? tooltipView.getContext().getString(2131953369)
                        : tooltipView.getContext().getString(2131953372);
                TooltipCompat.setTooltipText(datePicker.O, string2);
                // Called after D, the toggle and its descriptions are updated, so the refresh sees
                // the new mode.
                datePicker.v();
                break;
            }
        }
    }
}
