package unnamed

import com.selnotra.notestore.studio.author.StudioHome
import com.selnotra.notestore.studio.author.StudioScrollFragment
import com.selnotra.notestore.studio.data.UiState

/** Observer callbacks for `StudioScrollFragment`, selected by [kind]. */
class StudioScrollHandler(
    val fragment: StudioScrollFragment,
    val kind: Byte,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind.toInt()) {
            // A null value stops the refresh indicator.
            0 -> run { val sel = value as Boolean?; fragment.swipe.setRefreshing(sel == true) }
            else -> run { val state = value as UiState<StudioHome>?
            when (state) {
                is UiState.Loading, null -> fragment.state.showLoading()
                is UiState.Error -> {
                    val it2 = state
                    fragment.state.showErrorState(ActionFunction4(fragment, 12), it2.offline)
                }
                is UiState.Data -> {
                    val data = state
                    fragment.state.hide()
                    // The scroll offset is read before the content is rebuilt, since removing the
                    // views resets it.
                    val y = fragment.scroll.scrollY
                    fragment.content.removeAllViews()
                    fragment.bindHome(data.value)
                    // The restore is posted so it runs after layout, once the new content has a
                    // height to scroll within.
                    fragment.scroll.post { fragment.scroll.scrollTo(0, y) }
                }
            } }
        }
    }
}
