/*
 * A RecyclerView subclass that adds no behaviour of its own. Each of the three standard view
 * constructors passes its arguments unchanged to RecyclerView, so the view can be inflated from
 * layout XML with or without a style.
 */
package com.selnotra.notestore.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The horizontal rail of books on the device tab. */
public class MarqueeRecyclerView extends RecyclerView {

    public MarqueeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MarqueeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
