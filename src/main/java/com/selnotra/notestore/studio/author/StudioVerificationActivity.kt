package com.selnotra.notestore.studio.author

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.AuthorProfile
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioParsers
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import unnamed.StudioStateHandler

/**
 * اعتماد المؤلف.
 */
class StudioVerificationActivity : StudioScrollActivity() {

    data class Info(val authorId: String, val profile: AuthorProfile, val verified: Boolean)

    class VM(app: Application) : AndroidViewModel(app) {
        private val _state = MutableLiveData<UiState<Info>>()
        val state: LiveData<UiState<Info>> = _state
        private val _busy = MutableLiveData(false)
        val busy: LiveData<Boolean> = _busy
        private val _message = MutableLiveData<String>()
        val message: LiveData<String> = _message
        // The names VerificationClickListener reads.
        val messageState get() = _message
        internal val busyState get() = _busy

        /** Reloads the verification state (the retry action's name for [load]). */
        fun refresh() = load()

        fun load() {
            // Keeps already-shown data on screen during a reload; Loading is posted only on first
            // load or after an error, so resume and pull-to-refresh don't blank the content.
            if (_state.value !is UiState.Data) _state.value = UiState.Loading
            viewModelScope.launch {
                _state.value = try {
                    val app = getApplication<Application>()
                    // Uses the stored author id when present, otherwise creates or fetches one, so
                    // the first visit registers the author before the profile is read.
                    val authorId = StudioSession.getAuthorId(app) ?: StudioSession.ensureAuthor(app)
                    val profile = StudioApi.fetchProfile(StudioSession.getUserId())
                    UiState.Data(Info(authorId, profile, StudioSession.isAuthorVerified(profile)))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    UiState.Error(StudioUi.isNetworkError(e), e.message)
                }
            }
        }

        fun apply() {
            viewModelScope.launch {
                _busy.value = true
                try {
                    StudioApi.submitVerification()
                    _message.value = StudioUi.getString(R.string.studio_auth_verify_pending)
                    // Reloads after a successful submission so the status card reflects the new
                    // server state; load keeps the current content visible while it runs.
                    load()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: StudioParsers.BadResponse) {
                    // Server error codes arrive as the BadResponse message; each known code maps
                    // to its own string and anything else falls back to the generic error text.
                    _message.value = when (e.message) {
                        "need_profile" -> StudioUi.getString(R.string.studio_auth_verify_need_profile)
                        "need_document" -> StudioUi.getString(R.string.studio_auth_verify_need_document)
                        "already_verified" -> StudioUi.getString(R.string.studio_auth_status_verified)
                        "already_pending" -> StudioUi.getString(R.string.studio_auth_verify_pending)
                        else -> StudioUi.getString(R.string.studio_auth_verify_error)
                    }
                } catch (e: Throwable) {
                    _message.value = if (StudioUi.isNetworkError(e)) StudioUi.getString(R.string.studio_auth_verify_offline)
                    else StudioUi.getString(R.string.studio_auth_verify_error)
                } finally {
                    // Runs on success and on every caught failure, so busy never stays true after
                    // a request ends.
                    _busy.value = false
                }
            }
        }
    }

    val viewModel: VM by viewModels()

    override fun getScreenTitle(): String = StudioUi.getString(R.string.studio_auth_go_verify)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this) { StudioStateHandler(this, 0).invoke(it) }
        viewModel.message.observe(this) { StudioStateHandler(this, 1).invoke(it) }
        viewModel.busy.observe(this) { }
    }

    fun addRow(
        parent: LinearLayout, index: Int,
        titleRes: Int, subtitleRes: Int, isStatus: Boolean = false,
        onClick: () -> Unit = {},
    ) {
        // isStatus picks both the icon and the chip colors, so the two always change together.
        val iconRes = if (isStatus) R.drawable.ic_check else R.drawable.ic_hourglass
        // Example: index 2 with a title of "Contact" gives "2. Contact".
        val title = "$index. ${StudioUi.getString(titleRes)}"
        val subtitle = StudioUi.getString(subtitleRes)
        val bgColor: Int
        val borderColor: Int
        if (isStatus) {
            bgColor = R.color.studio_chip_bg_success
            borderColor = R.color.studio_chip_bg_success_border
        } else {
            bgColor = R.color.studio_chip_bg_neutral
            borderColor = R.color.studio_chip_bg_neutral_border
        }
        parent.addView(
            StudioUi.inflateActionRow(
                parent, iconRes, title, subtitle,
                bgColor, borderColor, onClick,
            )
        )
    }

    /**
     * Pull-to-refresh reloads through the ViewModel; the refreshing indicator is left to the state
     * handling.
     */
    override fun stopRefreshing() { viewModel.load() }
    override fun onResume() {
        super.onResume()
        // Reloads on every resume so changes made on other screens, such as a completed profile,
        // show up on return.
        viewModel.load()
    }

    companion object {
        /** Read (and unused) by the merged action body, StudioVerificationLambda. */
        const val DEFAULT_INDEX = 0
        const val REQUEST_CODE = 0
        const val INITIAL_STATE = 0

        @JvmStatic fun createIntent(context: Context) = Intent(context, StudioVerificationActivity::class.java)
    }
}
