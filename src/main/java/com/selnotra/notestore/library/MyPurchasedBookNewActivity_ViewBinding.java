package com.selnotra.notestore.library;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.google.android.material.tabs.TabLayout;

public class MyPurchasedBookNewActivity_ViewBinding implements Unbinder {
  private MyPurchasedBookNewActivity target;

  public MyPurchasedBookNewActivity_ViewBinding(MyPurchasedBookNewActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's content view
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public MyPurchasedBookNewActivity_ViewBinding(MyPurchasedBookNewActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.lib_tabs, "field 'libTabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyPurchasedBookNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
