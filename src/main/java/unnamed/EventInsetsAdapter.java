package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.selnotra.notestore.utils.SafeWindowInsets;

/**
 * Serves two roles chosen by the caller. As a ListenerSet event it forwards one boolean to an
 * AnalyticsListener callback picked by the kind byte. As an insets listener it reports edges to a
 * SafeWindowInsets.ApplyListener. The target is cast to whichever type the role needs, so it must
 * match the role in use.
 */
public final class EventInsetsAdapter implements ListenerSet.Event, OnApplyWindowInsetsListener {
    public final byte field;
    public final Object target;
    public final boolean flag;

    public EventInsetsAdapter(byte b, Object obj, boolean z) {
        this.field = b;
        this.target = obj;
        this.flag = z;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        byte kind = this.field;
        boolean value = this.flag;
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Kinds 0, 1 and 2 each select a callback. Any other value falls through to onSkipSilenceEnabledChanged, so an
        // unknown kind still delivers the event.
        switch (kind) {
            case (byte) 0:
                analyticsListener.getClass();
                analyticsListener.onIsLoadingChanged(eventTime, value);
                return;
            case 1:
                analyticsListener.onIsPlayingChanged(eventTime, value);
                return;
            case 2:
                analyticsListener.onShuffleModeChanged(eventTime, value);
                return;
            default:
                analyticsListener.onSkipSilenceEnabledChanged(eventTime, value);
                return;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        SafeWindowInsets.ApplyListener applyListener = (SafeWindowInsets.ApplyListener) this.target;
        try {
            // The top edge takes the larger of the two top values. For example, 0 from one and 24
            // from the other gives 24.
            Insets topInsets = windowInsetsCompat.getInsetsIgnoringVisibility(133);
            Insets imeInsets = windowInsetsCompat.getInsets(8);
            Insets barInsets = windowInsetsCompat.getInsets(199);
            int max = Math.max(topInsets.top, barInsets.top);
            int tappableBottom = 0;
            int navigationBottom = 0;
            // Each bottom lookup is guarded on its own so that a failure leaves that value at 0
            // and the other value still counts.
            try {
                navigationBottom = Math.max(0, windowInsetsCompat.getInsets(2).bottom);
            } catch (Throwable unused) {
            }
            try {
                tappableBottom = Math.max(0, windowInsetsCompat.getInsets(64).bottom);
            } catch (Throwable unused2) {
            }
            int systemBottom = Math.max(navigationBottom, tappableBottom);
            // The content bottom is whichever is larger, the system bars or the keyboard. With a
            // 48 px bar and an 800 px keyboard it is 800. With the keyboard hidden it is 48.
            int max2 = Math.max(systemBottom, imeInsets.bottom);
            applyListener.applyWindowInsets(new SafeWindowInsets.Edges(barInsets.left, max, barInsets.right, max2, max, systemBottom, imeInsets.bottom));
        } catch (Throwable unused3) {
        }
        // When flag is set, the listener returns the constant WindowInsetsCompat.CONSUMED rather than the
        // insets it received.
        return this.flag ? WindowInsetsCompat.CONSUMED : windowInsetsCompat;
    }
}
