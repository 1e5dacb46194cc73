package com.selnotra.notestore.seller;

import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnotra.notestore.R;
import com.google.android.material.navigation.NavigationView;

public class SellerDashboardActivity_ViewBinding implements Unbinder {
  private SellerDashboardActivity target;

  public SellerDashboardActivity_ViewBinding(SellerDashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Same as the admin binding but without rlSellerDB. Each id must exist in this activity's layout
   * with the listed class.
   */
  public SellerDashboardActivity_ViewBinding(SellerDashboardActivity target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.ivCarts = Utils.findRequiredViewAsType(source, R.id.ivCarts, "field 'ivCarts'", ImageView.class);
    target.navigationIcon = Utils.findRequiredViewAsType(source, R.id.navigationIcon, "field 'navigationIcon'", ImageView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigation'", NavigationView.class);
  }

  @Override
  public void unbind() {
    SellerDashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot; calling it again throws.
    this.target = null;

    target.drawer = null;
    target.ivCarts = null;
    target.navigationIcon = null;
    target.navigation = null;
  }
}
