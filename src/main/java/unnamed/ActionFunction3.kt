@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(okhttp3.internal.OkHttpInternalApi::class, androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.camera2.pipe.compat.ActiveCamera
import androidx.camera.camera2.pipe.compat.Camera2CameraStatusMonitor
import androidx.camera.camera2.pipe.graph.CameraGraphImpl
import androidx.camera.camera2.pipe.graph.LatestFrameInfoListener
import androidx.camera.camera2.pipe.graph.LatestFrameNumberListener
import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.runtime.tooling.ObjectLocation
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import androidx.core.content.res.ResourcesCompat
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.controllers.BaseConstraintController
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker

import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.dashboard.Downloader
import com.selnotra.notestore.studio.admin.AdminAuthorProfileActivity
import com.selnotra.notestore.studio.admin.AdminOverviewFragment
import com.selnotra.notestore.studio.admin.AdminReviewActivity
import com.selnotra.notestore.studio.admin.AdminReviewFragment
import com.selnotra.notestore.studio.admin.AdminViewModel
import com.selnotra.notestore.studio.data.AdminDashboard
import com.selnotra.notestore.studio.data.AuthorProfile
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.RecentSubmission
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.data.WithdrawRequest
import com.selnotra.notestore.studio.logic.BookStatus
import com.selnotra.notestore.studio.logic.StudioAnalytics
import com.selnotra.notestore.studio.preview.BookPreviewActivity
import com.selnotra.notestore.studio.publish.BookUploadWorker
import com.selnotra.notestore.studio.ui.BookRow
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.ui.charts.DonutChartView
import com.selnotra.notestore.utils.CoinPrice
import com.selnotra.notestore.utils.ProfilePhotoHelper

import java.util.Locale
import java.util.UUID

import kotlin.Pair
import kotlin.Triple
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

/**
 * One zero-argument callable whose behaviour is picked by opcode; target and argument are cast to
 * the types that branch expects, so a mismatched pair fails with ClassCastException when invoked,
 * not when constructed.
 */
class ActionFunction3(val target: Any?, val argument: Any?, val opcode: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        // Unknown opcodes fall through to the last branch, which treats the pair as an
        // Http2Connection and an ObjectRef; an unlisted value never reaches a no-op.
        return when (opcode.toInt()) {
            0 -> {
                (target as SwitchFunction1).invoke(argument as ActiveCamera)
                Unit
            }
            1 -> {
                val activity = target as AdminAuthorProfileActivity

                val state = argument as UiState<*>

                // Only the Data state is accepted; a loading or error UiState passed here throws
                // ClassCastException.
                val profile = (state as UiState.Data<*>).value as AuthorProfile

                val name = profile.name
                // A blank name falls back to a formatted string built from the author id, so the
                // header and the avatar initial are never left empty.
                val displayName = if (name.isNotBlank()) {
                    name
                } else {
                    StudioUi.getFormattedString(2131951742, activity.authorId)
                }

                // Inflated with the container as parent but attachToRoot false, so layout params
                // come from the container while the view is only added later, once filled in.
                val header = LayoutInflater.from(activity).inflate(2131558998, activity.content, false)
                val logoUrl = StudioApi.avatarUrl(12, profile.profileImage, activity.intent.getStringExtra("author_image"))
                // Takes the first character of the trimmed display name as the avatar letter,
                // upper-cased with Locale.ROOT so the result does not depend on the device locale;
                // for "  maya" this gives "M".
                val initial = displayName.trim().take(1).uppercase(Locale.ROOT)

                StudioUi.bindAvatar(header, logoUrl, initial)

                header.findViewById<TextView>(R.id.tvName).text = displayName

                header.findViewById<TextView>(R.id.tvEmail).text = StudioUi.getString(if (profile.isAuthorVerified) 2131954906 else 2131954691)
                header.findViewById<TextView>(R.id.tvStatus).text = StudioUi.getFormattedString(2131954629, activity.authorId)
                // The shared header layout has an action button that this profile view does not
                // use.
                header.findViewById<View>(R.id.btnAction).visibility = View.GONE
                activity.content.addView(header)

                StudioUi.addNoteLine(activity.content, StudioUi.getString(2131951799))
                val c = StudioUi.addCard(activity.content, false)
                activity.addInfoRow(c, 2131231559, 2131951803, profile.email, true, true)

                // Rows after the first in a card leave isFirst at its default, so they get a divider.
                activity.addInfoRow(c, 2131231519, 2131951804, profile.mobile, true)
                activity.addInfoRow(c, 2131231587, 2131951794, profile.address)

                StudioUi.addNoteLine(activity.content, StudioUi.getString(2131951793))
                val social = StudioUi.addCard(activity.content, false)
                activity.addInfoRow(social, 2131231654, 2131951800, profile.website, isFirst = true)
                activity.addInfoRow(social, 2131231705, 2131951802, profile.twitter)
                activity.addInfoRow(social, 2131231698, 2131951798, profile.facebook)

                StudioUi.addNoteLine(activity.content, StudioUi.getString(2131951796))

                val aboutCard = StudioUi.addCard(activity.content, false)
                activity.addInfoRow(aboutCard, 2131231714, 2131951797, profile.description, isClickable = true, isFirst = true)

                StudioUi.addNoteLine(activity.content, StudioUi.getString(2131951801))
                val docs = StudioUi.addCard(activity.content, false)
                listOf(
                        Pair(2131951765, activity.getFieldOrExtra(profile.aadhar, "doc_aadhar")),
                        Pair(2131951769, activity.getFieldOrExtra(profile.pan, "doc_pan")),
                        Pair(2131951766, activity.getFieldOrExtra(profile.certificate, "doc_certificate"))
                ).forEachIndexed { index, (labelRes, url) ->
                    if (index > 0) docs.addView(StudioUi.inflateBlankView(docs))
                    // Whether the document counts as present drives the status text, both colours,
                    // and whether the row gets a click action; rows for missing documents are not
                    // clickable.
                    val hasDocument = AuthorProfile.isUsable(url)
                    docs.addView(
                            StudioUi.inflateActionRow(
                                    docs,
                                    2131231710,
                                    StudioUi.getString(labelRes),
                                    StudioUi.getString(if (hasDocument) 2131951770 else 2131951767),
                                    if (hasDocument) 2131100913 else 2131100939,
                                    if (hasDocument) 2131100914 else 2131100906,
                                    if (hasDocument) AuthorProfileAction(activity, url, 0) else null
                            )
                    )
                }

                StudioUi.addNoteLine(activity.content, StudioUi.getString(2131951795))
                val actions = StudioUi.addCard(activity.content, false)
                actions.addView(
                        StudioUi.inflateActionRow(
                                actions,
                                2131231490,
                                StudioUi.getString(2131951743),
                                null,
                                2131100905,
                                2131100906,
                                AdminAuthorProfileAction(activity, 1)
                        )
                )
                // Divider between the two action rows.
                actions.addView(StudioUi.inflateBlankView(actions))
                actions.addView(
                        StudioUi.inflateActionRow(
                                actions,
                                2131231714,
                                StudioUi.getString(2131951746),
                                null,
                                2131100905,
                                2131100906,
                                AdminAuthorProfileAction(activity, 2)
                        )
                )
                Unit
            }
            2 -> {
                val owner = target as AdminOverviewFragment
                val dashboard = (argument as UiState.Data<*>).value as AdminDashboard
                val context = owner.requireContext()
                // The books page may not be loaded yet; the cast to a nullable type keeps a null
                // state as null instead of throwing.
                val pageState = owner.viewModel.queue.value as UiState<*>?
                val booksCount =
                        (pageState?.dataOrNull() as AdminViewModel.Pages<*>?)?.let { page ->
                            if (page.total > 0) page.total.toInt() else page.items.size
                        }
                // Counts only withdrawals not yet completed in the loaded page; stays null when
                // the page is absent, which later shows as a dash.
                val pendingWithdrawCount =
                        ((owner.viewModel.withdrawals.value as UiState<*>?)?.dataOrNull() as AdminViewModel.Pages<*>?)?.let { page ->
                            (page.items as Iterable<WithdrawRequest>).count {
                                !it.isCompleted
                            }
                        }

                val header = LayoutInflater.from(context).inflate(2131558998, owner.content, false)

                // Any failure while resolving the photo, including a thrown error, leaves an empty
                // URL so the header still binds with the letter "A".
                val logoUrl = try {
                    val photoUrl = ProfilePhotoHelper.photoUrl(BookBoard.context) ?: ""
                    // A blank photo URL falls back to an image derived from the user identifier,
                    // or from an empty identifier when there is none.
                    photoUrl.ifBlank { StudioApi.fallbackImage(BookBoard.userIdentifier() ?: "") }
                } catch (e: Throwable) {
                    ""
                }

                StudioUi.bindAvatar(header, logoUrl, "A")
                header.findViewById<TextView>(R.id.tvName).text = StudioUi.getString(2131951761)
                header.findViewById<TextView>(R.id.tvEmail).text =
                        StudioUi.getString(2131951762)

                header.findViewById<TextView>(R.id.tvStatus).text =
                        StudioUi.getString(2131951791)
                val viewAllButton = header.findViewById<TextView>(R.id.btnAction)
                // A positive count goes into the button label; null or zero uses the plain label.
                viewAllButton.text = if (booksCount != null && booksCount > 0) StudioUi.getFormattedString(2131951786, booksCount) else StudioUi.getString(2131951785)

                viewAllButton.setOnClickListener(DispatchClickListener(owner, 2))
                owner.content.addView(header)

                StudioUi.addNoteLine(
                        owner.content,
                        StudioUi.getString(2131951829)
                )
                val totalBooksRow =
                        StudioUi.addInfoRow(
                                owner.content,
                                StudioAnalytics.formatNumber(dashboard.totalBooks),
                                StudioUi.getString(2131951777),
                                null,
                                2131231706,
                                2131100915,
                                2131100916
                        )

                val pendingBooksRow =
                        StudioUi.addInfoRow(
                                owner.content,
                                StudioAnalytics.formatNumber(dashboard.pendingBooks),
                                StudioUi.getString(2131951773),
                                StudioUi.getFormattedString(2131951760, StudioAnalytics.formatNumber(dashboard.pendingSubmissions)),
                                2131231654,
                                2131100905,
                                2131100906
                        )

                val kycReviewsRow =
                        StudioUi.addInfoRow(
                                owner.content,
                                StudioAnalytics.formatNumber(dashboard.kycReviews),
                                StudioUi.getString(2131951774),
                                StudioUi.getFormattedString(2131951751, dashboard.kycPendingCount.toString(), dashboard.kycTotalCount.toString()),
                                2131231487,
                                2131100913,
                                2131100914
                        )

                val totalValueRow =
                        StudioUi.addInfoRow(
                                owner.content,
                                StudioAnalytics.formatNumber(dashboard.totalValue),
                                StudioUi.getString(2131954660),
                                StudioUi.getFormattedString(2131951747, StudioAnalytics.formatNumber(dashboard.grossValue)),
                                2131231556,
                                2131100911,
                                2131100912
                        )

                val activeBooksRow =
                        StudioUi.addInfoRow(
                                owner.content,
                                booksCount?.toString() ?: "—",
                                StudioUi.getString(2131951776),
                                null,
                                2131231708,
                                2131100905,
                                2131100906
                        )

                val withdrawalsRow =
                        StudioUi.addInfoRow(
                                owner.content,
                                pendingWithdrawCount?.toString() ?: "—",
                                StudioUi.getString(2131951775),
                                null,
                                2131231714,
                                2131100913,
                                2131100914
                        )

                // The six rows are laid out by addPairedRows, so their order here decides which
                // stat sits beside which.
                StudioUi.addPairedRows(
                        owner.content,
                        listOf(
                                totalBooksRow,
                                pendingBooksRow,
                                kycReviewsRow,
                                totalValueRow,
                                activeBooksRow,
                                withdrawalsRow
                        )
                )

                val context2 = owner.requireContext()
                StudioUi.addNoteLine(
                        owner.content,
                        StudioUi.getString(2131951831)
                )
                val earningsCard = StudioUi.addCard(owner.content, true)
                val earningsRow = LinearLayout(context2).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }

                val donut = DonutChartView(context2, null)

                // The paid-withdrawals figure comes only from the dashboard; when it is absent, no
                // paid slice is drawn.
                val resolvedPaidWithdrawals = dashboard.paidWithdrawals
                val resolvedTotalWithdrawals = dashboard.totalWithdrawals
                // Pending comes from the dashboard if given, else total minus paid, clamped at
                // zero so paid above total never yields a negative slice; total 500 and paid 650
                // gives 0.
                val resolvedPendingWithdrawals =
                        dashboard.pendingWithdrawals ?: resolvedPaidWithdrawals?.let { (resolvedTotalWithdrawals - it).coerceAtLeast(0L) }

                // Each entry: amount, colour and label of one chart slice.
                val chartEntries = arrayOf(
                    Triple(dashboard.publishedAmount, 2131100913, 2131954799),
                    resolvedPaidWithdrawals?.let { Triple(it, 2131100911, 2131951835) },
                    Triple(
                        resolvedPendingWithdrawals ?: resolvedTotalWithdrawals,
                        2131100905,
                        if (resolvedPendingWithdrawals != null) 2131951837 else 2131954801
                    ),
                    Triple(dashboard.salesAmount, 2131100921, 2131951836)
                ).filterNotNull()
                val segments = chartEntries.map { DonutChartView.Segment(it.first.toDouble(), it.second, StudioUi.getString(it.third)) }

                // The centre total is the sum of the slices actually drawn, so it always matches
                // the legend amounts.
                val totalGross = chartEntries.sumOf { it.first }
                val totalText = StudioAnalytics.formatNumber(totalGross)
                val centerLabel = StudioUi.getString(2131954856)
                donut.segments = segments
                donut.centerText = totalText
                donut.centerLabel = centerLabel
                // The content description reads the centre label, total and every segment so
                // screen readers get the chart as text.
                donut.setContentDescription("$centerLabel $totalText. ${segments.joinToString(transform = FunctionDispatcher(11) as (DonutChartView.Segment) -> CharSequence)}")
                // Redraws after the segments and centre text are replaced.
                donut.invalidate()
                val donutSize = StudioUi.dpToPx(132, context2)
                earningsRow.addView(donut, LinearLayout.LayoutParams(donutSize, donutSize))

                val legend =
                        LinearLayout(context2).apply {
                            orientation = LinearLayout.VERTICAL
                        }
                // The legend walks the same list as the segments, so colours and order match the
                // chart.
                chartEntries.forEach { (amount, tint, labelRes) ->
                    val label = StudioUi.getString(labelRes)
                    val itemContext = legend.context
                    val item = LinearLayout(itemContext).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        minimumHeight = StudioUi.dpToPx(32, itemContext)
                    }
                    val dot = View(itemContext)
                    dot.setBackgroundResource(2131231211)
                    dot.backgroundTintList = ColorStateList.valueOf(itemContext.getColor(tint))
                    item.addView(dot, LinearLayout.LayoutParams(StudioUi.dpToPx(10, itemContext), StudioUi.dpToPx(10, itemContext)))
                    val labelView = TextView(itemContext).apply {
                        text = label
                        textSize = 13f
                        setTextColor(itemContext.getColor(2131100938))
                    }
                    // Zero width with weight 1 lets the label take the remaining space and pushes
                    // the amount to the end of the row.
                    item.addView(labelView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = StudioUi.dpToPx(10, itemContext) })
                    val amountView = TextView(itemContext).apply {
                        text = StudioAnalytics.formatNumber(amount)
                        textSize = 14f
                        setTextColor(itemContext.getColor(2131100938))
                        typeface = ResourcesCompat.getFont(itemContext, 2131296257)
                    }
                    item.addView(amountView)
                    legend.addView(item)
                }
                earningsRow.addView(legend, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = StudioUi.dpToPx(20, context2) })
                earningsCard.addView(earningsRow)
                // The pending note appears only when the pending amount is known and above zero.
                resolvedPendingWithdrawals?.takeIf { it > 0L }?.let { pendingAmount ->
                    earningsCard.addView(
                                    TextView(context2).apply {
                                        text = StudioUi.getFormattedString(2131951838, StudioAnalytics.formatNumber(pendingAmount), StudioAnalytics.formatNumber(dashboard.withdrawalBalance))
                                        textSize = 12f
                                        setTextColor(context2.getColor(2131100939))
                                        setPadding(0, StudioUi.dpToPx(12, context2), 0, 0)
                                    }
                                )
                }

                // The trend section is skipped entirely when neither title is present, so no empty
                // card is added.
                if (dashboard.topLikedTitle.isNotBlank() || dashboard.topDownloadedTitle.isNotBlank()) {
                    StudioUi.addNoteLine(
                            owner.content,
                            StudioUi.getString(2131951833)
                    )
                    val trendCard = StudioUi.addCard(owner.content, false)
                    if (dashboard.topLikedTitle.isNotBlank()) {
                        trendCard.addView(
                                        StudioUi.inflateActionRow(
                                                trendCard,
                                                2131231712,
                                                dashboard.topLikedTitle,
                                                StudioUi.getFormattedString(2131954496, StudioAnalytics.formatNumber(dashboard.topLikes)),
                                                2131100905,
                                                2131100906,
                                                null
                                        )
                                )
                    }
                    if (dashboard.topDownloadedTitle.isNotBlank()) {
                        // The divider is added only if the liked row was drawn above it.
                        if (dashboard.topLikedTitle.isNotBlank()) {
                            trendCard.addView(StudioUi.inflateBlankView(trendCard))
                        }
                        trendCard.addView(
                                        StudioUi.inflateActionRow(
                                                trendCard,
                                                2131231721,
                                                dashboard.topDownloadedTitle,
                                                StudioUi.getFormattedString(2131951748, StudioAnalytics.formatNumber(dashboard.topDownloads)),
                                                2131100915,
                                                2131100916,
                                                null
                                        )
                                )
                    }
                }

                if (dashboard.recentSubmissions.isNotEmpty()) {
                    StudioUi.addNoteLine(
                            owner.content,
                            StudioUi.getString(2131951830)
                    )
                    val recentCard = StudioUi.addCard(owner.content, false)
                    // At most eight recent submissions are shown; indexes start at zero so the
                    // first row gets no divider.
                    dashboard.recentSubmissions.take(8).forEachIndexed { index, item: RecentSubmission ->
                        if (index > 0) recentCard.addView(StudioUi.inflateBlankView(recentCard))
                        val title = item.title.ifBlank { StudioUi.getString(2131954874) }
                        val bookId = item.bookId
                        val statusLabel =
                                        when (item.status.trim()) {
                                            "3" -> 2131954798
                                            "2" -> 2131954800
                                            "0" -> 2131954799
                                            else -> 2131954801
                                        }

                        recentCard.addView(
                                        StudioUi.inflateActionRow(
                                                recentCard,
                                                2131231487,
                                                title,
                                                "#$bookId • ${StudioUi.getString(statusLabel)}",
                                                2131100905,
                                                2131100906,
                                                { DispatchedTask(owner, item, context, 1.toByte()).invoke() }
                                        )
                                )
                    }
                }
                Unit
            }
            3 -> {
                val activity = target as AdminReviewActivity
                // Only a Data state holding a StudioBook is accepted here.
                val book = (argument as UiState.Data<*>).value as StudioBook

                val rowCard = StudioUi.addCard(activity.content, false)
                val view = LayoutInflater
                        .from(activity)
                        .inflate(2131558999, rowCard, false)
                BookRow(view)
                        .bind(
                                book,
                                showAuthor = true
                        )
                val price = book.price
                val state = book.state
                // The row is reused as a read-only summary: its actions are hidden, it is made
                // unclickable and its ripple background removed.
                view.findViewById<View>(R.id.managedActions).visibility = View.GONE
                view.isClickable = false
                view.background = null
                rowCard.addView(view)

                // Created in every case but only attached and loaded when the cover file is
                // usable.
                val coverView = ImageView(activity)
                val coverFile = book.coverFile
                if (StudioBook.isUsable(coverFile)) {
                    StudioUi.addNoteLine(
                            activity.content,
                            StudioUi.getString(2131954670)
                    )
                    val coverCard =
                            StudioUi.addCard(activity.content, true)
                    coverCard.gravity = Gravity.CENTER_HORIZONTAL
                    val width = StudioUi.dpToPx(160, activity)
                    val height = StudioUi.dpToPx(256, activity)
                    coverCard.addView(
                            coverView,
                            LinearLayout.LayoutParams(width, height)
                    )
                    StudioUi.loadImage(
                            coverView,
                            StudioApi.imageUrl(coverFile),
                            width,
                            height
                    )
                }

                // The status rows below tick an essential as done when it is absent from this
                // missing set.
                val contentStates =
                        BookStatus.missingEssentials(book)

                StudioUi.addNoteLine(
                        activity.content,
                        StudioUi.getString(2131951826)
                )
                val statusCard =
                        StudioUi.addCard(activity.content, false)
                AdminReviewActivity.addStatusRow(
                        statusCard,
                        BookStatus.Essential.COVER !in contentStates,
                        2131954670
                )
                statusCard.addView(
                        StudioUi.inflateBlankView(statusCard)
                )
                AdminReviewActivity.addStatusRow(
                        statusCard,
                        BookStatus.Essential.BOOK_FILE !in contentStates,
                        2131954668
                )
                // A sample is only required for priced books, so free books (price zero or below)
                // get no sample row; a NaN price passes this test and shows the row.
                if (!(price <= 0.0)) {
                    statusCard.addView(
                            StudioUi.inflateBlankView(statusCard)
                    )
                    AdminReviewActivity.addStatusRow(
                            statusCard,
                            BookStatus.Essential.SAMPLE !in contentStates,
                            2131954672
                    )
                }

                // The reason section appears only when a non-blank reason exists.
                if (book.reason.isNotBlank()) {
                    StudioUi.addNoteLine(
                            activity.content,
                            StudioUi.getString(2131954777)
                    )
                    StudioUi.addTextView(
                            StudioUi.addCard(
                                    activity.content,
                                    true
                            ),
                            book.reason,
                            false,
                            14f,
                            false
                    )
                }

                StudioUi.addNoteLine(
                        activity.content,
                        StudioUi.getString(2131954759)
                )
                val actionsCard =
                        StudioUi.addCard(activity.content, false)
                actionsCard.addView(
                        StudioUi.inflateActionRow(
                                actionsCard,
                                2131231564,
                                StudioUi.getString(2131954701),
                                StudioUi.getString(2131951792),
                                2131100905,
                                2131100906,
                                ReviewNavigationAction(activity, activity, book, 0) as () -> Unit
                        )
                )
                if (StudioBook.isUsable(book.filePath)) {
                    actionsCard.addView(
                            StudioUi.inflateBlankView(actionsCard)
                    )
                    actionsCard.addView(
                            StudioUi.inflateActionRow(
                                    actionsCard,
                                    2131231702,
                                    StudioUi.getString(2131951784),
                                    book.category.uppercase(
                                            Locale.ROOT
                                    ),
                                    2131100905,
                                    2131100906,
                                    AdminReviewAction(activity, book, 1) as () -> Unit
                            )
                    )
                }
                if (StudioBook.isUsable(book.description)) {
                    actionsCard.addView(
                            StudioUi.inflateBlankView(actionsCard)
                    )
                    actionsCard.addView(
                            StudioUi.inflateActionRow(
                                    actionsCard,
                                    2131231702,
                                    StudioUi.getString(2131951787),
                                    null,
                                    2131100905,
                                    2131100906,
                                    AdminReviewAction(
                                            activity,
                                            book,
                                            2
                                    ) as () -> Unit
                            )
                    )
                }
                actionsCard.addView(StudioUi.inflateBlankView(actionsCard))
                actionsCard.addView(
                        StudioUi.inflateActionRow(
                                actionsCard,
                                2131231713,
                                StudioUi.getString(2131951818),
                                StudioUi.getString(2131951819),
                                2131100905,
                                2131100906,
                                ReviewNavigationAction(activity, activity, book, 1) as () -> Unit
                        )
                )
                // Delete is offered only for rejected or incomplete books.
                if (state == BookState.REJECTED || state == BookState.INCOMPLETE) {
                    actionsCard.addView(
                            StudioUi.inflateBlankView(actionsCard)
                    )
                    val deleteRow =
                            StudioUi.inflateActionRow(
                                    actionsCard,
                                    2131232011,
                                    StudioUi.getString(2131954473),
                                    StudioUi.getString(2131954474),
                                    2131100921,
                                    2131100918,
                                    AdminReviewAction(activity, book, 3) as () -> Unit
                            )
                    // The title is recoloured after inflation so the delete row stands out; the
                    // safe call leaves rows without a title view unchanged.
                    deleteRow
                            .findViewById<TextView>(
                                    R.id.titleTv
                            )
                            ?.setTextColor(
                                    activity.getColor(
                                            2131100921
                                    )
                            )
                    actionsCard.addView(deleteRow)
                }

                StudioUi.addNoteLine(
                        activity.content,
                        StudioUi.getString(2131954767)
                )
                val detailsCard =
                        StudioUi.addCard(activity.content, true)
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131954539,
                        book.bookId.toString()
                )
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131954546,
                        book.title
                )
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131954532,
                        book.authorName
                )
                // Category and subcategory are joined with a separator, skipping unusable parts;
                // with neither present the value is empty.
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131954533,
                        listOf(
                                book.category,
                                book.subcategory
                        ).filter { StudioBook.isUsable(it) }
                                .joinToString(
                                        " › "
                                )
                )
                // A language made only of digits is an id, not a displayable name.
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131954540,
                        book.languageId
                                .takeIf { it.isNotBlank() && !it.all { ch -> ch.isDigit() } } ?: ""
                )
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131953786,
                        StudioUi.chipFor(state).label
                )
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131954542,
                        CoinPrice.format(price)
                )
                // Zero or negative counts give an empty value, as does an age rating of zero.
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131954541,
                        if (book.pages > 0) book.pages.toString() else ""
                )
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131954531,
                        if (book.ageRating > 0) "${book.ageRating}+" else ""
                )
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131954671,
                        book.publishingRights
                )
                AdminReviewActivity.addOptionalRow(
                        detailsCard,
                        activity,
                        2131954535,
                        book.format
                )
                Unit
            }
            4 -> {
                val fragment = target as AdminReviewFragment
                // The cast is unchecked; the list is handed on as-is with a callback built for
                // this fragment.
                val input = argument as List<Nothing>
                fragment.viewModel
                        .approve(
                                input,
                                ErrorCallback(fragment, 2)
                        )
                Unit
            }
            5 -> {
                val activity = target as AppCompatActivity
                // The text to copy is read from a shared reference at click time, so the latest
                // value assigned to it is used.
                val text = argument as Ref.ObjectRef<*>
                (activity
                        .getSystemService(
                                Context.CLIPBOARD_SERVICE
                        ) as? ClipboardManager)
                        ?.setPrimaryClip(
                                ClipData.newPlainText(
                                        "ai",
                                        text.element as CharSequence?
                                )
                        )
                StudioUi.showToast(
                        activity,
                        StudioUi.getString(
                                2131957212
                        )
                )
                Unit
            }
            6 -> {
                (target as Ref.ObjectRef<Any?>).element = (argument as Function0<*>).invoke()
                Unit
            }
            7 -> {
                val channel: SendChannel<Any?> = target as Channel<Any?>
                // trySend does not suspend; if the channel cannot take the value it is dropped and
                // the failure result is ignored.
                channel.trySend(
                        argument
                )
                Unit
            }
            8 -> {
                val controller = target as BaseConstraintController<*>
                val listener = argument as ConstraintListener<*>
                val tracker: ConstraintTracker<*> = controller.a
                // Removal and the empty check run under the tracker's lock so no listener can be
                // added between them.
                synchronized(tracker
                        .c) {
                    // Only when this listener was actually present and its removal left the set
                    // empty is the final call made; removing an unknown listener does nothing
                    // more.
                    if (tracker
                                    .d
                                    .remove(
                                    listener
                            ) &&
                        tracker
                                .d
                                .isEmpty()
                    ) {
                        tracker
                                .d()
                    }
                }
                Unit
            }
            9 -> {
                val activity = target as BookPreviewActivity
                val book = argument as StudioBook
                // A file link is added only when the path is usable; the share text then joins
                // name, author and link line by line, skipping unusable parts.
                val attachmentLink = if (StudioBook.isUsable(book.filePath)) StudioApi.fileUrl(book.filePath) else ""
                val shareText = listOf(book.name, book.authorName, attachmentLink).filter { StudioBook.isUsable(it) }.joinToString(
                        "\n"
                )
                // Starting the chooser can throw when nothing handles it; the user then gets a
                // toast instead of a crash.
                try {
                    activity.startActivity(
                            Intent.createChooser(
                                    Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText),
                                    StudioUi.getString(2131953783)
                            )
                    )
                } catch (_: Exception) {
                    StudioUi.showToast(activity, StudioUi.getString(2131954526))
                }
                Unit
            }
            10 -> {
                val worker = target as BookUploadWorker
                val uri = argument as Uri
                // Returns whatever openUri returns rather than Unit.
                worker.openUri(uri)
            }
            11 -> {
                val manager = target as CameraManager
                val callback = argument as CameraManager.AvailabilityCallback
                manager
                        .unregisterAvailabilityCallback(
                                callback
                        )
                Unit
            }
            12 -> {
                val monitor = target as Camera2CameraStatusMonitor
                val callback = argument as CameraManager.AvailabilityCallback
                monitor.c
                        .unregisterAvailabilityCallback(
                                callback
                        )
                Unit
            }
            13 -> {
                val manager = target as CameraManager
                val callback = argument as CameraManager.AvailabilityCallback
                manager
                        .unregisterAvailabilityCallback(
                                callback
                        )
                Unit
            }
            14 -> {
                val graph = target as CameraGraphImpl
                val listener = argument as LatestFrameInfoListener
                graph
                        .k
                        .c(
                                listener
                        )
                Unit
            }
            15 -> {
                val graph = target as CameraGraphImpl
                val listener = argument as LatestFrameNumberListener
                graph
                        .k
                        .c(
                                listener
                        )
                Unit
            }
            16 -> {
                val workSpecId = target as String
                val workManager = argument as WorkManagerImpl
                val database: WorkDatabase = workManager.workDatabase
                database
                        .runInTransaction(
                                DatabaseTask(
                                        database,
                                        workSpecId,
                                        workManager,
                                        15
                                )
                        )
                Schedulers.schedule(
                        workManager.configuration,
                        database,
                        workManager.schedulers
                )
                Unit
            }
            17 -> {
                val workManager = target as WorkManagerImpl
                val workId = argument as UUID
                val database: WorkDatabase = workManager.workDatabase
                database
                        .runInTransaction(
                                MultiTaskRunnable3(workManager, workId, 2)
                        )
                Schedulers.schedule(
                        workManager.configuration,
                        database,
                        workManager.schedulers
                )
                Unit
            }
            18 -> {
                val context = target as CompositionErrorContextImpl

                val composer = privateField<androidx.compose.runtime.ComposerImpl>(context, "composer")
                // The served 1.10 composer finds the value's group and data slot and builds the
                // trace (the value's frames, then the composer's parent entries) itself.
                composer.stackTraceForValue(argument)
            }
            19 -> {
                val activity = target as Context
                val cacheDirProvider = argument as Uri
                // The stream is returned open; closing it is the caller's job, and the content
                // resolver may return null.
                activity
                        .getContentResolver()
                        .openInputStream(
                                cacheDirProvider
                        )
            }
            20 -> {
                val activity = target as Application
                val cacheDirProvider = argument as Uri
                activity
                        .getContentResolver()
                        .openInputStream(
                                cacheDirProvider
                        )
            }
            21 -> {
                val textNode = target as TextContextMenuDataProvider
                val selectionTextManager = argument as Function0<*>
                (
                        (
                                textNode.position(
                                        selectionTextManager.invoke() as LayoutCoordinates
                                ).round()
                        )
                )
            }
            22 -> {
                val textNode = target as TextContextMenuItem
                val selectionTextManager = argument as TextContextMenuSession
                textNode.onClick.invoke(
                        selectionTextManager
                )
                Unit
            }
            23 -> {
                val activity = target as Downloader
                val file = argument as String
                activity
                        .downloadRequested = true
                activity
                        .startDownload(
                                file
                        )
                Unit
            }
            24 -> {
                val serializer = target as EnumSerializer<*>
                val serialName = argument as String
                var descriptor: PluginGeneratedSerialDescriptor? = privateField(serializer, "overriddenDescriptor")
                // An existing descriptor is reused; otherwise one is built with one element per
                // enum value, each named after that value and marked not optional.
                if (descriptor == null) {
                    val values = privateField<Array<Enum<*>>>(serializer, "values")
                    descriptor = EnumDescriptor(
                            serialName,
                            values.size
                    )
                    for (value in values) {
                        descriptor.addElement(
                                value.name,
                                false
                        )
                    }
                }
                descriptor
            }
            25 -> {
                (target as Ref.ObjectRef<Any?>).element = (
                        argument as FocusableNode).currentValueOf(
                        LocalPinnableContainer
                )
                Unit
            }
            26 -> {
                val composer = target as androidx.compose.runtime.ComposerImpl
                val contentState = argument as MovableContentStateReference
                androidx.compose.runtime.ComposerImpl::class.java.getDeclaredMethod("invokeMovableContentLambda",
                        androidx.compose.runtime.MovableContent::class.java,
                        androidx.compose.runtime.PersistentCompositionLocalMap::class.java,
                        Any::class.java, java.lang.Boolean.TYPE).also { it.isAccessible = true }.invoke(composer,
                        contentState.content,
                        contentState.locals,
                        contentState.parameter, true
                )
                Unit
            }
            27 -> {
                val gender = target as TextView
                val categoryHeader = argument as Ref.ObjectRef<*>
                gender.setText(
                        StudioUi.getString(if (categoryHeader.element == "ai") 2131952723 else 2131952726)
                )
                Unit
            }
            28 -> {
                val connection = target as Http2Connection
                val construction = argument as Http2Stream
                connection.listener.onStream(construction)
            }
            else -> {
                val connection = target as Http2Connection
                val construction = argument as Ref.ObjectRef<*>
                connection.listener.onSettings(connection, construction.element as okhttp3.internal.http2.Settings)
            }
        }
    }
}


// WorkManager's constraint controller and tracker keep these private; the merged listener removal
// reaches them here.
private val BaseConstraintController<*>.a: ConstraintTracker<*> get() = privateField(this, "tracker")
private val ConstraintTracker<*>.c: Any get() = privateField(this, "lock")
private val ConstraintTracker<*>.d: LinkedHashSet<Any?> get() = privateField(this, "listeners")
private fun ConstraintTracker<*>.d() = stopTracking()
