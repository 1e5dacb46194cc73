package com.selnotra.notestore.studio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.StudioBook
import unnamed.AdminReviewLambda
import unnamed.CheckChangeListener
import unnamed.LongPressHandler
import unnamed.MultiActionClickListener

internal class BookListAdapter(
    val onClick: (StudioBook) -> Unit,
    val onLongClick: (StudioBook) -> Boolean,
    val compact: Boolean,
) : ListAdapter<StudioBook, BookListAdapter.VH>(DIFF) {

    var selectionMode = false
    val selectedIds = LinkedHashSet<Int>()
    var listener: AdminReviewLambda? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_studio_book, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val book = getItem(position)
        val row = holder.row
        row.bind(book, compact)
        val cb = row.checkBox
        // The listener is cleared before isChecked is set, otherwise restoring a recycled row's
        // check state would fire the previous book's listener.
        cb.setOnCheckedChangeListener(null)
        // In selection mode the checkbox takes the chevron's place.
        cb.visibility = if (selectionMode) View.VISIBLE else View.GONE
        row.chevron.visibility = if (selectionMode) View.GONE else View.VISIBLE
        // Selection is tracked by bookId rather than position, so it survives list updates and
        // reordering.
        cb.isChecked = book.bookId in selectedIds
        cb.setOnCheckedChangeListener(CheckChangeListener(this, book, 0))
        holder.itemView.setOnClickListener(MultiActionClickListener(this, holder, book, 6))
        holder.itemView.setOnLongClickListener(LongPressHandler(this, book, 0))
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val row = BookRow(view)
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<StudioBook>() {
            // State is part of identity, so a book changing state is treated as a remove plus
            // insert rather than an in-place change.
            override fun areItemsTheSame(oldItem: StudioBook, newItem: StudioBook) =
                oldItem.bookId == newItem.bookId
                        && oldItem.draftId == newItem.draftId
                        && oldItem.state == newItem.state
            // Relies on StudioBook equality covering every displayed field; any field outside it
            // will not refresh the row.
            override fun areContentsTheSame(oldItem: StudioBook, newItem: StudioBook) = oldItem == newItem
        }
    }
}
