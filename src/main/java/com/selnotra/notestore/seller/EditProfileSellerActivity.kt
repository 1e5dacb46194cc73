/*
 * Lets an author edit the studio profile. onCreate binds the views, wires clicks and observers,
 * and asks VM to load the profile, which the view model keeps across recreation. collectForm reads
 * the fields into a Form; comparing it with baseline decides whether leaving needs a confirmation.
 * VM.save sends the form with the picked avatar and reports through saveEvent, while
 * updateCompletion and refreshFields recompute the completion text and the field errors from what
 * the fields hold.
 */
package com.selnotra.notestore.seller

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.AuthorProfile
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.ProfilePhotoHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import kotlinx.coroutines.launch
import unnamed.DialogShowListener2
import unnamed.EditProfileClickListener
import unnamed.EditProfileClickListener2
import unnamed.EditProfileSellerAction
import unnamed.EditProfileStateHandler

/**
 * The author's studio profile: name, contact, education, designation, address, about and the
 * payout (bank) details, with the avatar; a verified author's name and username are fixed.
 */
class EditProfileSellerActivity : BaseActivity() {

    /** What the form holds, trimmed. */
    data class Form(
        val name: String, val username: String, val email: String, val mobile: String, val education: String,
        val designation: String, val address: String, val about: String, val bank: String,
    )

    /**
     * One-time outcome of VM.save. Saved carries the value saveAuthorProfile returned and Failed
     * the exception's message; either may be null.
     */
    sealed class SaveEvent {
        class Saved(val message: String?) : SaveEvent()
        class Failed(val message: String?) : SaveEvent()
    }

    /**
     * Holds the profile state and the save flags across recreation, so a rotation neither reloads
     * the profile nor loses a save in progress.
     */
    class VM(app: Application) : AndroidViewModel(app) {
        val profile = MutableLiveData<UiState<AuthorProfile>>()
        val saving = MutableLiveData(false)
        val avatarSaving = MutableLiveData(false)
        val noticePending = MutableLiveData(false)
        val saveEvent = MutableLiveData<SaveEvent?>()
        val avatarFile = MutableLiveData<File?>()
        /** The avatar picked on the screen ("" clears it), saved with the profile. */
        var avatarId: String? = null

        /** Loads the profile once; [force] loads it again. */
        fun load(force: Boolean) {
            // Without force, a loaded or still-loading profile is kept, and only a missing or
            // failed one is fetched again.
            if (!force && profile.value != null && profile.value !is UiState.Error) return
            profile.value = UiState.Loading
            viewModelScope.launch {
                // The result replaces Loading on the main thread; Error records whether the
                // failure looked like a network problem, along with its message.
                profile.value = try {
                    UiState.Data(StudioApi.authorProfile(StudioSession.ensureAuthor(getApplication())))
                } catch (e: Exception) {
                    UiState.Error(StudioUi.isNetworkError(e), e.message)
                }
            }
        }

        fun save(form: Form) {
            // saving turns true before the request and back to false before the event is sent,
            // whether or not the save worked.
            saving.value = true
            viewModelScope.launch {
                // runCatching turns any failure, including one while ensuring the author session,
                // into Failed.
                val reply = runCatching {
                    StudioApi.saveAuthorProfile(
                        StudioSession.ensureAuthor(getApplication()), "name" to form.name, "username" to form.username,
                        "email" to form.email, "mobile" to form.mobile, "education" to form.education,
                        "designation" to form.designation, "address" to form.address, "description" to form.about,
                        "bank_account" to form.bank, *listOfNotNull(avatarId?.let { "image" to it }).toTypedArray(),
                    )
                }
                saving.value = false
                saveEvent.value = reply.fold({ SaveEvent.Saved(it) }, { SaveEvent.Failed(it.message) })
            }
        }
    }

    /**
     * Scoped to the activity, so the same VM comes back after a rotation.
     */
    val viewModel: VM by viewModels()

    /**
     * These views are assigned in onCreate before any listener or observer is set; reading one
     * earlier throws.
     */
    lateinit var scroll: NestedScrollView
    lateinit var avatarBox: FrameLayout
    lateinit var avatar: ImageView
    lateinit var loadProgress: ProgressBar
    lateinit var btnSave: MaterialButton
    lateinit var verifySection: View
    lateinit var verifyBody: LinearLayout
    lateinit var completion: TextView
    lateinit var tilName: TextInputLayout
    lateinit var tilUsername: TextInputLayout
    lateinit var tilEmail: TextInputLayout
    lateinit var tilMobile: TextInputLayout
    lateinit var tilEducation: TextInputLayout
    lateinit var tilDesignation: TextInputLayout
    lateinit var tilAddress: TextInputLayout
    lateinit var tilAbout: TextInputLayout
    lateinit var tilBank: TextInputLayout

    // ButterKnife fields (EditProfileSellerActivity_ViewBinding).
    @JvmField var mEdtFullName: EditText? = null
    @JvmField var mEdtUserName: EditText? = null
    @JvmField var mEdtEmail: EditText? = null
    @JvmField var mEdtMobile: EditText? = null
    @JvmField var camera: ImageView? = null
    @JvmField var profile_pic: ImageView? = null
    @JvmField var iv_verified_author: ImageView? = null
    @JvmField var tvAuthorVerification: TextView? = null
    @JvmField var rv: TextView? = null

    var snackbar: Snackbar? = null
    /** The form as last loaded or saved; leaving with other values asks first. */
    var baseline: Form? = null
    /**
     * Stays false until a baseline is set, and while it is false, back leaves without asking.
     */
    var baselineFilled = false
    var verified = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile_seller)
        scroll = findViewById(R.id.scroll)
        avatarBox = findViewById(R.id.avatarBox)
        avatar = findViewById(R.id.avatar)
        loadProgress = findViewById(R.id.loadProgress)
        btnSave = findViewById(R.id.btnSave)
        verifySection = findViewById(R.id.verifySection)
        verifyBody = findViewById(R.id.verifyBody)
        completion = findViewById(R.id.completion)
        tilName = findViewById(R.id.tilName)
        tilUsername = findViewById(R.id.tilUsername)
        tilEmail = findViewById(R.id.tilEmail)
        tilMobile = findViewById(R.id.tilMobile)
        tilEducation = findViewById(R.id.tilEducation)
        tilDesignation = findViewById(R.id.tilDesignation)
        tilAddress = findViewById(R.id.tilAddress)
        tilAbout = findViewById(R.id.tilAbout)
        tilBank = findViewById(R.id.tilBank)

        findViewById<View>(R.id.btnBack).setOnClickListener { EditProfileSellerAction(this, 3).invoke() }
        findViewById<View>(R.id.btnShare).setOnClickListener(EditProfileClickListener2(this, 2))
        findViewById<View>(R.id.agreement).setOnClickListener { EditProfileSellerAction(this, 1).invoke() }
        avatarBox.setOnClickListener(EditProfileClickListener2(this, 1))
        btnSave.setOnClickListener(EditProfileClickListener2(this, 3))

        // Observers are added only after all views are bound. LiveData delivers current values,
        // such as the initial false flags, once the activity starts.
        viewModel.avatarSaving.observe(this) { EditProfileStateHandler(this, 0).invoke(it) }
        viewModel.noticePending.observe(this) { EditProfileStateHandler(this, 1).invoke(it) }
        viewModel.saveEvent.observe(this) { EditProfileStateHandler(this, 2).invoke(it) }
        viewModel.profile.observe(this) { EditProfileStateHandler(this, 3).invoke(it) }
        viewModel.saving.observe(this) { EditProfileStateHandler(this, 4).invoke(it) }
        viewModel.avatarFile.observe(this) { EditProfileStateHandler(this, 5).invoke(it) }
        // Does nothing when the view model already holds a profile, for example after a rotation.
        viewModel.load(false)
        // Loads the image at ProfilePhotoHelper.photoUrl right away, independently of the profile
        // load.
        StudioUi.loadImage(avatar, ProfilePhotoHelper.photoUrl(this), 0, 0)
        // Leaving with changed fields asks first (EditProfileClickListener 0 leaves).
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Data class equality compares all nine trimmed fields, so changing only leading
                // or trailing spaces is not an edit. The avatar is not part of Form, so changing
                // it alone leaves without asking.
                if (!baselineFilled || collectForm() == baseline) {
                    finish()
                    return
                }
                val dialog = AlertDialog.Builder(this@EditProfileSellerActivity)
                    .setMessage(StudioUi.getString(R.string.profile_discard_message))
                    .setPositiveButton(StudioUi.getString(R.string.note_discard), EditProfileClickListener(this@EditProfileSellerActivity, 0))
                    .setNegativeButton(StudioUi.getString(R.string.cancel), null)
                    .create()
                dialog.setOnShowListener(DialogShowListener2(dialog, this@EditProfileSellerActivity, 2))
                dialog.show()
            }
        })
    }

    /**
     * Fields are read in the order of Form's constructor; a layout with no EditText reads as
     * empty.
     */
    fun collectForm(): Form = Form(
        getText(tilName), getText(tilUsername), getText(tilEmail), getText(tilMobile), getText(tilEducation),
        getText(tilDesignation), getText(tilAddress), getText(tilAbout), getText(tilBank),
    )

    /** Clears the error of a field the author has filled since the last save attempt. */
    fun refreshFields() {
        // Only these eight layouts are checked here; tilBank's error is not touched.
        for (layout in arrayOf(tilName, tilUsername, tilEmail, tilMobile, tilEducation, tilDesignation, tilAddress, tilAbout)) {
            // An error stays while its field is still empty, and typing any non-blank text clears
            // it.
            if (layout.error != null && getText(layout).isNotEmpty()) layout.error = null
        }
    }

    /** Shows how much of the profile is filled, avatar included. */
    fun updateCompletion() {
        val form = collectForm()
        val values = listOf(form.name, form.username, form.email, form.mobile, form.education, form.designation,
            form.address, form.about, form.bank)
        // The avatar counts as one more item when an avatar file is set or the avatar id is
        // non-empty.
        val filled = values.count { it.isNotEmpty() } + if (viewModel.avatarFile.value != null || !viewModel.avatarId.isNullOrEmpty()) 1 else 0
        // The percentage is taken over nine fields plus the avatar and rounded down: 6 fields and
        // an avatar give 7 * 100 / 10 = 70, and 9 fields without an avatar give 90.
        completion.text = StudioUi.getFormattedString(R.string.profile_completion, filled * 100 / (values.size + 1))
    }

    companion object {
        @JvmField val REQUEST_CODE = 4711
        @JvmField val stable = 0
        @JvmField val DEFAULT_INDEX = 0

        /**
         * A missing EditText or text gives ""; the text is trimmed, so a field holding only spaces
         * reads as empty.
         */
        @JvmStatic fun getText(layout: TextInputLayout): String = layout.editText?.text?.toString()?.trim().orEmpty()

        @JvmStatic fun getLayoutText(layout: TextInputLayout): String = getText(layout)

        /**
         * Does nothing when the layout has no EditText.
         */
        @JvmStatic fun setText(layout: TextInputLayout, value: String) {
            layout.editText?.setText(value)
        }

        /** A server value as the form shows it: "null" and blanks are empty. */
        @JvmStatic fun cleanValue(value: String?): String = if (AuthorProfile.hasValue(value)) value!!.trim() else ""

        /** Marks [layout] with [errorRes] when not [ok] and collects it; a valid field loses its error. */
        @JvmStatic fun validateField(invalid: ArrayList<TextInputLayout>, layout: TextInputLayout, ok: Boolean, errorRes: Int) {
            // The list is only appended to, so checking the same layout twice with a failing
            // result lists it twice.
            layout.error = if (ok) null else StudioUi.getString(errorRes)
            if (!ok) invalid.add(layout)
        }
    }
}
