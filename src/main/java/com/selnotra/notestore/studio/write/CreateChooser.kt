package com.selnotra.notestore.studio.write

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.AdminAccess
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.button.MaterialButton

/**
 * Fills the create sheet with write-a-book options: the new-book row and button, an
 * optional second row, the admin row and the prompt-explainer line — all sharing one
 * onResult callback.
 */
object CreateChooser {

    fun populate(
        container: LinearLayout,
        showPromptView: Boolean,
        showAiAction: Boolean,
        onResult: (WriteNew.PendingResult?) -> Unit,
    ) {
        val ctx = container.context

        fun addAction(iconRes: Int, title: String, subtitle: String, tint: Int, bg: Int, action: (() -> Unit)?) {
            container.addView(StudioUi.inflateActionRow(container, iconRes, title, subtitle, tint, bg, action))
        }

        // The new-book row is passed a null action, so it has no click handler of its own; the
        // full-width button added below is what reports a choice.
        addAction(R.drawable.ic_plus, StudioUi.getString(R.string.create_chooser_write_title), StudioUi.getString(R.string.create_chooser_write_subtitle),
            R.color.p_ink, R.color.p_ink_container, null)

        val aiBtn = MaterialButton(ctx, null, com.google.android.material.R.attr.materialButtonStyle)
        aiBtn.text = StudioUi.getString(R.string.write_with_ai_label)
        aiBtn.isAllCaps = false
        aiBtn.setTextColor(ctx.getColor(R.color.p_on_primary))
        aiBtn.backgroundTintList = ColorStateList.valueOf(ctx.getColor(R.color.p_ink))
        aiBtn.cornerRadius = StudioUi.dpToPx(14, ctx)
        aiBtn.setIconResource(R.drawable.ic_sparkle)
        aiBtn.iconTint = ColorStateList.valueOf(ctx.getColor(R.color.p_on_primary))
        aiBtn.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        aiBtn.insetTop = 0; aiBtn.insetBottom = 0
        // Each option reports a different PendingResult code to the same callback: 5 here, 1 for
        // the upload row, 2 for the admin row.
        aiBtn.setOnClickListener { onResult(WriteNew.PendingResult(5)) }
        container.addView(aiBtn, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, StudioUi.dpToPx(48, ctx)).apply {
                marginStart = StudioUi.dpToPx(16, ctx); marginEnd = StudioUi.dpToPx(16, ctx)
                bottomMargin = StudioUi.dpToPx(14, ctx) })

        // The upload row is added only when showAiAction is set, each extra row preceded by a
        // blank separator view.
        if (showAiAction) {
            container.addView(StudioUi.inflateBlankView(container))
            addAction(R.drawable.ic_add, StudioUi.getString(R.string.create_chooser_upload_title), StudioUi.getString(R.string.create_chooser_upload_subtitle),
                R.color.p_orange, R.color.p_orange_container) {
                onResult(WriteNew.PendingResult(1))
            }
        }

        // The admin row appears only when AdminAccess reports an admin, checked each time the
        // sheet is filled.
        if (AdminAccess.isAdmin()) {
            container.addView(StudioUi.inflateBlankView(container))
            addAction(R.drawable.ic_add, StudioUi.getString(R.string.admin_create_menu_title), StudioUi.getString(R.string.create_chooser_admin_subtitle),
                R.color.p_error, R.color.p_brand_container) {
                onResult(WriteNew.PendingResult(2))
            }
        }

        // The prompt line always comes last, after a separator, whichever optional rows were
        // added.
        container.addView(StudioUi.inflateBlankView(container))
        // showPromptView becomes usesLabel, picking the alternate prompt text and passed on to
        // PromptNote.
        container.addView(createPromptView(ctx, onResult, showPromptView))
    }

    /** The create options as a column of their own, for the writer shelf's tools card. */
    fun build(
        context: Context,
        onResult: (WriteNew.PendingResult?) -> Unit,
        showAiAction: Boolean,
    ): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        populate(this, false, showAiAction, onResult)
    }

    fun createPromptView(
        ctx: Context,
        onResult: (WriteNew.PendingResult?) -> Unit,
        usesLabel: Boolean,
    ): TextView {
        val explainer = StudioUi.getString(R.string.create_prompt_explainer)
        val prompt = StudioUi.getString(if (usesLabel) R.string.create_prompt_text_alt else R.string.create_prompt_text)
        val span = SpannableStringBuilder(explainer).append(' ')
        // The span starts after the explainer and its space, so only the prompt text is bolded and
        // inked; the explainer keeps the muted colour.
        val start = span.length
        span.append(prompt)
        span.setSpan(ForegroundColorSpan(ctx.getColor(R.color.p_ink)), start, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), start, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return TextView(ctx).apply {
            text = span; textSize = 13f; setTextColor(ctx.getColor(R.color.p_ink_muted))
            typeface = ResourcesCompat.getFont(ctx, R.font.outfit_regular)
            gravity = Gravity.CENTER_VERTICAL; minHeight = StudioUi.dpToPx(48, ctx)
            setPadding(StudioUi.dpToPx(20, ctx), StudioUi.dpToPx(10, ctx), StudioUi.dpToPx(20, ctx), StudioUi.dpToPx(10, ctx))
            // The styled attributes must be recycled after reading; the drawable gives the line
            // the theme's touch ripple.
            val attrs = ctx.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
            background = attrs.getDrawable(0)
            attrs.recycle()
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Tapping opens PromptNote with the same callback, so its choice is reported like the
            // rows above.
            setOnClickListener { PromptNote.show(ctx, usesLabel, onResult) }
        }
    }
}
