package com.selnotra.notestore.Chapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.selnotra.views.shimmer.ShimmerRecyclerView;

/**
 * Holds the chapter list's views for the activity's lifetime; one unbind per instance.
 */
public class ChaptersList_ViewBinding implements Unbinder {
    private ChaptersList target;

    public ChaptersList_ViewBinding(ChaptersList target) {
        // Uses the decor view, so the layout must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    public ChaptersList_ViewBinding(ChaptersList target, View source) {
        this.target = target;

        // Required lookups: a missing id or wrong widget type fails here, not later on first use.
        target.viewBook = Utils.findRequiredViewAsType(source, R.id.view_book, "field 'viewBook'", ShimmerRecyclerView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChaptersList target = this.target;
        // Repeated unbind is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewBook = null;
        target.tvMsg = null;
        target.llNoData = null;
        target.loaddatagif = null;
    }
}
