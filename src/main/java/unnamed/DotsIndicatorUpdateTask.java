package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs an indicator update on demand; only kind 1 rebuilds the dots, and every other kind calls
 * e().
 */
public final class DotsIndicatorUpdateTask implements Runnable {

    public final BaseDotsIndicator indicator;

    public DotsIndicatorUpdateTask(BaseDotsIndicator baseDotsIndicator, byte b) {
        this.kind = b;
        this.indicator = baseDotsIndicator;
    }

    public final byte kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int indicatorFlag = BaseDotsIndicator.h;
                this.indicator.e();
                return;
            case 1:
                final BaseDotsIndicator view = this.indicator;
                ArrayList dots = view.a;
                // Add or remove dots until their number matches the pager's page count
                if (dots.size() < view.g.getCount()) {
                    int i = 0;
                    // Adds dots one at a time until their count matches the pager; the loop index
                    // is passed to a(i).
                    for (int missing = view.g.getCount() - dots.size(); i < missing; i++) {
                        view.a(i);
                    }
                } else if (dots.size() > view.g.getCount()) {
                    int size = dots.size();
                    int i3 = 0;
                    // Removes the surplus dots one by one when the pager has shrunk.
                    for (int excess = size - view.g.getCount(); i3 < excess; i3++) {
                        view.g();
                    }
                }
                view.f();
                Iterator it = dots.iterator();
                while (it.hasNext()) {
                    View dotView = (ImageView) it.next();
                    // Every dot gets the same width, truncated from the float value d.
                    int width = (int) view.d;
                    dotView.getLayoutParams().width = width;
                    dotView.requestLayout();
                }
                // An empty pager gets no page listener and no starting offset.
                if (view.g.isNotEmpty()) {
                    view.g.d();
                    OnPageChangeListenerHelper listenerHelper = view.b();
                    view.g.c(listenerHelper);
                    // The offset starts at 0 on the current page so the selection shows without
                    // waiting for a scroll.
                    listenerHelper.b(0.0f, view.g.a());
                }
                return;
            case 2:
                int indicatorFlag2 = BaseDotsIndicator.h;
                this.indicator.e();
                return;
            default:
                this.indicator.e();
                return;
        }
    }
}
