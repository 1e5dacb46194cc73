package unnamed

import android.app.Activity
import android.view.View
import com.selnotra.notestore.studio.admin.AdminReviewActivity
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioUi

class AdminReviewCallback(
    val activity: AdminReviewActivity,
    val type: Byte,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type.toInt()) {
            0 -> {
                // Only a successful approval closes the screen with an OK result; a failure shows
                // a toast and keeps the screen open.
                val approved = value as Boolean
                StudioUi.showToast(activity, StudioUi.getString(if (approved) 2131951817 else 2131954526))
                if (approved) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            1 -> {
                val result = value as StudioApi.DeleteResult
                // Branches follow DeleteResult declaration order; only the first closes the
                // screen, the others only show a toast.
                when (result.ordinal) {
                    0 -> {
                        StudioUi.showToast(activity, StudioUi.getString(2131954476))
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    1 -> StudioUi.showToast(activity, StudioUi.getString(2131954484))
                    2 -> StudioUi.showToast(activity, StudioUi.getString(2131954482))
                    3 -> StudioUi.showToast(activity, StudioUi.getString(2131954481))
                    4 -> StudioUi.showToast(activity, StudioUi.getString(2131954479))
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val r = value as UiState<StudioBook>?
                activity.swipeRefresh.isRefreshing = false
                when (r) {
                    is UiState.Loading -> activity.state.showLoading()
                    is UiState.Error -> activity.state.showErrorState({ activity.load(true) }, r.offline)
                    is UiState.Data -> {
                        activity.state.hide()
                        activity.renderPreservingScroll { activity.render(r.value) }
                        // The first state hides the actions; the third and fourth use a different
                        // reject label; all others show the default labels.
                        when ((r.value as StudioBook).state.ordinal) {
                            0 -> {
                                activity.bottomBar.visibility = View.GONE
                            }
                            2, 3 -> {
                                activity.rejectBtn.text = StudioUi.getString(2131954472)
                                activity.approveBtn.text = StudioUi.getString(2131951732)
                                activity.bottomBar.visibility = View.VISIBLE
                            }
                            else -> {
                                activity.rejectBtn.text = StudioUi.getString(2131951813)
                                activity.approveBtn.text = StudioUi.getString(2131951732)
                                activity.bottomBar.visibility = View.VISIBLE
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Buttons stay disabled while an action is running
                val busy = value as Boolean?
                activity.approveBtn.isEnabled = busy != true
                activity.rejectBtn.isEnabled = busy != true
            }
        }
    }
}
