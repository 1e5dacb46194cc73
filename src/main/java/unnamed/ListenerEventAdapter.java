package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.android.material.search.SearchView;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.input.ObservableInputStream;

/**
 * One adapter used for three callbacks; target holds a byte array, margin layout parameters or an
 * event time, depending on the interface called.
 */
public final class ListenerEventAdapter implements ListenerSet.Event, IOConsumer, OnApplyWindowInsetsListener {
    public final Object target;
    public final int first;
    public final int second;

    public ListenerEventAdapter(int i, int i2, Object eventOrObserver) {
        this.target = eventOrObserver;
        this.first = i;
        this.second = i2;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object listener) {
        byte[] bArr = (byte[]) this.target;
        ObservableInputStream.Observer observer = (ObservableInputStream.Observer) listener;
        int i = ObservableInputStream.c;
        // Passes first, the array, then second, in that order, to the observer.
        observer.c(this.first, bArr, this.second);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.target;
        int i = SearchView.G;
        // Adds the inset sides to the base margins stored at construction, so applying the insets
        // again does not stack them.
        Insets insets = windowInsets.e(647);
        // For example, a base of 16 with a left inset of 24 gives a left margin of 40.
        marginLayoutParams.leftMargin = this.first + insets.left;
        marginLayoutParams.rightMargin = this.second + insets.right;
        return windowInsets;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.second;
        ((AnalyticsListener) obj).t((AnalyticsListener.EventTime) this.target, this.first, i);
    }
}
