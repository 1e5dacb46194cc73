package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderMark

class ReaderMarkToggle(
    val addMark: Boolean,
    val activity: ReaderActivity,
    val rv: RecyclerView,
) : Function1<Any?, Unit> {
    /**
     * Kind of update is fixed at construction by addMark. The mark is keyed by book index and mark
     * id.
     */
    override fun invoke(p1: Any?) {
        val mk = p1 as ReaderMark
        val book = activity.bookIndex()
        val key: String = mk.id
        if (addMark) activity.marks.add(book, key) else activity.marks.remove(book, key)
        // Decorations and the bookmark icon are refreshed after the change, so they reflect the
        // new mark set.
        activity.applySavedDecorations()
        activity.updateBookmarkIcon(activity.navigator?.currentLocator?.value)
        activity.bindMarks(rv, addMark)
    }
}
