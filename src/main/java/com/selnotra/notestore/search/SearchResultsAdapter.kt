package com.selnotra.notestore.search

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.dashboard.SearchActivity
import com.selnotra.notestore.utils.Common
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import java.util.Locale
import unnamed.DispatchClickListener
import unnamed.SearchNavigationAction
import unnamed.StartActivityAction

class SearchResultsAdapter(
	val activity: SearchActivity
) : ListAdapter<SearchRow, RecyclerView.ViewHolder>(DIFF) {
	@Suppress("unused")
	interface Listener
	override fun getItemViewType(position: Int) =
		when (getItem(position)) {
			is SearchRow.Header -> TYPE_HEADER
			is SearchRow.Result -> TYPE_RESULT
			is SearchRow.Skeleton -> TYPE_SKELETON
			is SearchRow.Waiting -> TYPE_WAITING
			is SearchRow.Status -> TYPE_STATUS
			is SearchRow.More -> TYPE_MORE
			is SearchRow.NoResults -> TYPE_EMPTY
			is SearchRow.Footer -> TYPE_FOOTER
		}
	override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// Any unknown type falls through to the footer layout.
		return when (type) {
			TYPE_HEADER -> HeaderVH(inflater.inflate(R.layout.item_search_header, parent, false))
			TYPE_RESULT -> ResultVH(inflater.inflate(R.layout.item_search_result, parent, false))
			TYPE_SKELETON -> SkeletonVH(inflater.inflate(R.layout.item_search_skeleton, parent, false))
			TYPE_WAITING -> WaitingVH(inflater.inflate(R.layout.item_search_waiting, parent, false))
			TYPE_STATUS -> StatusVH(inflater.inflate(R.layout.item_search_status, parent, false))
			TYPE_MORE -> MoreVH(inflater.inflate(R.layout.item_search_more, parent, false))
			TYPE_EMPTY -> EmptyVH(inflater.inflate(R.layout.item_search_empty, parent, false))
			else -> FooterVH(inflater.inflate(R.layout.item_search_footer, parent, false))
		}
	}
	/**
	 * Skeleton rows have nothing to bind. Their only behavior is the pulse started on attach.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (val row = getItem(position)) {
			is SearchRow.Header -> (holder as HeaderVH).bind(row)
			is SearchRow.Result -> (holder as ResultVH).bind(row)
			is SearchRow.Skeleton -> Unit
			is SearchRow.Waiting -> (holder as WaitingVH).bind(row)
			is SearchRow.Status -> (holder as StatusVH).bind(row)
			is SearchRow.More -> (holder as MoreVH).bind(row)
			is SearchRow.NoResults -> (holder as EmptyVH).bind(row)
			is SearchRow.Footer -> (holder as FooterVH).bind(row)
		}
	}
	override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
		// The null check keeps the holder at one infinite pulse animator even if it is attached
		// again without being detached first.
		if (holder is SkeletonVH && holder.pulseAnimator == null) {
			holder.pulseAnimator = ObjectAnimator.ofFloat(holder.itemView, android.view.View.ALPHA, 1f, 0.45f).apply {
				duration = 700L; repeatMode = ObjectAnimator.REVERSE; repeatCount = ObjectAnimator.INFINITE; start()
			}
		}
		(holder as? WaitingVH)?.updateLabel(animated = false)
	}
	override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
		(holder as? SkeletonVH)?.let { it.pulseAnimator?.cancel(); it.pulseAnimator = null; it.itemView.alpha = 1f }
		(holder as? WaitingVH)?.apply { generation++; itemView.removeCallbacks(ticker); label.animate().cancel(); label.alpha = 1f }
	}
	/**
	 * Recycled holders may still carry a running animator, a pending ticker, partial alpha or
	 * translation, or a loading cover. All of these are reset so the next bind starts from a
	 * neutral view.
	 */
	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		val itemView = holder.itemView
		(holder as? WaitingVH)?.apply { generation++; itemView.removeCallbacks(ticker); label.animate().cancel(); label.alpha = 1f }
		(holder as? SkeletonVH)?.let { it.pulseAnimator?.cancel(); it.pulseAnimator = null; it.itemView.alpha = 1f }
		itemView.animate().cancel(); itemView.alpha = 1f; itemView.translationY = 0f
		if (holder is ResultVH) BaseActivity.clearImage(itemView.context, holder.cover)
	}
	private inner class HeaderVH(view: android.view.View) : RecyclerView.ViewHolder(view) {
		val badge: TextView = view.findViewById(R.id.badge_text); val label: TextView = view.findViewById(R.id.source_label)
		val subtitle: TextView = view.findViewById(R.id.source_subtitle); val detail: TextView = view.findViewById(R.id.source_detail)
		val actionView: TextView = view.findViewById(R.id.label_seeAll)
		/**
		 * The first color of the pair is unused here, and only the foreground tints the badge and
		 * the count text.
		 */
		fun bind(row: SearchRow.Header) { val context = itemView.context; val source = row.source; val (_, fg) = source.colors(); val site = source.siteName
			itemView.background = null; badge.backgroundTintList = ColorStateList.valueOf(context.getColor(fg)); badge.setTextColor(context.getColor(R.color.appWhite))
			// The badge shows the first character of the source label. The count chip is hidden
			// when no count is given.
			badge.text = context.getString(source.labelRes).take(1); label.text = context.getString(source.labelRes); subtitle.isVisible = row.count != null
			subtitle.text = row.count; subtitle.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.studio_chip_bg)); subtitle.setTextColor(context.getColor(fg))
			// branches follow the SearchSource declaration order
			detail.text = when (source.ordinal) { 0 -> context.getString(R.string.shopifyDesc); 3 -> context.getString(R.string.integration02); 4 -> context.getString(R.string.open01, context.getString(source.siteNameRes), site); 5 -> context.getString(R.string.integration01); else -> context.getString(R.string.yourBookshelf, site) }
			actionView.isVisible = row.seeAll; actionView.setOnClickListener(SearchResultClickListener(this@SearchResultsAdapter, source, 0)) }
	}
	private class SkeletonVH(view: android.view.View) : RecyclerView.ViewHolder(view) { var pulseAnimator: ObjectAnimator? = null }
	private class WaitingVH(view: android.view.View) : RecyclerView.ViewHolder(view) {
		val label: TextView = view.findViewById(R.id.status); var waiting: SearchRow.Waiting? = null; var generation = 0
		val ticker = Runnable { updateLabel(animated = true) }
		/**
		 * Any pending tick is dropped before rebinding so that only one ticker chain runs per
		 * holder. A detached holder is refreshed later by onViewAttachedToWindow.
		 */
		fun bind(row: SearchRow.Waiting) { waiting = row; val root = itemView; root.removeCallbacks(ticker); if (root.isAttachedToWindow) updateLabel(animated = false) }
		fun updateLabel(animated: Boolean) {
			// The generation is captured here so that an animation started now can tell, when it
			// ends, whether the holder has since been detached or rebound.
			val row = waiting ?: return; val root = itemView; if (!root.isAttachedToWindow) return; val expected = generation; val context = root.context
			val source = context.getString(row.source.labelRes)
			// Elapsed time is floored at zero so a startedAt ahead of the clock cannot give a
			// negative phase. Each phase lasts 3400 ms and the cycle repeats every four phases, so
			// 7000 ms elapsed gives phase 2.
			val elapsed = (SystemClock.elapsedRealtime() - row.startedAt).coerceAtLeast(0L); val phase = ((elapsed / 3400L) % 4L).toInt()
			// A lone source alternates between two messages that each hold for two phases, while a
			// shared search steps through four messages in turn.
			val stateRes = if (row.alone) if (phase >= 2) R.string.status04 else R.string.status02 else when (phase) { 0 -> R.string.Waiting; 1 -> R.string.globally; 2 -> R.string.oxal; else -> R.string.gData }
			val message = context.getString(stateRes, source)
			// The fade-out end action runs later, so it only swaps the text if the holder has not
			// been detached or recycled in the meantime (generation unchanged) and still shows the
			// same source. Otherwise a stale message would land on a reused row.
			if (!animated) { label.alpha = 1f; label.text = message } else label.animate().alpha(0.35f).setDuration(140L).withEndAction { if (generation == expected && waiting?.source == row.source) { label.text = message; label.animate().alpha(1f).setDuration(220L).start() } }.start()
			root.contentDescription = message
			// schedule the next tick at the start of the following 3.4 s phase
			waiting?.takeIf { root.isAttachedToWindow }?.let { next -> root.apply { removeCallbacks(ticker); val delay = (SystemClock.elapsedRealtime() - next.startedAt).coerceAtLeast(0L).mod(3400L); postDelayed(ticker, (3400L - delay).coerceIn(1L, 3400L)) } }
		}
	}
	private inner class StatusVH(view: android.view.View) : RecyclerView.ViewHolder(view) {
		val message: TextView = view.findViewById(R.id.message); val retryButton: MaterialButton = view.findViewById(R.id.button_retry)
		fun bind(row: SearchRow.Status) { val button = retryButton; val context = itemView.context; val sourceName = context.getString(row.source.labelRes)
			// The retry button is shown only for error rows.
			message.text = context.getString(if (row.error) R.string.Result01 else R.string.Searching, sourceName); button.isVisible = row.error; button.setOnClickListener(SearchResultClickListener(this@SearchResultsAdapter, row, 4)) }
	}
	private inner class MoreVH(view: android.view.View) : RecyclerView.ViewHolder(view) {
		val loadMoreButton: MaterialButton = view.findViewById(R.id.button_load_more); val progressBar: ProgressBar = view.findViewById(R.id.loadingMore)
		/**
		 * The button is set invisible rather than gone while loading, so the row keeps its height
		 * while the progress bar shows in its place.
		 */
		fun bind(row: SearchRow.More) { val button = loadMoreButton; button.isInvisible = row.loading; progressBar.isVisible = row.loading; button.setOnClickListener(SearchResultClickListener(this@SearchResultsAdapter, row, 1)) }
	}
	private class EmptyVH(view: android.view.View) : RecyclerView.ViewHolder(view) {
		val message: TextView = view.findViewById(R.id.message_search_results)
		fun bind(row: SearchRow.NoResults) { val context = itemView.context; message.text = context.getString(R.string.QueryResult, row.query.escapePercent()) }
	}
	private inner class FooterVH(view: android.view.View) : RecyclerView.ViewHolder(view) {
		val summary: TextView = view.findViewById(R.id.tips_summary); val actionList: LinearLayout = view.findViewById(R.id.actionList)
		/**
		 * The query is escaped because it is passed into a format string.
		 */
		fun bind(row: SearchRow.Footer) { val query = row.query; val context = itemView.context; summary.text = context.getString(R.string.tips, query.escapePercent()); val activity = activity
			actionList.bindActions(listOf(SearchAction(R.drawable.ic_simple_book2, activity.getString(R.string.tipOne01), activity.getString(R.string.tipOne02), StartActivityAction(activity, query, 0)), SearchAction(R.drawable.ic_simple_search, activity.getString(R.string.permm), activity.getString(R.string.perment), StartActivityAction(activity, query, 1)), SearchAction(R.drawable.ic_simple_filter, activity.getString(R.string.tipMay), activity.getString(R.string.tipDesc), SearchNavigationAction(activity, 0)))) }
	}
	private inner class ResultVH(view: android.view.View) : RecyclerView.ViewHolder(view) {
		val cover: ImageView = view.findViewById(R.id.cover); val coverInitial: TextView = view.findViewById(R.id.coverInitial)
		val mediaIcon: ImageView = view.findViewById(R.id.mediaIcon); val titleView: TextView = view.findViewById(R.id.title)
		val subtitle: TextView = view.findViewById(R.id.subtitle); val metaLine: TextView = view.findViewById(R.id.metaLine)
		val actionLabel: TextView = view.findViewById(R.id.actionLabel); val statusBadge: TextView = view.findViewById(R.id.statusBadge)
		val strikePrice: TextView = view.findViewById(R.id.strikePrice); val actionIcon: ImageView = view.findViewById(R.id.actionIcon)
		val accentBar: View = view.findViewById(R.id.accentBar); var animated = false
		fun bind(row: SearchRow.Result) { val hit = row.hit; val itemView: View = itemView
			// Store hits carry no source, so they use the BOOKBOARD accent color.
			val sourceColors = (hit as? SearchHit.Public)?.book?.source ?: SearchSource.BOOKBOARD; val context = itemView.context
			accentBar.setBackgroundColor(context.getColor(sourceColors.colors().second))
			// The entrance slide and fade run only once for each holder, so rebinding a reused
			// holder does not replay it. A 10 dp offset becomes 30 px at density 3.
			if (!animated) { animated = true; val distance = 10f * itemView.resources.displayMetrics.density; itemView.alpha = 0f; itemView.translationY = distance; itemView.animate().alpha(1f).translationY(0f).setDuration(220L).start(); }
			when (hit) { is SearchHit.Store -> { val book = hit.book
				titleView.text = book.name.orEmpty().trim(); var displayName = book.authorName?.trim().orEmpty()
				// Placeholder author names are replaced by the publisher. If the publisher is also
				// absent, the subtitle ends up hidden.
				if (displayName.isEmpty() || displayName.contains("Sample Author", ignoreCase = true) || displayName.contains("Gutenberg", ignoreCase = true)) displayName = book.publisher?.trim().orEmpty()
				subtitle.text = if (displayName.isNotEmpty() && displayName != "null") context.getString(R.string.author, displayName.escapePercent()) else ""; subtitle.isVisible = subtitle.text.isNotEmpty()
				metaLine.isVisible = false; val imgUrl = book.frontCover1?.trim().orEmpty()
				// Only covers whose author is not the uppercase marker get the host prefix. Those
				// with the marker are used as given. Blank and literal "null" values mean there is
				// no cover.
				val fullUrl = if (imgUrl.isNotEmpty() && !imgUrl.equals("null", ignoreCase = true)) { if (!book.authorName.orEmpty().contains("SAMPLE AUTHOR")) "https://covers.bookstore.example/$imgUrl" else imgUrl } else null
				cover.bindCover(coverInitial, fullUrl, book.name.orEmpty(), SearchSource.BOOKBOARD)
				val fPath = book.file_path1?.lowercase(Locale.ROOT).orEmpty()
				if (fPath.contains("mp3")) { mediaIcon.isVisible = true; mediaIcon.setImageResource(R.drawable.ic_simple_audio) }
				else if (fPath.contains("mp4")) { mediaIcon.isVisible = true; mediaIcon.setImageResource(R.drawable.ic_simple_video) }
				else mediaIcon.isVisible = false
				actionLabel.text = context.getString(R.string.buyAgain); applySourceColors(actionLabel, SearchSource.BOOKBOARD)
				// The edition check comes before the price checks, so a subscription item shows
				// its tag even when it is free or discounted.
				strikePrice.isVisible = false; if (book.edition == "subs") bindBadge(R.color.SubAlertBg, R.color.SubAlertTxt, context.getString(R.string.subTag))
				else if (book.unitPrice <= 0.0) bindBadge(R.color.FreeAlertBg, R.color.FreeAlertTxt, context.getString(if (fPath.contains(".mp3")) R.string.publishFree else R.string.free2))
				else if (book.discount > 0.0) { val discountVal = (book.discount * book.unitPrice / 100.0).toInt(); val finalPrice = book.unitPrice - discountVal
					bindBadge(R.color.store_album_alert_bg, R.color.store_album_alert_txt, Common.prependAppName(Common.formatNumber(finalPrice))); strikePrice.isVisible = true
					strikePrice.text = Common.prependAppName(Common.formatNumber(book.unitPrice)); strikePrice.paintFlags = strikePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
				else bindBadge(R.color.store_album_alert_bg, R.color.store_album_alert_txt, Common.prependAppName(Common.formatNumber(book.unitPrice)))
				actionIcon.setImageResource(R.drawable.ic_simple_play); actionIcon.background = null; itemView.contentDescription = titleView.text
				itemView.setOnClickListener(SearchResultClickListener(this@SearchResultsAdapter, book, 3)) }
			is SearchHit.Public -> { val book = hit.book; val source = book.source; val title = book.title; val price = book.priceText
				titleView.text = title; val subLine = book.subtitle; subtitle.text = if (subLine.isNotEmpty()) context.getString(R.string.author, subLine.escapePercent()) else ""; subtitle.isVisible = subLine.isNotEmpty()
				val filterBadge = if (source == SearchSource.WIKISOURCE || source == SearchSource.FADED) context.getString(book.badgeRes) else null
				// A price counts as paid only for the OPEN source. For a paid item the price goes
				// into the meta line and the badge is hidden. Otherwise the price text, or the
				// "free" string, fills the badge.
				val isPaid = source == SearchSource.OPEN && price != null && !price.isBlank(); val lang = book.languageCode?.let(::formatLanguage)
				val list = listOf(book.author, book.year, lang, filterBadge, price.takeIf { isPaid }).filterNotNull()
				metaLine.text = list.joinToString(" · "); metaLine.isVisible = metaLine.text.isNotEmpty(); mediaIcon.isVisible = false
				cover.bindCover(coverInitial, book.coverUrl, title, source); actionLabel.text = book.actionLabel ?: context.getString(source.labelRes)
				applySourceColors(actionLabel, source); if (isPaid) statusBadge.isVisible = false else bindBadge(R.color.FreeAlertBg, R.color.FreeAlertTxt, price ?: context.getString(R.string.free))
				strikePrice.isVisible = false; actionIcon.setImageResource(R.drawable.ic_simple_arrow); actionIcon.setBackgroundResource(R.drawable.searchbackground)
				itemView.contentDescription = title; itemView.setOnClickListener(SearchResultClickListener(this@SearchResultsAdapter, book, 2)) }
			} }
		fun bindBadge(bg: Int, fg: Int, text: String) { statusBadge.isVisible = true; statusBadge.text = text; applyColors(statusBadge, bg, fg) }
	}
	companion object {
		private const val TYPE_HEADER = 1
		private const val TYPE_RESULT = 2
		private const val TYPE_SKELETON = 3
		private const val TYPE_STATUS = 4
		private const val TYPE_MORE = 5
		private const val TYPE_EMPTY = 6
		private const val TYPE_FOOTER = 7
		private const val TYPE_WAITING = 8
		/**
		 * Rows are matched by id and compared by equality, so the row types need value equality
		 * for changes to be detected.
		 */
		val DIFF = object : DiffUtil.ItemCallback<SearchRow>() { override fun areItemsTheSame(oldItem: SearchRow, newItem: SearchRow) = oldItem.id == newItem.id; override fun areContentsTheSame(oldItem: SearchRow, newItem: SearchRow) = oldItem == newItem }
		/**
		 * Doubling every percent sign keeps user text from being read as a format specifier when
		 * it is passed as an argument to getString with a format string.
		 */
		fun String.escapePercent() = replace("%", "%%")
		fun ImageView.bindCover(placeholder: TextView, url: String?, title: String, source: SearchSource) {
			// The initial is the first letter or digit of the title, uppercased. If there is none,
			// "B" is used.
			val context = context; val (bg, fg) = source.colors(); val initial = title.trim().firstOrNull { it.isLetterOrDigit() }?.uppercaseChar()?.toString() ?: "B"
			placeholder.text = initial; placeholder.setBackgroundColor(context.getColor(bg)); placeholder.setTextColor(context.getColor(fg))
			val safeUrl = url?.trim().orEmpty()
			// A leading slash marks a value that is not a loadable URL here, so it gets the
			// placeholder, as do blank and literal "null" values.
			if (safeUrl.isNotEmpty() && !safeUrl.equals("null", ignoreCase = true) && !safeUrl.startsWith("/")) {
				// The URL is stored as a tag so that late callbacks from an earlier request do not
				// change a view that has since been bound to a different cover.
				setTag(R.id.cover, safeUrl); isVisible = true; placeholder.isVisible = false
				// The previous request is cleared first so a slower old load cannot finish into
				// this view after the new one starts.
				try { Glide.with(context).clear(this); Glide.with(context).load(safeUrl).transition(DrawableTransitionOptions.withCrossFade(BaseActivity.crossFadeDuration))
					.listener(object : RequestListener<Drawable> { override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean { if (getTag(R.id.cover) == safeUrl) showPlaceholder(placeholder); return true }
					// Returning false lets Glide set the resource and run the cross-fade itself.
					override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean { if (getTag(R.id.cover) == safeUrl) { isVisible = true; placeholder.isVisible = false }; return false } }).into(this)
				} catch (_: Exception) { showPlaceholder(placeholder) }
			} else showPlaceholder(placeholder)
		}
		fun ImageView.showPlaceholder(placeholder: TextView) {
			// Clearing can throw, for example when the context is no longer valid. That error is
			// ignored because the placeholder is shown either way.
			try { Glide.with(context).clear(this) } catch (_: Exception) {}
			// The image is set invisible rather than gone so its space in the layout is kept.
			setImageDrawable(null); isInvisible = true; placeholder.isVisible = true
		}
		// branches follow the SearchSource declaration order
		fun SearchSource.colors(): Pair<Int, Int> = when (ordinal) {
			0 -> R.color.store_album_alert_bg to R.color.store_album_alert_txt
			1 -> R.color.EbookTxtColor to R.color.EbookTxt
			2 -> R.color.SubAlertBg to R.color.SubAlertTxt
			3 -> R.color.SubAlertAltBg to R.color.SubAlertAltTxt
			4 -> R.color.FreeAlertAltBg to R.color.FreeAlertAltTxt
			5 -> R.color.broadcast_alert_bg to R.color.broadcast_alert_txt
			else -> throw NoWhenBranchMatchedException()
		}
		fun LinearLayout.bindActions(actions: List<SearchAction>) { removeAllViews(); val inflater = LayoutInflater.from(context)
			// A 1 px divider goes before every action except the first. It is inset 66 dp from the
			// start edge.
			actions.forEachIndexed { index, action -> if (index > 0) addView(View(context).apply { setBackgroundColor(context.getColor(R.color.bootstrap_gray_light)); layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1).apply { marginStart = (66f * resources.displayMetrics.density).toInt() } })
			val root = inflater.inflate(R.layout.item_search_action, this, false); root.findViewById<ImageView>(R.id.icon).setImageResource(action.icon)
			root.findViewById<TextView>(R.id.action_title).text = action.title; root.findViewById<TextView>(R.id.detail).text = action.subtitle
			root.setOnClickListener(DispatchClickListener(action, 19)); addView(root) }
		}
		/**
		 * Codes of 2 or 3 characters are resolved to a display name in the device locale. Other
		 * values are only capitalized. If a code does not resolve, it is shown in uppercase.
		 */
		fun formatLanguage(value: String): String { val clean = value.trim(); if (clean.length !in 2..3) return clean.replaceFirstChar { it.uppercase(Locale.ROOT) }; val name = Locale.forLanguageTag(clean).displayLanguage
			if (name.isNullOrBlank() || name.equals(clean, ignoreCase = true)) return clean.uppercase(Locale.ROOT); return name }
		fun applyColors(view: TextView, bgRes: Int, textRes: Int) { val context = view.context; view.backgroundTintList = ColorStateList.valueOf(context.getColor(bgRes)); view.setTextColor(context.getColor(textRes)) }
		fun applySourceColors(v: TextView, source: SearchSource) { val coords = source.colors(); applyColors(v, coords.first, coords.second) }
	}
}
