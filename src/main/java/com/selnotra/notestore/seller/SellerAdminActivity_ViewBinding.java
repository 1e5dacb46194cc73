package com.selnotra.notestore.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.google.android.material.navigation.NavigationView;

public class SellerAdminActivity_ViewBinding implements Unbinder {
  private SellerAdminActivity target;

  public SellerAdminActivity_ViewBinding(SellerAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required. A layout variant without drawer_layout or nav_view makes construction
   * throw; the field is never left null.
   */
  public SellerAdminActivity_ViewBinding(SellerAdminActivity target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.ivCarts = Utils.findRequiredViewAsType(source, R.id.ivCarts, "field 'ivCarts'", ImageView.class);
    target.rlSellerDB = Utils.findRequiredViewAsType(source, R.id.rlSellerDB, "field 'rlSellerDB'", RelativeLayout.class);
    target.navigationIcon = Utils.findRequiredViewAsType(source, R.id.navigationIcon, "field 'navigationIcon'", ImageView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigation'", NavigationView.class);
  }

  @Override
  public void unbind() {
    SellerAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the activity's view fields are null. Code that runs after unbind must not touch
    // them.
    this.target = null;

    target.drawer = null;
    target.ivCarts = null;
    target.rlSellerDB = null;
    target.navigationIcon = null;
    target.navigation = null;
  }
}
