package com.selnotra.notestore.viewBook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.selnotra.views.shimmer.ShimmerRecyclerView;

/**
 * Binds CategoryBooksActivity's views, including the subcategory list and its container, and
 * releases them on unbind.
 */
public class CategoryBooksActivity_ViewBinding implements Unbinder {
  private CategoryBooksActivity target;

  public CategoryBooksActivity_ViewBinding(CategoryBooksActivity target) {
    // The decor view is only complete after the layout is set, so bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryBooksActivity_ViewBinding(CategoryBooksActivity target, View source) {
    this.target = target;

    // A required lookup: an absent id or a view of another class throws at bind time, not at first
    // use.
    target.viewBook = Utils.findRequiredViewAsType(source, R.id.view_book, "field 'viewBook'", ShimmerRecyclerView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llSubcategory = Utils.findRequiredViewAsType(source, R.id.llSubcategory, "field 'llSubcategory'", LinearLayout.class);
    target.loaddatagif = Utils.findRequiredViewAsType(source, R.id.loaddatagif, "field 'loaddatagif'", RelativeLayout.class);
    // subcatlist is a plain RecyclerView, unlike viewBook, so the layout must declare it with that
    // class or a subclass.
    target.subcatlist = Utils.findRequiredViewAsType(source, R.id.subcatlist, "field 'subcatlist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryBooksActivity target = this.target;
    // Unbinding twice throws; callers should unbind once, when the views are done with.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be freed while the activity lives on; code using them
    // afterwards gets nulls.
    target.viewBook = null;
    target.tvMsg = null;
    target.llNoData = null;
    target.llSubcategory = null;
    target.loaddatagif = null;
    target.subcatlist = null;
  }
}
