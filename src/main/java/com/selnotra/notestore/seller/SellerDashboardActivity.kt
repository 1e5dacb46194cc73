/*
 * Hosts four studio tabs as fragments in one container, switched by a bottom bar whose item ids
 * sit in tabIds in tab order. selectTab moves the bar, and showTab swaps the fragments by stable
 * tags and records currentTab. The opening tab comes from saved state, then the launch intent,
 * then 0. The shared view model loads on every creation and reloads on resume whenever
 * pendingRefresh was set.
 */
package com.selnotra.notestore.seller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.author.StudioBooksFragment
import com.selnotra.notestore.studio.author.StudioEarningsFragment
import com.selnotra.notestore.studio.author.StudioMoreFragment
import com.selnotra.notestore.studio.author.StudioOverviewFragment
import com.selnotra.notestore.studio.author.StudioViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import unnamed.ObservedValueHandler
import unnamed.SellerNavigationListener

/**
 * The author studio home: overview, books, earnings and more, one tab each, over one shared
 * [StudioViewModel] that loads the author's data from the studio backend.
 */
class SellerDashboardActivity : BaseActivity() {

    /** A tab that can scroll back to its top when its bottom item is picked again. */
    interface Scrollable {
        fun scrollToTop()
    }

    /**
     * Nullable, so the drawer click does nothing while the drawer or its icon is unset.
     */
    @JvmField var drawer: DrawerLayout? = null
    @JvmField var ivCarts: ImageView? = null
    @JvmField var navigationIcon: ImageView? = null
    @JvmField var navigation: NavigationView? = null

    /** Set when a started screen may change the author's books; the home reloads on return. */
    @JvmField var pendingRefresh: Boolean = false

    /**
     * Held in the activity's ViewModelStore, so it survives configuration changes.
     */
    val viewModel: StudioViewModel by viewModels()

    private lateinit var bottomNav: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_dashboard)
        SellerDashboardActivity_ViewBinding(this)

        navigationIcon?.setOnClickListener { drawer?.openDrawer(GravityCompat.START) }

        bottomNav = findViewById(R.id.bottomNav)
        val listener = SellerNavigationListener(this)
        // One listener gets both new picks and repeat picks of the item already selected.
        bottomNav.setOnItemSelectedListener(listener)
        bottomNav.setOnItemReselectedListener(listener)

        // Each emitted message goes to a new ObservedValueHandler made with this activity and the
        // byte 10. Observing with the activity stops delivery once it is destroyed.
        viewModel.message.observe(this, Observer { ObservedValueHandler(this, 10.toByte()).invoke(it) })

        // Saved state wins over the intent extra, so a recreated screen returns to the tab it last
        // showed.
        val start = savedInstanceState?.getInt(KEY_TAB) ?: intent.getIntExtra(EXTRA_TAB, 0)
        // Clamped to a real tab: an extra of 7 opens tab 3, and -2 opens tab 0.
        selectTab(start.coerceIn(0, tabIds.size - 1))
        viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            pendingRefresh = false
            // The flag is cleared before the reload, so one change on a started screen causes one
            // reload.
            viewModel.load(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, currentTab)
    }

    private var currentTab = -1

    /** Selects the bottom item of tab [index]; the item listener then shows the tab. */
    fun selectTab(index: Int) {
        if (bottomNav.selectedItemId == tabIds[index] && currentTab == index) return
        // The item can already be selected while currentTab differs, as when currentTab is still
        // -1 at first creation. In that case the fragment is shown directly instead of through the
        // bar.
        if (bottomNav.selectedItemId == tabIds[index]) {
            showTab(index)
        } else {
            bottomNav.selectedItemId = tabIds[index]
        }
    }

    /** Shows the fragment of tab [index], creating it the first time, and hides the others. */
    fun showTab(index: Int) {
        // Tags come from tabTag, so fragments restored after recreation are found and shown rather
        // than added a second time.
        supportFragmentManager.showTab(R.id.studioTabContainer, tabIds.size, index, { tabTag(it) }, { newTab(it) })
        currentTab = index
    }

    /**
     * Any index other than 1 to 3, including 0, gives the overview tab.
     */
    private fun newTab(index: Int): Fragment = when (index) {
        1 -> StudioBooksFragment()
        2 -> StudioEarningsFragment()
        3 -> StudioMoreFragment()
        else -> StudioOverviewFragment()
    }

    companion object {
        private const val EXTRA_TAB = "tab"
        private const val KEY_TAB = "studio_tab"

        /** Bottom navigation items, in tab order. */
        @JvmField
        val tabIds: IntArray = intArrayOf(R.id.nav_home, R.id.nav_reviews, R.id.nav_stats, R.id.nav_profile)

        /**
         * For example, index 2 gives "studio_tab_2".
         */
        @JvmStatic
        fun tabTag(index: Int): String = "studio_tab_$index"

        /**
         * Carries no tab extra, so the screen opens on tab 0.
         */
        fun createIntent(context: Context): Intent = Intent(context, SellerDashboardActivity::class.java)
    }
}
