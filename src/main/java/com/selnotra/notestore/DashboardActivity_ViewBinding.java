package com.selnotra.notestore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the activity's views to its fields and clears them again on unbind; each binding instance
 * serves exactly one target and one unbind.
 */
public class DashboardActivity_ViewBinding implements Unbinder {
    private DashboardActivity target;

    public DashboardActivity_ViewBinding(DashboardActivity target) {
        // Binds against the window's decor view, so it must run after setContentView has inflated
        // the layout or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        this.target = target;

        // Every lookup here is required: a missing id or a view of another type throws at bind
        // time, naming the field in the message.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", EditText.class);
        target.ivCarts = Utils.findRequiredViewAsType(source, R.id.ivCarts, "field 'ivCarts'", ImageView.class);
        target.ivSpeech = Utils.findRequiredViewAsType(source, R.id.ivSpeech, "field 'ivSpeech'", ImageView.class);
        target.navigationIcon = Utils.findRequiredViewAsType(source, R.id.navigationIcon, "field 'navigationIcon'", ImageView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'mTvCount'", TextView.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigation'", NavigationView.class);
        target.catTabs = Utils.findRequiredViewAsType(source, R.id.cat_tabs, "field 'catTabs'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DashboardActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawer = null;
        target.mEdtSearch = null;
        target.ivCarts = null;
        target.ivSpeech = null;
        target.navigationIcon = null;
        target.mTvCount = null;
        target.navigation = null;
        target.catTabs = null;
        target.viewpager = null;
    }
}
