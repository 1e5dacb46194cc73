/*
 * Orders audio bookmarks for sorting; every kind compares positionMs in ascending order, so
 * earlier positions come first.
 */
package unnamed

import com.selnotra.notestore.audio.AudioBookmarkStore

/** Comparator chosen by [kind]; kind 2 orders audio bookmarks by their position in the track. */
class KindComparator(private val kind: Int) : Comparator<AudioBookmarkStore.Bookmark> {
    override fun compare(first: AudioBookmarkStore.Bookmark, second: AudioBookmarkStore.Bookmark): Int {
        return when (kind) {
            else -> first.positionMs.compareTo(second.positionMs)
        }
    }
}
