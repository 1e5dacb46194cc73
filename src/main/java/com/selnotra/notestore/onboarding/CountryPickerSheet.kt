package com.selnotra.notestore.onboarding

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A sheet listing every country; a tap hands the country's code on and closes the sheet. */
object CountryPickerSheet {

    class Adapter(val current: String?, @JvmField val onSelect: (String) -> Unit) : RecyclerView.Adapter<Adapter.Holder>() {
        class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(PickerRows.row(parent))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val code = Countries.codes[position]
            holder.label.text = Countries.flagEmoji(code) + "  " + Countries.displayName(code)
            holder.label.isSelected = code == current
            holder.label.setOnClickListener(PickerClickListener(this, code, 0))
        }

        override fun getItemCount(): Int = Countries.codes.size
    }

    /** [currentCode] is marked; [fallbackName] titles the sheet when there is no current country. */
    @JvmStatic
    fun show(activity: AppCompatActivity, currentCode: String?, fallbackName: String?, onSelected: (String?) -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = BottomSheetDialog(activity)
        val adapter = Adapter(currentCode) { code ->
            dialog.dismiss()
            onSelected(code)
        }
        val title = if (currentCode.isNullOrBlank()) fallbackName else Countries.displayName(currentCode)
        dialog.setContentView(PickerRows.list(activity, title, adapter))
        dialog.show()
        val position = Countries.codes.indexOf(currentCode)
        if (position > 0) PickerRows.scrollTo(dialog, position)
    }
}
