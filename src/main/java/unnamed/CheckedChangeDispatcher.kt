package unnamed

import android.widget.CompoundButton

import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.TxtReaderActivity
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable

import kotlin.jvm.internal.Ref

class CheckedChangeDispatcher(
    val target: Any,
    val kind: Byte,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        when (kind.toInt()) {
            // This only records that a change happened. The checked value is ignored.
            0 -> (target as Ref.BooleanRef).element = true
            1 -> {
                val chip = target as Chip
                // Both listeners are called if present. The first receives the chip itself and the
                // second receives the button that fired the event.
                // The two listeners are the chip's private fields, read through reflection.
                val internal = Chip::class.java.getDeclaredField("onCheckedChangeListenerInternal")
                    .apply { isAccessible = true }.get(chip) as MaterialCheckable.OnCheckedChangeListener<Chip>?
                val external = Chip::class.java.getDeclaredField("onCheckedChangeListener")
                    .apply { isAccessible = true }.get(chip) as CompoundButton.OnCheckedChangeListener?
                if (internal != null) internal.onCheckedChanged(
                    chip,
                    isChecked
                )
                if (external != null) external.onCheckedChanged(
                    compoundButton,
                    isChecked
                )
            }

            2 -> {
                // This is an unchecked cast to a function type. A target of the wrong type fails
                // only when the function is called.
                val onChecked = target as (Boolean) -> Unit
                onChecked(isChecked)
            }

            else -> {
                val activity = target as TxtReaderActivity
                // While switchSyncing is set, the change is ignored. This stops state being set in
                // code from starting or stopping auto scroll again.
                if (!activity.switchSyncing) {
                    if (isChecked) {
                        val runnable = activity.autoScrollRunnable
                        val handler = activity.uiHandler
                        // Before the page has loaded, auto scroll is only started, with no delayed
                        // post and no message.
                        if (!activity.pageLoaded) {
                            activity.startAutoScroll()
                        } else {
                            activity.autoScrolling = true
                            // Any pending callback is removed first, so toggling on repeatedly
                            // keeps a single scroll runnable queued, 100 ms out.
                            handler.removeCallbacks(runnable)
                            handler.postDelayed(runnable, 100L)
                            activity.startAutoScroll()
                            activity.showToast(
                                LocaleHelper.getString(
                                    R.string.reader_auto_scroll_started
                                )
                            )
                        }
                    } else {
                        activity.stopAutoScroll(true)
                    }
                }
            }
        }
    }
}
