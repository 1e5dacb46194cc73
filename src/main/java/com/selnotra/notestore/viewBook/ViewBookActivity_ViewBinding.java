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
 * Binds ViewBookActivity's list, message, empty-state and loading views by id.
 */
public class ViewBookActivity_ViewBinding implements Unbinder {
  private ViewBookActivity target;

  public ViewBookActivity_ViewBinding(ViewBookActivity target) {
    // The lookups search the decor view, so setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  public ViewBookActivity_ViewBinding(ViewBookActivity target, View source) {
    this.target = target;

    // Each required lookup throws on a missing id or a view of another class.
    target.viewBook = Utils.findRequiredViewAsType(source, R.id.view_book, "field 'viewBook'", ShimmerRecyclerView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ViewBookActivity target = this.target;
    // Guards against unbinding twice; the reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views here makes every field null for any code that runs after unbind.
    target.viewBook = null;
    target.tvMsg = null;
    target.llNoData = null;
    target.loaddatagif = null;
  }
}
