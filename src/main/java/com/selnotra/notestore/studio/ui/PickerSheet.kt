package com.selnotra.notestore.studio.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selnotra.notestore.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Bottom-sheet list picker that loads its options asynchronously and filters them by a
 * case-insensitive substring search.
 */
object PickerSheet {
    data class Option(@JvmField val id: Int, @JvmField val label: String) {
        // Some Java callers read the fields, others call the getters.
        fun getId(): Int = id
        fun getLabel(): String = label
    }

    /** [show] in the activity's own lifecycle scope, with nothing preselected. */
    @JvmStatic fun pick(
        activity: AppCompatActivity,
        title: String,
        fetch: suspend () -> List<Option>,
        emptyMessage: String?,
        onSelect: (Option) -> Unit
    ): BottomSheetDialog = show(activity, activity.lifecycleScope, title, -1, fetch, emptyMessage, onSelect)

    /** A picker without a title; [onSelect] gets the picked option's id. */
    @JvmStatic fun show(activity: AppCompatActivity, fetch: suspend () -> List<Option>, onSelect: (Int) -> Unit): BottomSheetDialog =
        show(activity, activity.lifecycleScope, "", -1, fetch, null) { onSelect(it.id) }

    @JvmStatic fun show(
        context: Context,
        scope: LifecycleCoroutineScope,
        title: String,
        selectedId: Int,
        fetch: suspend () -> List<Option>,
        emptyMessage: String? = null,
        onSelect: (Option) -> Unit
    ): BottomSheetDialog {
        val dialog = BottomSheetDialog(context, R.style.NoteBooks_BottomSheetDialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_picker, null, false)
        view.findViewById<TextView>(R.id.pickerTitle).text = title
        val search = view.findViewById<EditText>(R.id.pickerSearch)
        val recyclerView = view.findViewById<RecyclerView>(R.id.pickerRecycler)
        val stateView = StudioUi.StateView(view)
        /**
         * Starts empty so filtering before the fetch completes shows the search-empty state, never
         * a stale list.
         */
        var options = emptyList<Option>()
        /**
         * Selecting reports the option first and then dismisses, so onSelect runs while the dialog
         * is still attached.
         */
        val adapter = OptionAdapter(selectedId) { option ->
            onSelect(option)
            dialog.dismiss()
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        fun filterOptions() {
            val query = search.text?.toString()?.trim()?.lowercase() ?: ""
            // Both sides are lowercased, so "Math" matches the query "math"; a blank or
            // whitespace-only query shows every option.
            val filtered = if (query.isEmpty()) options else options.filter { it.label.lowercase().contains(query) }
            adapter.submitList(filtered)
            // The custom empty message only appears when the fetch returned nothing at all; an
            // empty result from a non-empty list shows the search-empty state instead.
            if (filtered.isNotEmpty()) stateView.hide() else if (options.isEmpty() && emptyMessage != null) {
                stateView.showState(R.drawable.ic_info, emptyMessage)
            } else {
                stateView.showState(R.drawable.ic_search, StudioUi.getString(R.string.studio_empty_search))
            }
        }

        /**
         * Filtering runs on every edit, including edits made while the fetch is still in flight.
         */
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = filterOptions()
        })

        // Loads the options; the error state retries by calling this again.
        fun fetchOptions() {
            stateView.showLoading()
            scope.launch {
                try {
                    options = fetch()
                    filterOptions()
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Throwable) {
                    // Retrying calls fetchOptions again, which restores the loading state and
                    // launches a fresh fetch.
                    stateView.showErrorState({ fetchOptions() }, StudioUi.isNetworkError(error))
                }
            }
        }

        dialog.setContentView(view)
        dialog.setOnShowListener { dialogInterface ->
            SheetUtils.applyStandardSheetBehavior(dialogInterface as BottomSheetDialog)
        }
        /**
         * The fetch starts only after the sheet is showing, so the loading state is visible inside
         * it.
         */
        dialog.show()
        fetchOptions()
        return dialog
    }

    class OptionAdapter(
        private val selectedId: Int,
        @JvmField val clickListener: (Option) -> Unit
    ) : ListAdapter<Option, OptionAdapter.VH>(object : DiffUtil.ItemCallback<Option>() {
        /**
         * Identity is the option id, so two options sharing an id are treated as the same row.
         */
        override fun areItemsTheSame(o: Option, n: Option) = o.id == n.id
        override fun areContentsTheSame(o: Option, n: Option) = o == n
    }) {

        class VH(v: View) : RecyclerView.ViewHolder(v) {
            val title: TextView = v.findViewById(R.id.textListPrimary)
            val icon: ImageView = v.findViewById(R.id.imageListIcon)
            val hint: View = v.findViewById(R.id.textListSecondary)
            val divider: View = v.findViewById(R.id.divider)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_studio_list, parent, false).also {
                it.setMinimumHeight(StudioUi.dpToPx(52, parent.context))
            })
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val context = holder.itemView.context
            val option = getItem(position)
            holder.title.text = option.label
            holder.hint.visibility = View.GONE
            holder.divider.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the check slot's space, so labels line up whether
            // or not the row is selected.
            holder.icon.visibility = if (option.id == selectedId) View.VISIBLE else View.INVISIBLE
            holder.icon.setImageResource(R.drawable.ic_check)
            holder.icon.imageTintList = ColorStateList.valueOf(context.getColor(R.color.primary))
            holder.itemView.setOnClickListener(OptionClickListener(this, option))
        }
    }
}
