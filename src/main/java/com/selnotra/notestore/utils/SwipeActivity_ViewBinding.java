package com.selnotra.notestore.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * Binds SwipeActivity's view fields to views found under a root view, and clears them again on
 * unbind.
 */
public class SwipeActivity_ViewBinding implements Unbinder {
  private SwipeActivity target;

  public SwipeActivity_ViewBinding(SwipeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SwipeActivity_ViewBinding(SwipeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name appears in that error.
    target.mTvSwipeSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'mTvSwipeSkip'", TextView.class);
    target.mTvSwipeNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'mTvSwipeNext'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.wormDotsIndicator = Utils.findRequiredViewAsType(source, R.id.worm_dots_indicator, "field 'wormDotsIndicator'", WormDotsIndicator.class);
  }

  @Override
  public void unbind() {
    SwipeActivity target = this.target;
    // A second unbind call is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields so a repeated call fails at the check above.
    this.target = null;

    target.mTvSwipeSkip = null;
    target.mTvSwipeNext = null;
    target.viewPager = null;
    target.wormDotsIndicator = null;
  }
}
