package com.selnotra.notestore.studio.author

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.seller.SellerDashboardActivity
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.StudioBookJson
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.WriteNew
import com.selnotra.notestore.studio.write.WriteProject
import com.selnotra.notestore.studio.write.WriterProjectActivity
import com.selnotra.notestore.studio.write.WriterHomeActivity
import unnamed.StudioScrollHandler

/**
 * Base of the studio tabs whose content is a vertical stack of views built from the shared
 * [StudioHome] snapshot, inside a scroll container with pull-to-refresh.
 */
abstract class StudioScrollFragment : Fragment(), SellerDashboardActivity.Scrollable {

    val viewModel: StudioViewModel by activityViewModels()

    lateinit var scroll: NestedScrollView
    lateinit var content: LinearLayout
    lateinit var state: StudioUi.StateView
    lateinit var swipe: SwipeRefreshLayout

    abstract fun bindHome(home: StudioHome)

    override fun scrollToTop() {
        if (::scroll.isInitialized) scroll.smoothScrollTo(0, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_admin_scroll_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        content = view.findViewById(R.id.scrollContent)
        scroll = view.findViewById(R.id.scrollContainer)
        swipe = view.findViewById(R.id.opsSwipe)
        state = StudioUi.StateView(view)
        StudioUi.applySwipeColors(swipe)
        swipe.setOnRefreshListener { viewModel.load(true) }
        viewModel.refreshing.observe(viewLifecycleOwner, StudioScrollHandler(this, 0))
        viewModel.state.observe(viewLifecycleOwner, StudioScrollHandler(this, 1))
    }

    fun getDashboardActivity(): SellerDashboardActivity? = activity as? SellerDashboardActivity

    // The names the overview's action dispatcher (ActionClickListener3) calls.
    fun getSellerDashboard(): SellerDashboardActivity? = getDashboardActivity()

    fun openIntent(intent: Intent) = launchFromDashboard(intent)

    /** Opens a studio screen; the home reloads on return since the screen may change the books. */
    fun goTo(target: Class<*>) = launchFromDashboard(Intent(requireContext(), target))

    fun launchFromDashboard(intent: Intent) {
        getDashboardActivity()?.pendingRefresh = true
        startActivity(intent)
    }

    /** The create options: 5 writes with AI in the writer, 1 and 2 upload a book file. */
    fun goTo(result: WriteNew.PendingResult?) {
        when (result?.code) {
            5 -> goTo(WriterHomeActivity::class.java)
            1, 2 -> goTo(PublishWizardActivity::class.java)
        }
    }

    /** Shows the books tab filtered to [state]. */
    fun openBooks(state: BookState) {
        BooksTabState.requestedState = state
        getDashboardActivity()?.selectTab(1)
    }

    fun openVerification() = goTo(StudioVerificationActivity::class.java)

    /** Continues a writing project in its editor. */
    fun openEditor(project: WriteProject) =
        launchFromDashboard(WriterProjectActivity.newIntent(requireContext(), project.id))

    /** A continue-writing row for a local draft. */
    fun inflateDraftRow(parent: ViewGroup, draft: PublishDraft, action: () -> Unit): View =
        StudioUi.inflateActionRow(parent, R.drawable.ic_books_24, draft.displayTitle(),
            draft.categoryName.ifBlank { null }, R.color.section_navigation, R.color.section_navigation_bg, action)

    /** A continue-writing row for a writing project. */
    fun inflateWriterProjectRow(parent: ViewGroup, project: WriteProject, action: () -> Unit): View =
        StudioUi.inflateActionRow(parent, R.drawable.ic_open_in_new_24, project.trimmedTitle,
            project.subtitle.ifBlank { null }, R.color.section_navigation, R.color.section_navigation_bg, action)

    fun openBookDetails(book: StudioBook) {
        launchFromDashboard(Intent(requireContext(), StudioBookActivity::class.java).putExtra("studio_book", StudioBookJson.toJson(book)))
    }

    /** The author's e-mail: the studio profile's, else the signed-in account's. */
    fun email(): String =
        viewModel.currentHome?.profile?.email?.takeIf { it.isNotBlank() }
            ?: runCatching { BookBoard.getUserEmail() }.getOrNull().orEmpty()
}
