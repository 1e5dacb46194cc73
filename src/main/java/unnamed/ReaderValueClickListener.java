package unnamed;

import android.view.View;

import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.utils.SoftHaptics;

import kotlin.jvm.functions.Function1;

/**
 * The three trailing doubles stand for three settings. A click reports the chosen value and
 * restyles the buttons with it in one slot.
 */
public final class ReaderValueClickListener implements View.OnClickListener {
    public final byte kind;
    public final Function1 activity;
    public final View current;
    public final double finalContentScrim;
    public final ReaderActivity reader;
    public final double x;
    public final double yOffset;
    public final int y;
    public final int z;
    public final int zOffset;

    public ReaderValueClickListener(Function1 function1, double value, ReaderActivity readerActivity, View view, int first, int second, int third, double otherFirst, double otherSecond, byte b) {
        this.kind = b;
        this.activity = function1;
        this.finalContentScrim = value;
        this.reader = readerActivity;
        this.current = view;
        this.y = first;
        this.z = second;
        this.zOffset = third;
        this.x = otherFirst;
        this.yOffset = otherSecond;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Function1 function1 = this.activity;
        // The chosen value replaces the first, second or third of the three values, by kind.
        switch (this.kind) {
            case 0:
                int ignoredDuration = ReaderActivity.NOTICE_DURATION;
                SoftHaptics.pulseViewSoft(v);
                // The value goes to the callback before the buttons are restyled. The restyle call
                // also passes it as the current selection.
                double selected = this.finalContentScrim;
                function1.invoke(Double.valueOf(selected));
                // Kind 0 replaces the first of the three values, kind 1 the second and any other
                // kind the third. The other two stay as they were built.
                this.reader.styleButtons(this.current, this.y, this.z, this.zOffset, selected, selected, this.x, this.yOffset);
                return;
            case 1:
                int unusedDuration = ReaderActivity.NOTICE_DURATION;
                SoftHaptics.pulseViewSoft(v);
                double selectedValue = this.finalContentScrim;
                function1.invoke(Double.valueOf(selectedValue));
                this.reader.styleButtons(this.current, this.y, this.z, this.zOffset, selectedValue, this.x, selectedValue, this.yOffset);
                return;
            default:
                int skippedDuration = ReaderActivity.NOTICE_DURATION;
                SoftHaptics.pulseViewSoft(v);
                double chosen = this.finalContentScrim;
                function1.invoke(Double.valueOf(chosen));
                this.reader.styleButtons(this.current, this.y, this.z, this.zOffset, chosen, this.x, this.yOffset, chosen);
                return;
        }
    }
}
