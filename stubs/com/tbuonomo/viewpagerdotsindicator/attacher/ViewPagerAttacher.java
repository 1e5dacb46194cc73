// Stand-in for com.tbuonomo.viewpagerdotsindicator.attacher.ViewPagerAttacher (dotsindicator 5.x).
// The served dotsindicator 4.2 lacks this class, and 5.1.0 cannot be resolved here (its POM imports
// a compose BOM the registry does not serve). setup() hands the pager to the 4.2 indicator.
package com.tbuonomo.viewpagerdotsindicator.attacher;

import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

public final class ViewPagerAttacher {
    public final void setup(BaseDotsIndicator dotsIndicator, ViewPager attachable) {
        dotsIndicator.setViewPager(attachable);
    }
}
