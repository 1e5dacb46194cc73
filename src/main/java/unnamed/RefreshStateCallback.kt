package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Maps a nullable flag onto the refresh spinner. Both kinds behave the same.
 */
class RefreshStateCallback(
    val refreshLayout: SwipeRefreshLayout,
    val kind: Byte
) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?): Unit {
        val unit = Unit
        val layout = refreshLayout
        val refreshing = value
        when (kind.toInt()) {
            0 -> {
                // A null value counts as false and stops the spinner.
                layout.isRefreshing = refreshing == true
                return unit
            }
            else -> {
                layout.isRefreshing = refreshing == true
                return unit
            }
        }
    }
}
