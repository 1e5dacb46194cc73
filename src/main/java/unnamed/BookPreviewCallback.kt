package unnamed

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.selnotra.notestore.books.VideoWebViewActivity
import com.selnotra.notestore.books.bookDetail.BookChapterDialog
import com.selnotra.notestore.reader.ReaderLaunch
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.preview.BookPreviewActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.Common
import com.selnotra.notestore.utils.SharedPrefUtils
import com.google.android.material.button.MaterialButton
import java.io.File

/**
 * One callback class serves several observers; type picks the branch, so each instance handles
 * exactly one kind of value.
 */
class BookPreviewCallback(
    val activity: BookPreviewActivity,
    val type: Byte,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type.toInt()) {
            // Book state updates: any result ends the pull-to-refresh spinner before the state is
            // shown.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val r = value as UiState<StudioBook>?
                activity.swipeRefresh.isRefreshing = false
                when (r) {
                    is UiState.Loading -> activity.state.showLoading()
                    is UiState.Error -> activity.state.showErrorState({ activity.load(true) }, r.offline)
                    is UiState.Data -> {
                        activity.state.hide()
                        // The scroll offset is read before the content is cleared, because
                        // removing the views resets it.
                        val y = activity.scroll.scrollY
                        activity.content.removeAllViews()
                        val book = r.value as StudioBook
                        activity.renderBook(book)
                        // Restoring is posted so it runs after the new views have been laid out;
                        // scrolling right away would clamp to the empty height.
                        activity.scroll.post { activity.scroll.scrollTo(0, y) }
                        // Bottom bar buttons depend on state/role
                        activity.bottomBar.removeAllViews()
                        // Reviewer actions appear only for books that are not yet published;
                        // otherwise the bar is hidden entirely.
                        if (activity.reviewMode && book.state != BookState.PUBLISHED) {
                            // Show reject/approve bar for reviewers
                            val reject = MaterialButton(activity, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
                                text = StudioUi.getString(2131951813)
                                isAllCaps = false
                                setTextColor(activity.getColor(2131100921))
                                strokeColor = ColorStateList.valueOf(activity.getColor(2131100921))
                                setOnClickListener { activity.showRejectDialog() }
                            }
                            val approve = MaterialButton(activity).apply {
                                text = StudioUi.getString(2131951732)
                                activity.styleAccentButton(this)
                                setOnClickListener { activity.confirmApprove() }
                            }
                            // Zero width with weight 1 gives both buttons equal halves of the bar.
                            activity.bottomBar.addView(reject, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                            activity.bottomBar.addView(approve, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                                marginStart = StudioUi.dpToPx(12, activity)
                            })
                            activity.bottomBar.visibility = View.VISIBLE
                        } else {
                            activity.bottomBar.visibility = View.GONE
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> activity.handlePermissionsResult()
            2 -> activity.handleSecondPermissionsResult()
            3 -> {
                // One-shot event carrying a kind string and a file to open; an event already
                // handled yields nothing, so a redelivered value cannot open the file twice.
                val once = value as BookPreviewActivity.Once<*>?
                if (once != null) {
                    // consume the one-shot event
                    val content: Any?
                    if (once.handled) {
                        content = null
                    } else {
                        content = once.value
                        once.handled = true
                    }
                    val pair = content as Pair<*, *>?
                    if (pair != null) {
                        val kind = pair.first as String
                        val file = pair.second as File
                        val book = activity.currentBook
                        // The activity may have closed while the file was prepared; opening a
                        // reader or dialog then would fail.
                        if (book != null && !activity.isFinishing && !activity.isDestroyed) {
                            val path = file.absolutePath
                            val title = book.title +
                                (if (kind == "sample") " \u00b7 " + StudioUi.getString(2131954672) else "")
                            // The key includes the kind, so the sample and the full file keep
                            // separate saved reading positions, e.g. book 42 sample uses
                            // "admin_preview_42_sample".
                            val bookKey = "admin_preview_${book.bookId}_$kind"
                            // The file checks run in order and the first match wins; a path
                            // matching none shows a toast.
                            if (Common.isEpub(path)) {
                                ReaderLaunch.open(
                                    activity, path, title, book.bookId.toString(),
                                    SharedPrefUtils.getString(activity, "user_detail", bookKey, null), bookKey,
                                    false, true, true, false,
                                )
                            } else if (Common.isPdf(path)) {
                                BookChapterDialog.showChapterDialog(activity.supportFragmentManager, path, title, bookKey, false)
                            } else if (Common.isVideo(path)) {
                                activity.startActivity(
                                    Intent(activity, VideoWebViewActivity::class.java).putExtra("title", title)
                                        .putExtra("is_offlineview", true).putExtra("book_id", bookKey)
                                        .putExtra("fileURL", path)
                                )
                            } else {
                                StudioUi.toast(activity, StudioUi.getString(2131953788))
                            }
                        }
                    }
                }
            }
            else -> {
                // Same one-shot consumption as above, here carrying a message to toast once.
                val once = value as BookPreviewActivity.Once<*>?
                if (once != null) {
                    var content: Any? = null
                    if (!once.handled) {
                        content = once.value
                        once.handled = true
                    }
                    val message = content as String?
                    if (message != null) {
                        StudioUi.toast(activity, message)
                    }
                }
            }
        }
    }
}
