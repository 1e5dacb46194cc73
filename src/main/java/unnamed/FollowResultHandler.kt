package unnamed

import android.view.View
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.selnotra.notestore.R
import com.selnotra.notestore.author.AuthorFollowApi
import com.selnotra.notestore.author.AuthorProfileActivity
import com.selnotra.notestore.author.FollowListFooterAdapter
import com.selnotra.notestore.author.FollowingAuthorsActivity
import com.selnotra.notestore.studio.author.StudioFollowersActivity
import com.selnotra.notestore.utils.CustomToast
import com.selnotra.notestore.utils.LocaleHelper

class FollowResultHandler(
    val kind: Byte,
    val offset: Int,
    val target: Any?,
    val refresh: Boolean,
) : AuthorFollowApi.Callback, ListenerSet.Event<AnalyticsListener> {
    /**
     * Dispatches on kind. Kind 1 is never matched here and falls into the followers branch.
     */
    override fun onResult(result: Any?, error: String?) {
        when (kind.toInt()) {
            0 -> {
                val self = target as AuthorProfileActivity
                val status = result as AuthorFollowApi.Status?
                if (!self.isFinishing && !self.isDestroyed) {
                    self.followBusy = false
                    if (status == null) {
                        // Fall back to the state passed in with the request
                        self.following = refresh
                        self.followerCount = offset
                        self.updateFollowUi()
                        // The restored count is shown only when it is positive.
                        self.followersCountView?.takeIf { offset > 0 }?.apply {
                            visibility = View.VISIBLE
                            text = LocaleHelper.getFormattedString(
                                R.string.follow_followers_count, offset.toString()
                            )
                        }
                        CustomToast(self).apply {
                            message = LocaleHelper.getString(R.string.web_connection_error)
                        }.show()
                    } else {
                        self.following = status.following
                        self.followerCount = status.followerCount
                        self.followHidden = status.isSelf
                        self.followersCountView?.apply {
                            visibility = View.VISIBLE
                            text = LocaleHelper.getFormattedString(
                                R.string.follow_followers_count,
                                maxOf(0, self.followerCount).toString()
                            )
                        }
                        self.updateFollowUi()
                    }
                }
            }

            2 -> {
                val self = target as FollowingAuthorsActivity
                val page = result as AuthorFollowApi.ListPage?
                if (!self.isFinishing && !self.isDestroyed) {
                    self.loading = false
                    self.hideProgress()
                    self.recyclerView.hideShimmer()
                    if (page == null) {
                        // After a failure, the end footer shows only when items exist and there
                        // are no more pages. Otherwise the footer is hidden.
                        self.footerAdapter.setMode(
                            if (
                                self.authorAdapter.authors.size > 0 && !self.hasMore
                            ) FollowListFooterAdapter.Mode.END
                            else FollowListFooterAdapter.Mode.HIDDEN
                        )
                        if (self.authorAdapter.authors.size == 0) {
                            self.setEmptyState(true)
                        }
                        // A null page with no error is treated as an empty failure, with no toast.
                        if (error != null) CustomToast(self).apply {
                            message = LocaleHelper.getString(R.string.web_connection_error)
                        }.show()
                    } else {
                        val addedCount = page.authors
                        self.showAuthors(page.total, addedCount, refresh)
                        // The page only advances on a refresh or a non-empty page, so an empty
                        // append can be retried at the same page.
                        if (refresh || addedCount.isNotEmpty()) {
                            self.page = offset + 1
                        }
                        self.loaded = true
                    }
                }
            }

            else -> {
                val self = target as StudioFollowersActivity
                val page = result as AuthorFollowApi.FollowersPage?
                val finishing = self.isFinishing
                val followers = self.followers
                if (!finishing && !self.isDestroyed) {
                    self.loading = false
                    self.hideProgress()
                    self.list.hideShimmer()
                    if (page == null) {
                        self.footer.setMode(
                            if (
                                followers.isNotEmpty() && !self.hasMore
                            ) FollowListFooterAdapter.Mode.END
                            else FollowListFooterAdapter.Mode.HIDDEN
                        )
                        self.setEmptyState(followers.isEmpty())
                        if (error != null) CustomToast(self).apply {
                            message = LocaleHelper.getString(R.string.web_connection_error)
                        }.show()
                    } else {
                        val addedCount = page.followers
                        self.showFollowers(addedCount, page.total, refresh)
                        if (refresh || addedCount.isNotEmpty()) {
                            self.page = offset + 1
                        }
                        self.loaded = true
                    }
                }
            }
        }
    }

    /**
     * As a player listener event, the fields are reused: target is the event time, refresh the
     * boolean, and offset the int argument.
     */
    override fun invoke(analyticsListener: AnalyticsListener) {
        analyticsListener.onPlayWhenReadyChanged(
            target as AnalyticsListener.EventTime,
            refresh,
            offset
        )
    }
}
