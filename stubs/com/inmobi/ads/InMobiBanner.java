// Stands in for the InMobi SDK (com.inmobi.ads, not served here): the banner view; it stays empty, since no ad network is reached.
package com.inmobi.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InMobiBanner extends FrameLayout {
    public InMobiBanner(Context context) {
        super(context);
    }

    public InMobiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing loads: there is no ad network here. */
    public void load() {}

    public void destroy() {}
}
