package com.selnotra.notestore.studio.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.selnotra.notestore.R

/**
 * Builds the fixed set of shelf choices as a vertical list of selectable cards.
 */
object ShelfChoice {
    class Row(
        @JvmField val key: String,
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int
    )

    /** Shows the shelf choices in [layout] with [selectedKey] highlighted (as [addChoices]). */
    @JvmStatic fun bind(layout: LinearLayout, selectedKey: String, onSelect: (String) -> Unit) =
        addChoices(layout, selectedKey, onSelect)

    @JvmStatic fun addChoices(layout: LinearLayout, selectedKey: String, onSelect: (String) -> Unit) {
        val context = layout.context
        /**
         * Existing children are removed first, so calling this again to change the selection does
         * not duplicate the cards.
         */
        layout.removeAllViews()
        listOf(
            Row("study", R.string.studio_shelf_study, R.string.studio_shelf_study_sub),
            Row("fun", R.string.studio_shelf_fun, R.string.studio_shelf_fun_sub),
            Row("shorts", R.string.studio_shelf_shorts, R.string.studio_shelf_shorts_sub)
        ).forEach { row ->
            val title = context.getString(row.titleRes)
            val subtitle = context.getString(row.subtitleRes)
            layout.addView(
                // The click hands back only the row key; the caller has to call addChoices
                // again for the highlight to move.
                createChoice(context, title, subtitle, row.key == selectedKey, RowSelectAction(onSelect, row)),
                choiceLayoutParams(context)
            )
        }
    }

    @JvmStatic fun choiceLayoutParams(context: Context) = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        // The 8 dp bottom margin separates consecutive cards.
        bottomMargin = StudioUi.dpToPx(8, context)
    }

    @JvmStatic fun createChoice(context: Context, title: String, subtitle: String, selected: Boolean, onClick: () -> Unit): LinearLayout {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = StudioUi.dpToPx(14, context)
            setPadding(padding, padding, padding, padding)
            isClickable = true
            isFocusable = true
            // Selected cards use the tonal fill and primary stroke; unselected cards use the muted
            // fill and outline stroke.
            val bg = context.getColor(if (selected) R.color.primary_tonal else R.color.surface_muted)
            val stroke = context.getColor(if (selected) R.color.primary else R.color.outline)
            val cornerRadius = StudioUi.dpToPx(14, context)
            val shape = GradientDrawable().apply {
                setCornerRadius(cornerRadius.toFloat())
                setColor(bg)
                setStroke(StudioUi.dpToPx(1, context), stroke)
            }
            // This shape only acts as the ripple mask, so the ripple keeps to the rounded corners;
            // its colour is never drawn.
            val ripple = GradientDrawable().apply {
                setCornerRadius(cornerRadius.toFloat())
                setColor(context.getColor(R.color.text_primary))
            }
            background = RippleDrawable(
                ColorStateList.valueOf(context.getColor(R.color.primary)),
                shape,
                ripple
            )
            setOnClickListener { onClick() }
        }

        container.addView(TextView(context).apply {
            text = title
            textSize = 16f
            setTextColor(context.getColor(R.color.text_primary))
            typeface = ResourcesCompat.getFont(context, R.font.rubik_semi_bold)
        })
        container.addView(TextView(context).apply {
            text = subtitle
            textSize = 13f
            setTextColor(context.getColor(R.color.text_secondary))
            setPadding(0, StudioUi.dpToPx(3, context), 0, 0)
        })
        return container
    }
}
