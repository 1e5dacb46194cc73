package com.selnotra.notestore.onboarding

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A sheet listing the app's languages; a tap hands the language code on and closes the sheet. */
object LanguagePickerSheet {

    class Adapter(val current: String?, @JvmField val onSelect: (String) -> Unit) : RecyclerView.Adapter<Adapter.Holder>() {
        class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(PickerRows.row(parent))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val lang = AppLanguages.languages[position]
            holder.label.text = lang.flag + "  " + lang.nativeName
            holder.label.isSelected = lang.code == current
            holder.label.setOnClickListener(PickerClickListener(this, lang, 1))
        }

        override fun getItemCount(): Int = AppLanguages.languages.size
    }

    @JvmStatic
    fun show(activity: AppCompatActivity, currentCode: String?, currentName: String?, onSelected: (String) -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = BottomSheetDialog(activity)
        val adapter = Adapter(currentCode) { code ->
            dialog.dismiss()
            onSelected(code)
        }
        dialog.setContentView(PickerRows.list(activity, currentName, adapter))
        dialog.show()
    }
}

/** The list and the rows both picker sheets are made of. */
internal object PickerRows {
    fun row(parent: ViewGroup): TextView {
        val density = parent.resources.displayMetrics.density
        val row = TextView(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setPadding((20 * density).toInt(), (14 * density).toInt(), (20 * density).toInt(), (14 * density).toInt())
        row.textSize = 16f
        return row
    }

    fun list(activity: AppCompatActivity, title: String?, adapter: RecyclerView.Adapter<*>): android.view.View {
        val density = activity.resources.displayMetrics.density
        val column = android.widget.LinearLayout(activity)
        column.orientation = android.widget.LinearLayout.VERTICAL
        val heading = TextView(activity)
        heading.text = title ?: ""
        heading.textSize = 18f
        heading.setPadding((20 * density).toInt(), (16 * density).toInt(), (20 * density).toInt(), (8 * density).toInt())
        column.addView(heading)
        val list = RecyclerView(activity)
        list.id = android.R.id.list
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        list.adapter = adapter
        column.addView(list, android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (420 * density).toInt()))
        return column
    }

    fun scrollTo(dialog: BottomSheetDialog, position: Int) {
        dialog.findViewById<RecyclerView>(android.R.id.list)?.scrollToPosition(position)
    }
}
