package com.selnotra.notestore.studio.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selnotra.notestore.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * List adapter for icon or image rows; the key identifies a row and the payload travels back to
 * the listener untouched.
 */
internal class RowAdapter(
    internal val listener: (Row) -> Unit
) : ListAdapter<RowAdapter.Row, RowAdapter.VH>(DIFF_CALLBACK) {

    data class Row(
        val key: String,
        @DrawableRes val icon: Int,
        val title: String,
        val subtitle: String,
        @ColorRes val tint: Int = R.color.primary,
        @ColorRes val tintBg: Int = R.color.primary_tonal,
        val payload: Any,
        val imageUrl: String? = null
    )

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val icon: ImageView = v.findViewById(R.id.imageListIcon)
        val titleView: TextView = v.findViewById(R.id.textListPrimary)
        val subtitleView: TextView = v.findViewById(R.id.textListSecondary)
    }

    override fun onCreateViewHolder(p: ViewGroup, t: Int) = VH(
        LayoutInflater.from(p.context).inflate(R.layout.item_studio_list, p, false)
    )

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = getItem(pos)
        val context = h.itemView.context

        // Set tint background
        h.icon.backgroundTintList = ColorStateList.valueOf(context.getColor(item.tintBg))

        // Handle image or icon
        if (!item.imageUrl.isNullOrBlank()) {
            // Padding is cleared so the circle-cropped image fills the icon view.
            h.icon.setPadding(0, 0, 0, 0)
            
            // The application context keeps Glide requests from being tied to a single screen's
            // lifecycle.
            val appContext = h.icon.context.applicationContext
            
            // Uses the laid-out width when it is a fixed positive size; MATCH_PARENT or
            // WRAP_CONTENT (negative values) fall back to 40 dp.
            val layoutWidth = h.icon.layoutParams?.width?.takeIf { it > 0 } ?: StudioUi.dpToPx(40, h.icon.context)
            
            // Fall back to the placeholder if Glide rejects the request
            try {
                if (item.imageUrl.isBlank()) {
                    Glide.with(appContext).clear(h.icon)
                    h.icon.imageTintList = null
                    h.icon.setImageResource(R.drawable.cover)
                } else {
                    // The tint is cleared before loading, since a recycled holder may still carry
                    // the tint of an earlier icon row.
                    h.icon.imageTintList = null
                    Glide.with(appContext)
                        .load(item.imageUrl)
                        .override(layoutWidth, layoutWidth)
                        .centerCrop()
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.cover)
                        .error(R.drawable.cover)
                        .into(h.icon)
                }
            } catch (e: IllegalArgumentException) {
                h.icon.setImageResource(R.drawable.cover)
            }
        } else {
            // Icon rows keep a 10 dp inset and restore the tint that image rows removed.
            val padding = StudioUi.dpToPx(10, context)
            h.icon.setPadding(padding, padding, padding, padding)
            Glide.with(h.icon.context.applicationContext).clear(h.icon)
            h.icon.setImageResource(item.icon)
            h.icon.imageTintList = ColorStateList.valueOf(context.getColor(item.tint))
        }

        h.titleView.text = item.title
        h.subtitleView.text = item.subtitle
        // An empty subtitle collapses its line so the title can sit alone.
        h.subtitleView.visibility = if (item.subtitle.isEmpty()) View.GONE else View.VISIBLE

        h.itemView.setOnClickListener { listener(item) }
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Row>() {
            override fun areItemsTheSame(
                o: Row,
                n: Row
            ) = o.key == n.key

            // tintBg and payload are not compared, so a change to only those fields is not
            // redrawn.
            override fun areContentsTheSame(
                o: Row,
                n: Row
            ) = o.title == n.title && 
                o.subtitle == n.subtitle && 
                o.icon == n.icon && 
                o.tint == n.tint &&
                o.imageUrl == n.imageUrl
        }
    }
}
