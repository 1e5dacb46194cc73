package com.selnotra.bookboard;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    @Override
    public final boolean isViewFromObject(View view, Object p2) {
        // A page matches its key only when the key is that very view object.
        return view == p2;
    }

    @Override
    public final void destroyItem(ViewGroup view, int index, Object viewObject) {
        // The key is cast to View, so every key passed in must be the page view itself.
        view.removeView((View) viewObject);
        throw null;
    }
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
       throw null;
    }

    @Override
    public final void notifyDataSetChanged() {
        throw null;
    }

}
