/*
 * Shows an admin view of a single author's profile. The author id comes from the launching intent,
 * and the screen closes at once if that id is blank. VM fetches the profile and publishes Loading,
 * Data or Error through LiveData. The activity observes that state and passes each value to
 * renderState, which forwards it to the SwitchFunction1 dispatcher. Callers build the intent with
 * createIntent; its document and image extras act as fallbacks through getFieldOrExtra when a
 * fetched field has no value, and addInfoRow builds the labelled rows of the page.
 */
package com.selnotra.notestore.studio.admin

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.AuthorProfile
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import unnamed.SwitchFunction1

class AdminAuthorProfileActivity : StudioScrollActivity() {

    /**
     * Pull-to-refresh requests the profile again. VM keeps existing Data visible while this fetch
     * runs, so the page does not drop back to the loading state.
     */
    override fun stopRefreshing() {
        viewModel.load(authorId)
    }

    override fun getScreenTitle(): String = StudioUi.getString(R.string.author_profile)

    companion object {
        /** Read (and unused) by the state dispatcher, SwitchFunction1 kind 3. */
        const val defaultFlags = 0

        // The extra keys set here must match the ones onCreate and getFieldOrExtra read. Document
        // and image values default to empty strings when the caller has none to pass.
        fun createIntent(
            context: Context,
            authorId: String,
            aadhar: String = "",
            pan: String = "",
            certificate: String = "",
            image: String = ""
        ): Intent {
            return Intent(context, AdminAuthorProfileActivity::class.java)
                .putExtra("author_id", authorId)
                .putExtra("doc_aadhar", aadhar)
                .putExtra("doc_pan", pan)
                .putExtra("doc_certificate", certificate)
                .putExtra("author_image", image)
        }
    }

    val viewModel: VM by viewModels()
    /**
     * Set once in onCreate from the author_id extra and reused by stopRefreshing for reloads.
     */
    @JvmField internal var authorId: String = ""

    /**
     * Returns the fetched value when AuthorProfile.hasValue accepts it. Otherwise it falls back to
     * the intent extra stored under extraKey, and returns an empty string if that extra is absent.
     */
    fun getFieldOrExtra(value: String?, extraKey: String): String {
        return if (AuthorProfile.hasValue(value)) {
            value!!
        } else {
            intent.getStringExtra(extraKey) ?: ""
        }
    }

    fun addInfoRow(
        layout: LinearLayout,
        iconRes: Int,
        titleRes: Int,
        value: String,
        isClickable: Boolean = false,
        isFirst: Boolean = false
    ) {
        // Every row after the first gets a blank spacer view above it, so isFirst should be true
        // only for the first row added to a layout.
        if (!isFirst) {
            layout.addView(StudioUi.inflateBlankView(layout))
        }

        // all() is true for an empty string, so "" and "000" both count as zero-strings here.
        val isZeroString = value.trim().all { it == '0' }
        // Both checks ignore case, and the second also ignores spaces, so "NULL" and "Not
        // Available" both match.
        val isPlaceholder = value.trim().equals("null", ignoreCase = true) || 
                           value.trim().replace(" ", "").equals("notavailable", ignoreCase = true)
        
        // Empty, all-zero and placeholder values count as missing
        val shownValue = if (value.trim().isEmpty() || isZeroString || isPlaceholder) "" else value.trim()
        // shownValue stays empty for missing values, so the not_provided text is only displayed
        // and can never be copied.
        val displayValue = shownValue.ifEmpty { StudioUi.getString(R.string.not_provided) }

        // Copying is offered only when the row is clickable and holds a real value; otherwise
        // action stays null.
        val action: (() -> Unit)? = if (isClickable && shownValue.isNotEmpty()) {
            { StudioUi.copyText(this, shownValue) }
        } else null

        layout.addView(
            StudioUi.inflateActionRow(
                column = layout,
                iconRes = iconRes,
                title = StudioUi.getString(titleRes),
                subtitle = displayValue,
                iconTintRes = R.color.studio_text,
                iconBgTintRes = R.color.studio_muted,
                action = action
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, and a blank id finishes the activity before any
        // observer or load is set up.
        authorId = intent.getStringExtra("author_id").orEmpty()
        if (authorId.isBlank()) {
            finish()
            return
        }

        // The observer follows the activity lifecycle, while VM survives configuration changes, so
        // a recreated activity re-renders the last state.
        viewModel.state.observe(this) { state -> renderState(state) }

        // Skip loading when restored with a state already present
        if (savedInstanceState == null || viewModel.state.value == null) {
            // Loads on first creation, or after a restore when the VM holds no state yet; a
            // retained VM that already has a value is reused.
            viewModel.load(authorId)
        }
    }

    /** Loading, error (retry) or the profile page, through the state dispatcher (SwitchFunction1 kind 3). */
    fun renderState(state: UiState<AuthorProfile>?) {
        SwitchFunction1(this, 3).invoke(state)
    }

    /**
     * Holds one author's profile state across configuration changes. load can be called again to
     * refresh or retry.
     */
    class VM(app: Application) : AndroidViewModel(app) {
        private val _state = MutableLiveData<UiState<AuthorProfile>>()
        val state: LiveData<UiState<AuthorProfile>> = _state

        fun load(authorId: String) {
            // Switches to Loading only when no profile is shown yet, so a refresh keeps the
            // current page until its result arrives.
            if (_state.value !is UiState.Data) {
                _state.value = UiState.Loading
            }

            // Each call launches its own coroutine in viewModelScope, which is cancelled when the
            // VM is cleared. If calls overlap, the one that finishes last sets the state.
            viewModelScope.launch {
                val next = try {
                    UiState.Data(StudioApi.getAuthorProfile(authorId))
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Throwable) {
                    // Any other failure becomes an Error, flagged as offline when
                    // StudioUi.isNetworkError says so and carrying the exception message.
                    UiState.Error(StudioUi.isNetworkError(error), error.message)
                }
                _state.value = next
            }
        }
    }
}
