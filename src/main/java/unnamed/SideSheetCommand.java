package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Serves two roles: as an accessibility command it sets the side sheet's state; as a listener
 * event it reports the state with the target's event time.
 */
public final class SideSheetCommand implements ListenerSet.Event, AccessibilityViewCommand {
    public final byte state;
    public final Object target;

    public SideSheetCommand(Object obj, int i2) {
        this.target = obj;
        // The int is narrowed to a byte, so only values from -128 to 127 survive.
        this.state = (byte) i2;
    }

    @Override
    public final boolean a(View view) {
        ((SideSheetBehavior) this.target).f(this.state);
        // Returning true marks the accessibility action as handled.
        return true;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).u((AnalyticsListener.EventTime) this.target, this.state);
    }
}
