package com.selnotra.notestore.studio.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.R
import com.selnotra.notestore.seller.SellerDashboardActivity
import com.selnotra.notestore.studio.ui.StudioUi
import unnamed.ScrollRestoreRunnable

/**
 * Base for admin screens whose content is a vertical stack of views inside a scroll container with
 * pull-to-refresh.
 */
abstract class AdminScrollFragment : Fragment(), SellerDashboardActivity.Scrollable {

    val viewModel: AdminViewModel by activityViewModels()

    lateinit var scroll: NestedScrollView
    lateinit var content: LinearLayout
    lateinit var state: StudioUi.StateView

    override fun scrollToTop() {
        // May be called before onViewCreated, so it does nothing until the scroll view is set.
        if (::scroll.isInitialized) {
            scroll.smoothScrollTo(0, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_admin_scroll_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        content = view.findViewById(R.id.scrollContent)
        scroll = view.findViewById(R.id.scrollContainer)
        state = StudioUi.StateView(view)
        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.opsSwipe)

        StudioUi.applySwipeColors(swipe)
        swipe.setOnRefreshListener { loadContent() }
        // The spinner follows the shared view model's refreshing flag rather than being cleared
        // here after loadContent.
        viewModel.refreshing.observe(viewLifecycleOwner) { swipe.isRefreshing = it }

        loadContent()
    }

    abstract fun loadContent()

    // Rebuilds the content and keeps the previous scroll position
    fun replaceContent(populator: () -> Unit) {
        // The offset is read before removeAllViews, which would shrink the content and reset it.
        val scrollY = scroll.scrollY
        content.removeAllViews()
        populator()
        // Restored after a post so the new children are laid out first; otherwise the height may
        // be too small to reach the old offset.
        scroll.post(ScrollRestoreRunnable(this, scrollY, 0.toByte()))
    }
}
