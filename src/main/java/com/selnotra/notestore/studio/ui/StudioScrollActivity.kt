package com.selnotra.notestore.studio.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.SystemBarsHelper

/**
 * Subclasses build their screen into content and bottomBar; onCreate must run before any of the
 * lateinit views are touched.
 */
abstract class StudioScrollActivity : BaseActivity() {

    lateinit var toolbar: Toolbar
    lateinit var content: LinearLayout
    lateinit var bottomBar: LinearLayout
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var scroll: NestedScrollView

    lateinit var state: StudioUi.StateView

    abstract fun getScreenTitle(): String

    /**
     * Stops the pull-to-refresh spinner.
     */
    open fun stopRefreshing() {
        swipeRefresh.isRefreshing = false
    }

    // Rebuilds the content and restores the previous scroll position afterwards.
    fun renderPreservingScroll(render: () -> Unit) {
        // The offset is read before removeAllViews, which would otherwise shrink the content and
        // clamp scrollY toward 0.
        val currentY = scroll.scrollY
        content.removeAllViews()
        render()
        // Posted so the jump runs after the new children are laid out; scrolling at once would
        // clamp to the old, emptied height.
        scroll.post { scroll.scrollTo(0, currentY) }
    }

    override fun showLoading() = state.showLoading()

    /** Hides the state view and rebuilds the content with [render]. */
    fun showContent(render: () -> Unit = {}) {
        state.hide()
        renderPreservingScroll(render)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_studio_base)

        toolbar = findViewById(R.id.toolbar)
        content = findViewById(R.id.contentContainer)
        bottomBar = findViewById(R.id.bottomBar)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        scroll = findViewById(R.id.scrollView)

        state = StudioUi.StateView(findViewById<View>(android.R.id.content)!!)

        StudioUi.applySwipeColors(swipeRefresh)
        StudioUi.setupToolbar(this, toolbar, getScreenTitle()) { finish() }

        // By default a pull only stops the spinner; subclasses override stopRefreshing to add a
        // reload.
        swipeRefresh.setOnRefreshListener { stopRefreshing() }
    }

    override fun onResume() {
        super.onResume()
        SystemBarsHelper.updateSystemBarIcons(this)
    }
}
