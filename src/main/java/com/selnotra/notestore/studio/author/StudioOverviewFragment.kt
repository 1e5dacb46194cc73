package com.selnotra.notestore.studio.author

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.logic.StudioAnalytics
import com.selnotra.notestore.studio.ui.BookRow
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.ui.charts.MetricBarsView
import com.selnotra.notestore.utils.ProfilePhotoHelper
import com.google.android.material.button.MaterialButton
import java.util.Calendar
import java.util.Locale
import kotlin.math.ln
import unnamed.ActionClickListener3
import unnamed.ToggleClickListener

class StudioOverviewFragment : StudioScrollFragment() {

    /** Opens a screen from the overview; the home reloads on return. */
    fun openActivity(intent: android.content.Intent) = launchFromDashboard(intent)

    override fun bindHome(home: StudioHome) {
        val ctx = requireContext()
        val books = home.published
        val analytics = home.analytics
        val drafts = home.drafts
        val profile = home.profile
        val publishedTotal = home.publishedTotal
        val verified = home.verified

        // ---- Header card (avatar + name + greeting + verification) ----
        val header = LayoutInflater.from(ctx).inflate(R.layout.row_studio_author_header, content, false)
        // A blank profile name falls through to the session user name. If that call throws, the
        // name becomes the empty string and never null.
        val displayName = profile?.displayName?.takeUnless { it.isBlank() }
            ?: runCatching { BookBoard.currentUserName() }.getOrNull().orEmpty()
        StudioUi.bindAvatar(
            header,
            StudioApi.avatarUrlFor(12, profile?.avatarUrl, runCatching { ProfilePhotoHelper.photoUrlFor(BookBoard.appContext).orEmpty().ifBlank { BookBoard.fallbackPhotoUrl().orEmpty() } }.getOrElse { "" }),
            displayName.trim().take(1).uppercase(Locale.getDefault()).ifEmpty { "A" }
        )
        header.findViewById<TextView>(R.id.headerName).text =
            displayName.ifBlank { StudioUi.string(R.string.studio_author_default) }
        header.findViewById<TextView>(R.id.headerRole).text =
            when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                in 0..11 -> StudioUi.string(R.string.studio_overview_hello_morning)
                in 12..16 -> StudioUi.string(R.string.studio_overview_hello_afternoon)
                else -> StudioUi.string(R.string.studio_overview_hello_evening)
            }
        header.findViewById<TextView>(R.id.verificationBadge).text =
            StudioUi.string(if (verified) R.string.studio_account_verified else R.string.studio_account_unverified)
        val openWriterButton = header.findViewById<MaterialButton>(R.id.openWriterProfileButton)
        openWriterButton.text = StudioUi.string(R.string.studio_overview_continue_writing)
        openWriterButton.setIconResource(R.drawable.ic_open_in_new_24)
        openWriterButton.setOnClickListener { ActionClickListener3(this, 8).invoke() }
        content.addView(header)

        // Partial data still renders every section below, with a loading line shown under the
        // header.
        if (home.partial) {
            StudioUi.addTextView(content, StudioUi.string(R.string.studio_row_loading)).apply {
                setPadding(StudioUi.dpToPx(28, ctx), StudioUi.dpToPx(10, ctx), StudioUi.dpToPx(28, ctx), 0)
            }
        }

        continueWriting(home)

        // ---- Performance (4 metric bars) ----
        StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_section_overview))
        val salesSummary = home.sales?.let { StudioAnalytics.summarizeSales(5, it) }
        // Views use the larger of the analytics total and publishedTotal, so missing analytics
        // still gives a count.
        val viewCount = maxOf(analytics?.totalViews ?: 0L, publishedTotal).toDouble()
        val downloadCount = (analytics?.totalDownloads ?: 0L).toDouble()
        val totalRevenue = salesSummary?.total ?: 0.0
        val earningBalance = home.payouts?.balance ?: 0.0
        // Counts and money amounts are scaled separately.
        val countMax = maxOf(1.0, maxOf(viewCount, downloadCount))
        val moneyMax = maxOf(1.0, maxOf(totalRevenue, earningBalance))
        val chartRoot = LayoutInflater.from(ctx).inflate(R.layout.row_studio_metric_bars, content, false)
        val chartView = chartRoot.findViewById<MetricBarsView>(R.id.metricBars)
        val metrics = listOf(
            MetricBarsView.Metric(
                label = StudioUi.string(R.string.studio_overview_metric_views),
                value = StudioAnalytics.formatCount(viewCount.toLong()),
                fraction = logRatio(viewCount, countMax),
                colorRes = R.color.section_success
            ),
            MetricBarsView.Metric(
                label = StudioUi.string(R.string.studio_overview_metric_downloads),
                value = StudioAnalytics.formatCount(downloadCount.toLong()),
                fraction = logRatio(downloadCount, countMax),
                colorRes = R.color.section_published
            ),
            MetricBarsView.Metric(
                label = StudioUi.string(R.string.studio_overview_metric_revenue),
                value = StudioUi.formatString(R.string.studio_amount_format, StudioAnalytics.formatMoney(totalRevenue)),
                fraction = logRatio(totalRevenue, moneyMax),
                colorRes = R.color.metric_bar_revenue
            ),
            MetricBarsView.Metric(
                label = StudioUi.string(R.string.studio_overview_metric_earnings),
                value = StudioUi.formatString(R.string.studio_amount_format, StudioAnalytics.formatMoney(earningBalance)),
                fraction = logRatio(earningBalance, moneyMax),
                colorRes = R.color.section_navigation
            )
        )
        // One entry per metric, in the same order as metrics. The downloads bar has no action, so
        // it is null.
        val metricClicks = listOf<(() -> Unit)?>(
            { ActionClickListener3(this, 0).invoke() },
            null,
            { ActionClickListener3(this, 5).invoke() },
            { ActionClickListener3(this, 6).invoke() }
        )
        chartView.metrics = metrics
        chartView.clickActions = metricClicks
        // The bars are drawn by a custom view, so the labels and values are joined into one
        // description for accessibility.
        chartView.contentDescription = metrics.joinToString { "${it.label}: ${it.value}" }
        // Metrics and actions were set on a view that may already be laid out, so it is measured
        // and drawn again.
        chartView.requestLayout()
        chartView.invalidate()
        content.addView(chartRoot)

        // ---- Followers ----
        StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_overview_followers))
        val followersCard = StudioUi.addSectionCard(content, false)
        followersCard.addView(StudioUi.inflateActionRow(
            column = followersCard,
            iconRes = R.drawable.ic_people_24,
            title = "${StudioAnalytics.formatCount(home.followerCount)} \u00b7 " +
                StudioUi.string(R.string.studio_follows_section_followers),
            subtitle = StudioUi.string(R.string.studio_overview_followers_manage),
            iconTintRes = R.color.section_navigation,
            iconBgTintRes = R.color.section_navigation_bg,
            action = { ActionClickListener3(this, 7).invoke() }
        ))

        // ---- Attention (action needed) ----
        val underReview = home.booksInState(BookState.UNDER_REVIEW).size
        val rejected = home.booksInState(BookState.REJECTED).size
        // The section appears only if at least one of its three rows will be added, so its card is
        // never empty.
        if (underReview != 0 || rejected != 0 || !verified) {
            StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_overview_action_needed))
            val actionsCard = StudioUi.addSectionCard(content, false)
            var isFirst = true
            if (!verified) {
                // isFirst is false after the first row, so only the rows after it get a divider
                // above.
                isFirst = addRowWithDivider(
                    isFirst,
                    actionsCard,
                    R.drawable.ic_verified_24,
                    StudioUi.string(R.string.studio_overview_action_verify),
                    StudioUi.string(R.string.studio_overview_action_verify_subtitle),
                    R.color.section_success,
                    R.color.section_success_bg
                ) { ActionClickListener3(this, 1).invoke() }
            }
            if (rejected > 0) {
                isFirst = addRowWithDivider(
                    isFirst,
                    actionsCard,
                    R.drawable.ic_warning_24,
                    StudioUi.formatString(R.string.studio_overview_action_rejected, rejected.toString()),
                    StudioUi.string(R.string.studio_status_rejected),
                    R.color.section_rejected,
                    R.color.section_rejected_bg
                ) { ActionClickListener3(this, 2).invoke() }
            }
            if (underReview > 0) {
                isFirst = addRowWithDivider(
                    isFirst,
                    actionsCard,
                    R.drawable.ic_books_24,
                    StudioUi.formatString(R.string.studio_overview_action_under_review, underReview.toString()),
                    StudioUi.string(R.string.studio_status_in_review),
                    R.color.section_success,
                    R.color.section_success_bg
                ) { ActionClickListener3(this, 3).invoke() }
            }
        }

        // ---- Book performance (how your books are doing) ----
        val publishedCount = maxOf(publishedTotal, books.size.toLong())
        val inReviewCount = home.booksInState(BookState.UNDER_REVIEW).size.toLong()
        val rejectedCount = home.booksInState(BookState.REJECTED).size.toLong()
        val draftCount = drafts.size.toLong()
        // Published, in review, rejected and drafts are summed, which assumes one book is counted
        // in only one of them.
        val totalBooks = publishedCount + inReviewCount + rejectedCount + draftCount
        StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_overview_book_performance))
        val statsCard = StudioUi.addSectionCard(content, false)
        val topRow = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        addStatTile(ctx, this, topRow, publishedCount, StudioUi.string(R.string.studio_status_published), BookState.PUBLISHED)
        addStatTile(ctx, this, topRow, inReviewCount, StudioUi.string(R.string.studio_status_in_review), BookState.UNDER_REVIEW)
        statsCard.addView(topRow)
        statsCard.addView(StudioUi.inflateBlankView(statsCard))
        val bottomRow = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        addStatTile(ctx, this, bottomRow, rejectedCount, StudioUi.string(R.string.studio_status_rejected), BookState.REJECTED)
        addStatTile(ctx, this, bottomRow, draftCount, StudioUi.string(R.string.studio_overview_count_drafts), BookState.DRAFT)
        statsCard.addView(bottomRow)
        // With no books of any kind the total line is left out, but the four tiles still show
        // zeros.
        if (totalBooks > 0) {
            statsCard.addView(StudioUi.inflateBlankView(statsCard))
            StudioUi.addLabel(
                statsCard,
                StudioUi.formatString(R.string.studio_overview_total_books, StudioAnalytics.formatCount(totalBooks)),
                true, 12f, 16
            ).apply {
                val pad = StudioUi.dpToPx(14, ctx)
                setPadding(pad, StudioUi.dpToPx(10, ctx), pad, StudioUi.dpToPx(12, ctx))
                gravity = Gravity.CENTER
            }
        }

        // ---- Top books (preview) ----
        val publishedBooks = books.filter { it.state == BookState.PUBLISHED }
        // The preview has at most 5 published books, ranked by downloads.
        val topBooks = StudioAnalytics.topByDownloads(publishedBooks, 5)
        if (topBooks.isNotEmpty()) {
            StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_overview_top_books))
            val topCard = StudioUi.addSectionCard(content, false)
            topBooks.forEachIndexed { index, book ->
                if (index > 0) topCard.addView(StudioUi.inflateBlankView(topCard))
                val row = LayoutInflater.from(ctx).inflate(R.layout.item_studio_book, topCard, false)
                BookRow(row).bind(book, showAuthor = false)
                row.setOnClickListener { openBookDetails(book) }
                topCard.addView(row)
            }
            // Showing only a preview — surface a way to see the full catalog.
            if (publishedTotal > topBooks.size) {
                topCard.addView(StudioUi.inflateBlankView(topCard))
                topCard.addView(StudioUi.inflateActionRow(
                    column = topCard,
                    iconRes = R.drawable.ic_arrow_forward_24,
                    title = StudioUi.string(R.string.studio_overview_view_all_books),
                    subtitle = null,
                    iconTintRes = R.color.section_navigation,
                    iconBgTintRes = R.color.section_navigation_bg,
                    action = { ActionClickListener3(this, 4).invoke() }
                ))
            }
        }

        // ---- Contact ----
        if (analytics != null) {
            val website = analytics.website
            val phone = analytics.phone
            val email = analytics.email
            val contactValue = when {
                // The contact shown is the first usable one: email, then phone, then website. The
                // literal text "null" counts as missing.
                email.isNotBlank() && !email.equals("null", ignoreCase = true) -> {
                    StudioUi.string(R.string.studio_overview_contact_email) to email
                }
                phone.isNotBlank() && !phone.equals("null", ignoreCase = true) -> {
                    StudioUi.string(R.string.studio_overview_contact_phone) to phone
                }
                website.isNotBlank() && !website.equals("null", ignoreCase = true) -> {
                    StudioUi.string(R.string.studio_overview_contact_website) to website
                }
                else -> null
            }
            if (contactValue != null) {
                StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_overview_contact))
                val contactCard = StudioUi.addSectionCard(content, false)
                contactCard.addView(StudioUi.inflateActionRow(
                    column = contactCard,
                    iconRes = R.drawable.ic_link_24,
                    title = contactValue.second,
                    subtitle = contactValue.first,
                    iconTintRes = R.color.section_published,
                    iconBgTintRes = R.color.section_published_bg,
                    action = null
                ))
            }
        }
    }

    // ---- Continue Writing (drafts + in-progress projects, newest first) ----
    private fun continueWriting(home: StudioHome) {
        // at is the updatedAt time used to sort. The row view is built later, only for the items
        // that get shown.
        data class Item(val at: Long, val view: (ViewGroup) -> View)

        val continueItems = mutableListOf<Item>()
        home.drafts.forEach { item ->
            continueItems.add(Item(item.updatedAt) { parent -> inflateDraftRow(parent, item) { ToggleClickListener(this, requireContext(), item, 1).onClick(null) } })
        }
        home.writing.forEach { item ->
            continueItems.add(Item(item.updatedAt) { parent -> inflateWriterProjectRow(parent, item) { openEditor(item) } })
        }
        if (continueItems.isNotEmpty()) {
            // Drafts and writing projects are merged and sorted newest first before the list is
            // cut.
            continueItems.sortByDescending { it.at }
            // At most 6 rows are shown. When there are more, a link below shows the full count and
            // opens the drafts list.
            val visibleItems = continueItems.take(6)
            StudioUi.addNoteLine(content, StudioUi.string(R.string.studio_overview_continue_writing))
            val card = StudioUi.addSectionCard(content, false)
            visibleItems.forEachIndexed { index, item ->
                if (index > 0) card.addView(StudioUi.inflateBlankView(card))
                card.addView(item.view(card))
            }
            if (continueItems.size > visibleItems.size) {
                card.addView(StudioUi.inflateBlankView(card))
                card.addView(StudioUi.inflateActionRow(
                    column = card,
                    iconRes = R.drawable.ic_open_in_new_24,
                    title = StudioUi.string(R.string.studio_overview_continue_all),
                    subtitle = StudioUi.formatString(R.string.studio_overview_continue_badge, continueItems.size.toString()),
                    iconTintRes = R.color.section_navigation,
                    iconBgTintRes = R.color.section_navigation_bg,
                    action = { openBooks(BookState.DRAFT) }
                ))
            }
        }
    }

    companion object {

        /** Adds a row with a divider before it if [isFirst] is false. Returns the new isFirst value. */
        private fun addRowWithDivider(
            isFirst: Boolean,
            parent: LinearLayout,
            iconRes: Int,
            main: String,
            sub: String?,
            iconTintRes: Int,
            backgroundTintRes: Int,
            onClick: (() -> Unit)?
        ): Boolean {
            if (!isFirst) parent.addView(StudioUi.inflateBlankView(parent))
            parent.addView(StudioUi.inflateActionRow(
                column = parent,
                iconRes = iconRes,
                title = main,
                subtitle = sub,
                iconTintRes = iconTintRes,
                iconBgTintRes = backgroundTintRes,
                action = onClick
            ))
            // Always returns false, so the caller records that a row now exists.
            return false
        }

        /** Adds a stat tile to a horizontal layout, together with a click handler. */
        private fun addStatTile(
            context: Context,
            host: StudioOverviewFragment,
            target: LinearLayout,
            value: Long,
            label: String,
            targetState: BookState
        ) {
            val tile = LayoutInflater.from(context).inflate(R.layout.row_studio_stat_tile, target, false)
            tile.findViewById<TextView>(R.id.statValue).text = StudioAnalytics.formatCount(value)
            tile.findViewById<TextView>(R.id.statLabel).text = label
            // Each tile opens the book list filtered to its own state.
            tile.setOnClickListener { host.openBooks(targetState) }
            target.addView(tile)
        }

        /** Log-scaled ratio for bar length: relative size, but low values stay visible. */
        private fun logRatio(value: Double, max: Double): Float {
            // Zero and negative values get an empty bar instead of the 0.1 floor, and a negative
            // value never reaches the logarithm.
            if (value <= 0.0) return 0f
            // Takes ln(value + 1) over ln(max + 1), so a zero count gives ln 1 = 0 and nothing is
            // undefined. Example: value 9, max 999 gives ln 10 / ln 1000 = 1/3. Any positive value
            // is raised to at least 0.1, so a small bar stays visible.
            return (ln(value + 1.0) / ln(max + 1.0)).toFloat().coerceIn(0.1f, 1f)
        }
    }
}
