/*
 * Hosts the admin tabs. The bottom bar's SellerNavListener and the restored tab index both lead to
 * showTab, which keeps one fragment per tab under a fixed tag and records currentTab for the saved
 * state. tabIds and newTab share one tab order, so index 1 is both nav_notes and the review
 * fragment, and the shared view model's error events appear as toasts.
 */
package com.selnotra.notestore.seller

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.admin.AdminAuthorsFragment
import com.selnotra.notestore.studio.admin.AdminOverviewFragment
import com.selnotra.notestore.studio.admin.AdminPayoutsFragment
import com.selnotra.notestore.studio.admin.AdminReviewFragment
import com.selnotra.notestore.studio.admin.AdminToolsFragment
import com.selnotra.notestore.studio.admin.AdminViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import unnamed.SellerNavListener

/**
 * The admin console: overview, review queue, authors, payouts and tools, one tab each, over one
 * shared [AdminViewModel]; the row at the top opens the admin's own author studio.
 */
class SellerAdminActivity : BaseActivity() {

    @JvmField var drawer: DrawerLayout? = null
    @JvmField var ivCarts: ImageView? = null
    @JvmField var rlSellerDB: RelativeLayout? = null
    @JvmField var navigationIcon: ImageView? = null
    @JvmField var navigation: NavigationView? = null
    @JvmField var nav: BottomNavigationView? = null

    val viewModel: AdminViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_admin)
        SellerAdminActivity_ViewBinding(this)

        navigationIcon?.setOnClickListener { drawer?.openDrawer(GravityCompat.START) }
        rlSellerDB?.setOnClickListener { startActivity(SellerDashboardActivity.createIntent(this)) }

        val bar = findViewById<BottomNavigationView>(R.id.adminNav)
        nav = bar
        val listener = SellerNavListener(this)
        bar.setOnItemSelectedListener(listener)
        bar.setOnItemReselectedListener(listener)
        viewModel.errorEvents.observe(this) { event ->
            event.getContentIfNotHandled()?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }

        // A first start opens tab 0; after recreation the saved index comes back.
        val start = savedInstanceState?.getInt(KEY_TAB) ?: 0
        // If the wanted item is already selected, setting it again would not be a new selection,
        // so the tab is shown directly. Otherwise, setting selectedItemId hands the switch to the
        // navigation listener.
        if (bar.selectedItemId == tabIds[start]) showTab(start) else bar.selectedItemId = tabIds[start]
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // currentTab is -1 until a tab has been shown, and coerceAtLeast saves 0 in that case, so
        // a restore never reads tabIds at -1.
        outState.putInt(KEY_TAB, currentTab.coerceAtLeast(0))
    }

    private var currentTab = -1

    /** Shows the fragment of tab [index], creating it the first time, and hides the others. */
    fun showTab(index: Int) {
        supportFragmentManager.showTab(R.id.adminTabContainer, tabIds.size, index, { tabTag(it) }, { newTab(it) })
        currentTab = index
    }

    /**
     * Index 0, or any index outside 1..4, gives the overview; this order has to match tabIds.
     */
    private fun newTab(index: Int): Fragment = when (index) {
        1 -> AdminReviewFragment()
        2 -> AdminAuthorsFragment()
        3 -> AdminPayoutsFragment()
        4 -> AdminToolsFragment()
        else -> AdminOverviewFragment()
    }

    companion object {
        private const val KEY_TAB = "admin_tab"

        /** Bottom navigation items, in tab order. */
        @JvmField
        val tabIds: IntArray = intArrayOf(
            R.id.nav_home, R.id.nav_notes, R.id.nav_orders, R.id.nav_settings, R.id.nav_profile,
        )

        /**
         * The tag depends only on the index (3 gives "admin_tab_3"), so a tab keeps the same tag
         * after recreation.
         */
        @JvmStatic
        fun tabTag(index: Int): String = "admin_tab_$index"
    }
}
