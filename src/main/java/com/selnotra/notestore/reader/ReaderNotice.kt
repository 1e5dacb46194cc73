package com.selnotra.notestore.reader

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import unnamed.ReaderNoticeRunnable
import unnamed.ShareNotesTask
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.math.min

/**
 * Transient notice shown over the reader. Once dismissed is set, show and hide do nothing.
 */
internal class ReaderNotice(
    @JvmField val view: View,
    private val titleView: TextView,
    private val actionView: TextView,
    private val darkModeProvider: () -> Boolean,
    private val bottomMarginProvider: () -> Int
) {
    private val handler = Handler(Looper.getMainLooper())
    private val hideTask: Runnable = ReaderNoticeRunnable(this, 1.toByte())
    private val density = view.resources.displayMetrics.density
    @JvmField var dismissed = false

    init {
        view.setOnClickListener { hide() }
    }

    fun show(message: CharSequence, longDuration: Boolean, actionLabel: CharSequence? = null, onAction: (() -> Unit)? = null) {
        // Off-main calls are reposted to the main looper, so every view change below runs on the
        // UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(ShareNotesTask(this, message, longDuration, actionLabel, onAction, 2.toByte()))
            return
        }
        if (dismissed) return
        // A new message restarts the auto-hide timer instead of letting the previous one close it
        // early.
        handler.removeCallbacks(hideTask)

        view.animate().cancel()

        val dark = darkModeProvider()
        // The palette is inverted against the reader theme: a light pill in dark mode, a dark pill
        // in light mode.
        val bgColor = if (dark) "#F2F2F7" else "#1C1C1E"
        val textColor = if (dark) "#111111" else "#FFFFFF"
        val actionColor = if (dark) "#0A84FF" else "#64D2FF"

        view.backgroundTintList = ColorStateList.valueOf(Color.parseColor(bgColor))
        titleView.setTextColor(Color.parseColor(textColor))
        actionView.setTextColor(Color.parseColor(actionColor))

        titleView.text = message

        if (actionLabel != null && onAction != null) {
            actionView.text = actionLabel
            actionView.visibility = View.VISIBLE
            actionView.setOnClickListener {
                onAction.invoke()
                handler.removeCallbacks(hideTask)
                hide()
            }
        } else {
            actionView.visibility = View.GONE
            actionView.setOnClickListener(null)
        }

        updateLayout()

        // Only a hidden notice starts from faded and lowered; an already visible one animates from
        // where it is.
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.translationY = (16 * density)
            view.visibility = View.VISIBLE
        }

        view.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(220)
            .setInterpolator(DecelerateInterpolator())
            .start()

        val hasAction = actionView.visibility == View.VISIBLE
        val baseDelay = if (longDuration) 5000L else 3500L
        val extra = if (hasAction) 2500L else 0L
        // Longer messages stay longer, e.g. 50 chars short with action: 3500 + 3000 + 2500 = 9000
        // ms, capped at 10000.
        val dynamic = (message.length * 60L)
        handler.postDelayed(hideTask, (baseDelay + dynamic + extra).coerceAtMost(10_000L))
    }

    fun hide() {
        handler.removeCallbacks(hideTask)
        if (dismissed) return
        // A hidden notice is left alone so its fade-out does not replay.
        if (view.visibility != View.VISIBLE) return
        view.animate().cancel()
        view.animate()
            .alpha(0f)
            .translationY(16 * density)
            .setDuration(180)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                view.visibility = View.GONE
                actionView.setOnClickListener(null)
            }
            .start()
    }

    fun updateLayout() {
        // Sizing applies only inside a FrameLayout; other parents keep their layout untouched.
        val lp = view.layoutParams as? FrameLayout.LayoutParams ?: return
        val parent = view.parent as? View
        val parentWidth = parent?.width ?: 0
        val margin = (16 * density).toInt()
        // Width is the parent minus 16dp each side, capped at 560dp; before the parent is measured
        // it falls back to MATCH_PARENT.
        lp.width = if (parentWidth > 0) {
            min(parentWidth - margin * 2, (560 * density).toInt())
        } else {
            FrameLayout.LayoutParams.MATCH_PARENT
        }
        lp.bottomMargin = bottomMarginProvider()
        view.layoutParams = lp
    }
}
