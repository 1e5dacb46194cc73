package com.selnotra.notestore.studio.author

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.author.AuthorFollowApi
import com.selnotra.notestore.author.FollowListFooterAdapter
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.NetworkUtils
import com.selnotra.views.shimmer.ShimmerRecyclerView
import unnamed.AuthorFollowTask
import unnamed.DispatchingListener
import unnamed.FollowResultHandler

/**
 * The author's followers (the studio overview's Followers row): pages of followers from
 * AuthorFollowApi (AuthorFollowTask kind 0), loaded on open and as the list nears its end; the
 * page results arrive through FollowResultHandler's followers branch.
 */
class StudioFollowersActivity : BaseActivity() {

    lateinit var list: ShimmerRecyclerView
    lateinit var footer: FollowListFooterAdapter
    private lateinit var countView: TextView
    private lateinit var emptyView: TextView
    private val adapter = FollowerAdapter()

    /** Every follower loaded so far, in server order. */
    val followers: MutableList<AuthorFollowApi.Follower> get() = adapter.items

    var page = 1
    var loading = false
    var hasMore = true
    var loaded = false

    // The names the other page-result body (DispatchingListener.onResult) uses.
    var isLoading: Boolean
        get() = loading
        @JvmName("setIsLoading")
        set(value) { loading = value }
    var nextPage: Int
        get() = page
        set(value) { page = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_studio_followers)
        countView = findViewById(R.id.followersCount)
        emptyView = findViewById(R.id.followersEmpty)
        list = findViewById(R.id.followersList)
        footer = FollowListFooterAdapter()
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = ConcatAdapter(adapter, footer)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy <= 0 || loading || !hasMore) return
                val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
                if (last >= followers.size - 3) loadFollowers(false)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loadFollowers(true)
        } else if (!loading && NetworkUtils.isNetworkAvailable(this)) {
            // Back on the screen: the first page is read again quietly (DispatchingListener's
            // page result replaces the list).
            loading = true
            footer.setMode(FollowListFooterAdapter.Mode.HIDDEN)
            AuthorFollowApi.runAsync(DispatchingListener(this, 0), AuthorFollowTask(0, 1))
        }
    }

    /** Requests the first page ([refresh]) or the next one. */
    fun loadFollowers(refresh: Boolean) {
        if (loading) return
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoInternet()
            return
        }
        loading = true
        if (refresh) {
            page = 1
            showLoading()
            footer.setMode(FollowListFooterAdapter.Mode.HIDDEN)
        } else {
            footer.setMode(FollowListFooterAdapter.Mode.LOADING)
        }
        AuthorFollowApi.runAsync(FollowResultHandler(3, page, this, refresh), AuthorFollowTask(0, page))
    }

    /** Adds a page of followers ([refresh] replaces the list) and updates the count and footer. */
    fun showFollowers(added: List<AuthorFollowApi.Follower>, total: Int, refresh: Boolean) {
        if (refresh) followers.clear()
        followers.addAll(added)
        adapter.notifyDataSetChanged()
        hasMore = followers.size < total && added.isNotEmpty()
        countView.text = StudioUi.getFormattedString(R.string.total_followers, total.toString())
        setEmptyState(followers.isEmpty())
        footer.setMode(
            if (followers.isEmpty() || hasMore) FollowListFooterAdapter.Mode.HIDDEN else FollowListFooterAdapter.Mode.END
        )
    }

    /** The same, when the page says itself whether more follow. */
    fun applyFollowers(added: List<AuthorFollowApi.Follower>, more: Boolean, refresh: Boolean) {
        if (refresh) followers.clear()
        followers.addAll(added)
        adapter.notifyDataSetChanged()
        hasMore = more
        loaded = true
        setEmptyState(followers.isEmpty())
        footer.setMode(if (followers.isEmpty() || more) FollowListFooterAdapter.Mode.HIDDEN else FollowListFooterAdapter.Mode.END)
    }

    fun setEmptyState(isEmpty: Boolean) {
        emptyView.visibility = if (isEmpty) android.view.View.VISIBLE else android.view.View.GONE
        list.visibility = if (isEmpty) android.view.View.GONE else android.view.View.VISIBLE
    }

    /** One row per follower: the name, and the user name with the day they followed. */
    class FollowerAdapter : RecyclerView.Adapter<FollowerAdapter.VH>() {
        val items = ArrayList<AuthorFollowApi.Follower>()

        class VH(val row: LinearLayout, val name: TextView, val detail: TextView) : RecyclerView.ViewHolder(row)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val context = parent.context
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                val pad = StudioUi.dp(16, context)
                setPadding(pad, StudioUi.dp(10, context), pad, StudioUi.dp(10, context))
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val name = TextView(context).apply { textSize = 16f }
            val detail = TextView(context).apply { textSize = 13f }
            row.addView(name)
            row.addView(detail)
            return VH(row, name, detail)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val follower = items[position]
            holder.name.text = follower.name.ifBlank { follower.username }
            holder.detail.text = listOf(follower.username, follower.followedAt).filter { it.isNotBlank() }.joinToString(" · ")
        }

        override fun getItemCount(): Int = items.size
    }
}
