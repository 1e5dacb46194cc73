package com.selnotra.notestore.studio.author

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.R
import com.selnotra.notestore.seller.SellerDashboardActivity
import com.selnotra.notestore.studio.ui.StudioUi
import unnamed.StudioScrollHandler

/**
 * Base for the author studio tabs whose content is a vertical stack of views, rebuilt from the
 * shared studio home snapshot, inside a scroll container with pull-to-refresh.
 */
abstract class StudioScrollFragment : Fragment(), SellerDashboardActivity.Scrollable {

    val viewModel: StudioViewModel by activityViewModels()

    lateinit var scroll: NestedScrollView
    lateinit var content: LinearLayout
    lateinit var state: StudioUi.StateView
    lateinit var swipe: SwipeRefreshLayout

    /** Screens opened from a tab may change the author's books, so the home reloads on return. */
    private val dashboardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.load(true)
    }

    /** Renders [home] into [content]; called on every new snapshot. */
    abstract fun bindHome(home: StudioHome)

    fun launchFromDashboard(intent: Intent) = dashboardLauncher.launch(intent)

    override fun scrollToTop() {
        if (::scroll.isInitialized) scroll.smoothScrollTo(0, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_admin_scroll_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        content = view.findViewById(R.id.scrollContent)
        scroll = view.findViewById(R.id.scrollContainer)
        state = StudioUi.StateView(view)
        swipe = view.findViewById(R.id.opsSwipe)
        StudioUi.applySwipeColors(swipe)
        swipe.setOnRefreshListener { viewModel.load(true) }
        viewModel.refreshing.observe(viewLifecycleOwner, StudioScrollHandler(this, 0)::invoke)
        viewModel.state.observe(viewLifecycleOwner, StudioScrollHandler(this, 1)::invoke)
        viewModel.load(false)
    }
}
