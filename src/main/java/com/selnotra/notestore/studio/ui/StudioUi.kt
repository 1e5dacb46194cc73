package com.selnotra.notestore.studio.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.IOException
import java.net.UnknownHostException
import java.util.Locale

object StudioUi {

    data class Chip(
        val label: String,
        val fg: Int,
        val bg: Int
    )

    /**
     * Text goes through LocaleHelper rather than a Context, so strings follow the locale that
     * helper reports.
     */
    @JvmStatic fun getString(resId: Int): String = LocaleHelper.getString(resId)

    @JvmStatic fun getString(resId: Int, vararg args: Any): String = getFormattedString(resId, *args)

    // The callers name the same lookups in several ways.
    @JvmStatic fun string(resId: Int): String = getString(resId)
    @JvmStatic fun str(resId: Int): String = getString(resId)
    @JvmStatic fun text(resId: Int): String = getString(resId)
    @JvmStatic fun getText(resId: Int): String = getString(resId)
    @JvmStatic fun resString(resId: Int): String = getString(resId)
    @JvmStatic fun format(resId: Int, vararg args: Any): String = getFormattedString(resId, *args)
    @JvmStatic fun formatString(resId: Int, vararg args: Any): String = getFormattedString(resId, *args)
    @JvmStatic fun formatted(resId: Int, vararg args: Any): String = getFormattedString(resId, *args)
    @JvmStatic fun dp(dp: Int, context: Context): Int = dpToPx(dp, context)
    @JvmStatic fun toast(context: Context, message: String) = showToast(context, message)
    @JvmStatic fun toast(context: Context, resId: Int) = showToast(context, getString(resId))
    @JvmStatic fun showMessage(context: Context, message: String) = showToast(context, message)
    @JvmStatic fun card(parent: LinearLayout, outerMargin: Boolean): LinearLayout = addCard(parent, outerMargin)
    @JvmStatic fun addSectionCard(parent: LinearLayout, outerMargin: Boolean): LinearLayout = addCard(parent, outerMargin)
    @JvmStatic fun blankView(parent: ViewGroup): View = inflateBlankView(parent)
    @JvmStatic fun openLink(context: Context, url: String) = openUrl(context, url)
    @JvmStatic fun stateChip(state: BookState): Chip = chipFor(state)
    @JvmStatic fun actionRow(
        column: ViewGroup, iconRes: Int, title: String, subtitle: String?, iconTintRes: Int, iconBgTintRes: Int,
        action: (() -> Unit)?
    ): View = inflateActionRow(column, iconRes, title, subtitle, iconTintRes, iconBgTintRes, action)
    @JvmStatic fun actionCard(
        column: ViewGroup, iconRes: Int, title: String, subtitle: String?, iconTintRes: Int, iconBgTintRes: Int,
        action: (() -> Unit)?
    ): View = inflateActionRow(column, iconRes, title, subtitle, iconTintRes, iconBgTintRes, action)

    /** A bold section title line added to [column]. */
    @JvmStatic fun addSectionHeader(column: LinearLayout, title: String): TextView =
        addTextView(column, title, muted = false, sizeSp = 16f, mono = true).apply {
            setPadding(0, dpToPx(18, column.context), 0, dpToPx(8, column.context))
        }

    /** A muted caption line added to [column]. */
    @JvmStatic fun addSectionCaption(column: LinearLayout, text: String): TextView =
        addTextView(column, text, muted = true, sizeSp = 12f).apply {
            setPadding(0, dpToPx(6, column.context), 0, dpToPx(6, column.context))
        }

    /** A hairline separator for a card's rows. */
    @JvmStatic fun divider(parent: ViewGroup): View = View(parent.context).apply {
        setBackgroundColor(colorOf(parent.context, R.color.ink2))
        alpha = 0.15f
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
    }

    @JvmStatic fun shareText(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null))
    }

    @JvmStatic fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text))
        showToast(context, getString(R.string.ai_copied))
    }

    @JvmStatic fun getFormattedString(resId: Int, vararg args: Any): String = LocaleHelper.getFormattedString(resId, *args)

    @JvmStatic fun colorOf(context: Context, color: Int): Int = context.getColor(color)

    @JvmStatic fun showToast(context: Context, message: String) {
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Adding 0.5f before truncating rounds to nearest, e.g. 56dp at density 2.625 gives 147.5,
     * which becomes 147.
     */
    @JvmStatic fun dpToPx(dp: Int, context: Context): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic fun chipFor(state: BookState): Chip = when (state) {
        BookState.PUBLISHED -> Chip(getString(R.string.state_published), R.color.status_approved_text, R.color.status_approved_bg)
        BookState.PENDING -> Chip(getString(R.string.state_pending), R.color.status_pending_text, R.color.status_pending_bg)
        BookState.REVIEW_REQUESTED -> Chip(getString(R.string.state_review_requested), R.color.status_review_text, R.color.status_review_bg)
        // Rejected uses forest as its text color instead of a dedicated status color.
        BookState.REJECTED -> Chip(getString(R.string.state_rejected), R.color.forest, R.color.status_rejected_bg)
        BookState.DRAFT -> Chip(getString(R.string.state_draft), R.color.status_draft_text, R.color.status_draft_bg)
        BookState.UNDER_REVIEW, BookState.INCOMPLETE -> Chip(getString(R.string.state_pending), R.color.status_pending_text, R.color.status_pending_bg)
        BookState.APPROVED -> Chip(getString(R.string.state_published), R.color.status_approved_text, R.color.status_approved_bg)
    }

    @JvmStatic fun applyChip(view: TextView, chip: Chip) {
        view.text = chip.label
        view.setTextColor(colorOf(view.context, chip.fg))
        view.backgroundTintList = ColorStateList.valueOf(colorOf(view.context, chip.bg))
    }

    // Shows the photo when a URL is given, otherwise the first letter of the name.
    @JvmStatic fun bindAvatar(root: View, photoUrl: String, name: String) {
        // Without the initials view the function does nothing, not even loading the photo.
        val initialsView = root.findViewById<TextView>(R.id.avatarInitials) ?: return
        val photoView = root.findViewById<ImageView>(R.id.avatarImage)

        val initial = name.trim().take(1).uppercase(Locale.ROOT)
        // A blank or whitespace-only name falls back to "A" so the avatar is never empty.
        initialsView.text = initial.ifEmpty { "A" }

        // Layouts with initials but no image view stop here with only the letter set.
        if (photoView == null) return

        val url = photoUrl.trim()
        if (url.isEmpty()) {
            photoView.visibility = View.GONE
            initialsView.visibility = View.VISIBLE
            return
        }

        val size = dpToPx(56, root.context)
        val appCtx = root.context.applicationContext

        // Glide.with throws IllegalArgumentException in some cases, so the letter is shown instead
        // of a broken image.
        try {
            Glide.with(appCtx)
                .load(url)
                .override(size, size)
                .centerCrop()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.ic_avatar_placeholder)
                .error(R.drawable.ic_avatar_placeholder)
                .into(photoView)
            photoView.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the initials view's space, so the avatar size does
            // not change.
            initialsView.visibility = View.INVISIBLE
        } catch (e: IllegalArgumentException) {
            photoView.visibility = View.GONE
            initialsView.visibility = View.VISIBLE
        }
    }

    @JvmStatic fun applySwipeColors(swipeRefresh: SwipeRefreshLayout) {
        swipeRefresh.setColorSchemeColors(colorOf(swipeRefresh.context, R.color.forest))
        swipeRefresh.setProgressBackgroundColorSchemeColor(colorOf(swipeRefresh.context, R.color.white))
    }

    @JvmStatic fun setupToolbar(
        activity: Activity,
        toolbar: Toolbar,
        title: String,
        onBack: () -> Unit
    ) {
        val background = activity.getColor(R.color.surface)
        val foreground = activity.getColor(R.color.ink)

        toolbar.setBackgroundColor(background)
        toolbar.popupTheme = R.style.ThemeOverlay_NoteStore_ToolbarPopup

        // The spacer is optional; when present it takes the toolbar color so the area above blends
        // in.
        activity.findViewById<View>(R.id.toolbarSpacer)?.setBackgroundColor(background)

        toolbar.title = title
        toolbar.setTitleTextColor(foreground)

        val navigationIcon = activity.getDrawable(R.drawable.ic_arrow_left)
            ?.mutate()
            ?.let { DrawableCompat.wrap(it) }

        if (navigationIcon != null) {
            DrawableCompat.setTint(navigationIcon, foreground)
            toolbar.navigationIcon = navigationIcon
        }

        toolbar.setNavigationContentDescription(R.string.cd_back)
        toolbar.setNavigationOnClickListener { onBack() }
    }

    @JvmStatic fun inflateBlankView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_scroll_blank_view, parent, false)

    @JvmStatic fun addCard(parent: LinearLayout, outerMargin: Boolean): LinearLayout {
        val card = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_scroll_card, parent, false)

        // The card is attached before its inner layout is returned, so callers add straight into a
        // card already on screen.
        parent.addView(card)

        val inner = card.findViewById<LinearLayout>(R.id.inner)
        if (outerMargin) {
            val pad = dpToPx(16, parent.context)
            inner.setPadding(pad, pad, pad, pad)
        }
        return inner
    }

    @JvmStatic fun addPairedRows(column: LinearLayout, cells: List<View>) {
        val context = column.context

        // Cells go two per row; 5 cells give rows of 2, 2 and 1.
        cells.chunked(2).forEach { rowCells ->
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL

                val pad = dpToPx(11, context)
                setPadding(pad, 0, pad, 0)
            }

            rowCells.forEach { cell ->
                val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

                val margin = dpToPx(5, context)
                lp.setMargins(margin, margin, margin, margin)
                row.addView(cell, lp)
            }

            // An odd last row gets an empty filler so its cell keeps half the width.
            repeat(2 - rowCells.size) {
                row.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
            }

            column.addView(
                row,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    @JvmStatic fun isNetworkError(e: Throwable): Boolean =
        e is UnknownHostException || (e is IOException && !NetworkUtils.isNetworkAvailable(BookBoard.appContext))

    @JvmStatic fun addInfoRow(
        row: LinearLayout,
        title: String,
        value: String?,
        hint: String?,
        iconRes: Int,
        iconTintRes: Int,
        iconBgTintRes: Int
    ): View {
        val view = LayoutInflater.from(row.context)
            .inflate(R.layout.item_scroll_info, row, false)

        view.findViewById<TextView>(R.id.labelTv).text = title
        view.findViewById<TextView>(R.id.valueTv).text = value

        val hintTv = view.findViewById<TextView>(R.id.hintTv)
        hintTv.text = hint.orEmpty()
        hintTv.isVisible = !hint.isNullOrEmpty()

        val icon = view.findViewById<ImageView>(R.id.infoIconIv)
        // An iconRes of 0 hides the icon and leaves the tint resources unused.
        if (iconRes == 0) {
            icon.isVisible = false
        } else {
            icon.setImageResource(iconRes)
            icon.imageTintList = ColorStateList.valueOf(colorOf(icon.context, iconTintRes))
            icon.backgroundTintList = ColorStateList.valueOf(colorOf(icon.context, iconBgTintRes))
        }

        return view
    }

    @JvmStatic fun addTextView(
        row: LinearLayout,
        text: String,
        muted: Boolean = true,
        sizeSp: Float = 13f,
        mono: Boolean = false
    ): TextView {
        val context = row.context

        return TextView(context).apply {
            this.text = text
            textSize = sizeSp
            setTextColor(colorOf(context, if (muted) R.color.ink2 else R.color.ink))

            typeface = if (mono) {
                // The mono flag selects the medium weight of the same family, not a monospace
                // font.
                ResourcesCompat.getFont(context, R.font.lexend_medium)
            } else {
                ResourcesCompat.getFont(context, R.font.lexend_regular)
            }

            setLineSpacing(0f, 1.15f)

            row.addView(
                this,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /** A text line with [sidePaddingDp] on both sides, bold or muted. */
    @JvmStatic fun addLabel(parent: LinearLayout, text: String, bold: Boolean, sizeSp: Float, sidePaddingDp: Int): TextView =
        addTextView(parent, text, muted = !bold, sizeSp = sizeSp).apply {
            if (bold) setTypeface(typeface, android.graphics.Typeface.BOLD)
            val pad = dpToPx(sidePaddingDp, parent.context)
            setPadding(pad, paddingTop, pad, paddingBottom)
        }

    @JvmStatic fun addNoteLine(row: LinearLayout, text: String) {
        LayoutInflater.from(row.context)
            .inflate(R.layout.item_scroll_note, row, false)
            .also { view ->
                (view as TextView).text = text
                row.addView(view)
            }
    }

    @JvmStatic fun inflateActionRow(
        column: ViewGroup,
        iconRes: Int,
        title: String,
        subtitle: String?,
        iconTintRes: Int,
        iconBgTintRes: Int,
        action: (() -> Unit)?
    ): View {
        val view = LayoutInflater.from(column.context)
            .inflate(R.layout.item_scroll_action_row, column, false)

        val icon = view.findViewById<ImageView>(R.id.iconIv)
        icon.setImageResource(iconRes)
        icon.imageTintList = ColorStateList.valueOf(colorOf(icon.context, iconTintRes))
        icon.backgroundTintList = ColorStateList.valueOf(colorOf(icon.context, iconBgTintRes))

        view.findViewById<TextView>(R.id.titleTv).text = title

        val subtitleTv = view.findViewById<TextView>(R.id.subtitleTv)
        subtitleTv.text = subtitle.orEmpty()
        subtitleTv.isVisible = !subtitle.isNullOrEmpty()

        val arrow = view.findViewById<View>(R.id.ivArrow)

        // Without an action the row is made inert: no click, no focus, no ripple background and no
        // arrow.
        if (action == null) {
            view.isClickable = false
            view.isFocusable = false
            view.background = null
            arrow.isVisible = false
        } else {
            view.setOnClickListener { action() }
        }

        return view
    }

    @JvmStatic fun loadImage(view: ImageView, url: String?, w: Int, h: Int) {
        val ctx = view.context

        // A finishing or destroyed Activity gets only the fallback image, with no Glide request.
        if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) {
            view.setImageResource(R.drawable.ic_book)
            return
        }

        val appCtx = ctx.applicationContext

        try {
            if (url.isNullOrBlank()) {
                // Clearing first cancels any earlier request still running on this view, so a late
                // image cannot overwrite the fallback.
                Glide.with(appCtx).clear(view)
                view.setImageResource(R.drawable.ic_book)
                return
            }

            Glide.with(appCtx)
                .load(url)
                .override(w, h)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.bg_image_shimmer)
                .error(R.drawable.ic_book)
                .transition(DrawableTransitionOptions.withCrossFade(BaseActivity.crossFadeDuration))
                .into(view)

        } catch (e: IllegalArgumentException) {
            view.setImageResource(R.drawable.ic_book)
        }
    }

    @JvmStatic fun showConfirmDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        destructive: Boolean,
        onConfirm: () -> Unit
    ): AlertDialog {
        // The destructive overlay is used for every dialog; only the positive button color depends
        // on destructive.
        val builder = MaterialAlertDialogBuilder(
            context,
            R.style.ThemeOverlay_NoteStore_DestructiveDialog
        )
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(getString(R.string.btn_cancel), null)
            .setPositiveButton(positiveText) { _, _ -> onConfirm() }

        val dialog = builder.create()

        // Buttons exist only once the dialog is shown, so the color is set in the show listener.
        dialog.setOnShowListener {
            val positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positive?.setTextColor(
                if (destructive) context.getColor(R.color.forest)
                else context.getColor(R.color.ink)
            )
        }

        var activity: Activity? = null
        var ctx: Context? = context

        // Unwraps ContextWrapper layers to find a host Activity; showing on a finishing or
        // destroyed one would fail.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                activity = ctx
                break
            }
            ctx = ctx.baseContext
        }

        // With no Activity found the dialog is shown anyway; the unshown dialog is still returned
        // to the caller.
        val canShow = activity == null || (!activity.isFinishing && !activity.isDestroyed)
        if (canShow) {
            dialog.show()
        }

        return dialog
    }

    @JvmStatic fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Toast.makeText(context, getString(R.string.toast_could_not_open_link), Toast.LENGTH_SHORT)
                .show()
        }
    }

    class StateView(activityRoot: View) {
        val stateRoot: View = activityRoot.findViewById(R.id.stateRoot)
        val loadingView: View = activityRoot.findViewById(R.id.loadingView)

        /**
         * The pulse goes to the first of skeletonCard, stateSkeleton or loadingView that the
         * layout holds.
         */
        val pulseTarget: View =
            activityRoot.findViewById<View>(R.id.skeletonCard)
                ?: activityRoot.findViewById<View>(R.id.stateSkeleton)
                ?: loadingView

        val extraView: View? =
            activityRoot.findViewById(R.id.stateContent)

        val icon: ImageView = activityRoot.findViewById(R.id.emptyStateIcon)
        val titleView: TextView = activityRoot.findViewById(R.id.emptyStateTitle)
        val messageView: TextView = activityRoot.findViewById(R.id.emptyStateMessage)
        val actionButton: MaterialButton = activityRoot.findViewById(R.id.emptyStateButton)

        /**
         * animating guards against stacking a second infinite pulse when showLoading runs
         * repeatedly.
         */
        var animating = false
        var pulseAnimator: ObjectAnimator? = null

        fun showLoading() {
            stateRoot.isVisible = true
            loadingView.isVisible = true
            extraView?.isVisible = false

            icon.isVisible = false
            titleView.isVisible = false
            messageView.isVisible = false
            actionButton.isVisible = false

            if (!animating) {
                pulseAnimator = startPulse(pulseTarget)
                animating = pulseAnimator != null || pulseTarget != null
            }
        }

        fun showState(
            iconRes: Int,
            title: String,
            message: String? = null,
            actionText: String? = null,
            onAction: (() -> Unit)? = null
        ) {
            // The pulse is infinite, so it must be cancelled before the loading view is hidden, or
            // it keeps running.
            if (animating) {
                stopPulse(pulseAnimator, pulseTarget)
                pulseAnimator = null
                animating = false
            }

            stateRoot.isVisible = true
            loadingView.isVisible = false
            extraView?.isVisible = true

            icon.isVisible = true
            icon.setImageResource(iconRes)

            titleView.isVisible = true
            titleView.text = title

            messageView.isVisible = !message.isNullOrEmpty()
            messageView.text = message.orEmpty()

            if (actionText != null && onAction != null) {
                actionButton.isVisible = true
                actionButton.text = actionText
                // The listener is replaced on every call, so only the latest onAction runs.
                actionButton.setOnClickListener { onAction() }
            } else {
                actionButton.isVisible = false
                // Clearing the listener keeps a hidden button from holding on to an old callback.
                actionButton.setOnClickListener(null)
            }
        }

        fun showErrorState(onAction: () -> Unit, network: Boolean) {
            showState(
                iconRes = if (network) R.drawable.ic_error_network else R.drawable.ic_error_server,
                title = getString(if (network) R.string.error_no_internet else R.string.error_server_unreachable),
                message = getString(if (network) R.string.error_detail_network else R.string.error_detail_server),
                actionText = getString(R.string.btn_retry),
                onAction = onAction
            )
        }

        fun hideLoading() = hide()
        fun startLoading() = showLoading()
        fun stopLoading() = hide()
        fun showContent() = hide()
        fun showError(onAction: () -> Unit, network: Boolean) = showErrorState(onAction, network)

        fun hide() {
            if (animating) {
                stopPulse(pulseAnimator, pulseTarget)
                pulseAnimator = null
                animating = false
            }

            loadingView.isVisible = false
            extraView?.isVisible = false
            stateRoot.isVisible = false
        }
    }

    @JvmStatic fun startPulse(target: View?): ObjectAnimator? {
        if (target == null) return null

        // Any failure while starting the animation gives null instead of throwing.
        return runCatching {
            target.animate().cancel()
            // Alpha is reset so each pulse starts fully opaque, dipping to 0.42 and back every 1.1
            // s.
            target.alpha = 1f

            ObjectAnimator.ofFloat(
                target,
                View.ALPHA,
                1f,
                0.42f,
                1f
            ).apply {
                duration = 1_100L
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }.getOrNull()
    }

    @JvmStatic fun stopPulse(animator: ObjectAnimator?, target: View?) {
        runCatching { animator?.cancel() }
        target?.animate()?.cancel()
        // Alpha goes back to 1 so a pulse cancelled mid-fade does not leave the view dimmed.
        target?.alpha = 1f
    }
}
