package com.selnotra.notestore.viewBook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.selnotra.views.shimmer.ShimmerRecyclerView;

/**
 * Binds ViewBookActivityHome's list, message, empty-state and loading views; it has no subcategory
 * views.
 */
public class ViewBookActivityHome_ViewBinding implements Unbinder {
  private ViewBookActivityHome target;

  public ViewBookActivityHome_ViewBinding(ViewBookActivityHome target) {
    // The window's decor view serves as the root; call after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public ViewBookActivityHome_ViewBinding(ViewBookActivityHome target, View source) {
    this.target = target;

    // Throws if view_book is missing or not a ShimmerRecyclerView; the quoted text names the field
    // in the error.
    target.viewBook = Utils.findRequiredViewAsType(source, R.id.view_book, "field 'viewBook'", ShimmerRecyclerView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ViewBookActivityHome target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are null after this, so later use fails.
    target.viewBook = null;
    target.tvMsg = null;
    target.llNoData = null;
    target.loaddatagif = null;
  }
}
