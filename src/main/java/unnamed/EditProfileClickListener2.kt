package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import com.selnotra.notestore.dashboard.AvatarPickerBottomSheet
import com.selnotra.notestore.seller.AvatarClickHandler
import com.selnotra.notestore.seller.EditProfileSellerActivity
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.NetworkUtils
import com.selnotra.notestore.utils.ProfilePhotoHelper
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import java.util.Locale

public class EditProfileClickListener2(
    activity: EditProfileSellerActivity,
    mode: Byte) : View.OnClickListener {
    val activity: EditProfileSellerActivity

    val mode: Byte

    init {
        this.activity = activity
        this.mode = mode
    }

    public override fun onClick(view: View) {
        // 0 reloads, 1 opens the avatar picker, 2 shares the profile, any other value validates
        // and saves.
        when (mode.toInt()) {
            1 -> {
                // The picker is not opened while a profile or avatar save is running.
                if (activity.viewModel.saving.value == true || activity.viewModel.avatarSaving.value == true) {
                    Unit
                } else {
                    val prefs: SharedPreferences = activity.applicationContext.getSharedPreferences("MyPref",
                        0)
                    val dialog: AvatarPickerBottomSheet = AvatarPickerBottomSheet()
                    val args: Bundle = Bundle()
                    args.putString("selected", ProfilePhotoHelper.currentAvatarId())
                    args.putBoolean("subscribed", prefs.getBoolean("bookboard", false))
                    dialog.setArguments(args)
                    dialog.listener = AvatarClickHandler(activity)
                    dialog.show(activity.supportFragmentManager, "avatar_picker")
                }
            }
            0 -> activity.viewModel.load(true)
            2 -> {
                var name: String = EditProfileSellerActivity.getLayoutText(activity.tilName)
                // Falls back to the username so the share text still has a heading when the name
                // is blank.
                if (name.length == 0) {
                    name = EditProfileSellerActivity.getLayoutText(activity.tilUsername)
                }
                val about: String = EditProfileSellerActivity.getLayoutText(activity.tilAbout)
                val share: StringBuilder = StringBuilder()
                if (name.length > 0) {
                    // Wrapped in asterisks, which chat apps such as WhatsApp render as bold;
                    // Locale.ROOT keeps uppercasing the same on every device language.
                    share.append('*').append(name.uppercase(Locale.ROOT)).append("*\n\n")
                }
                if (about.length > 0) {
                    share.append(StudioUi.getString(2131951987)).append(": ").append(about).append("\n\n")
                }
                val appName: String = StudioUi.getString(2131952034)
                share.append(StudioUi.formatString(2131951988, appName))
                val authorId: String? = StudioSession.getAuthorId(activity)
                if (authorId != null) {
                    share.append("\nhttps://shelfhub.example/author/?author_id=").append(authorId)
                }
                val intent: Intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, share.toString())
                // Any failure to start the chooser is swallowed, so a tap that cannot share does
                // nothing visible.
                try {
                    activity.startActivity(Intent.createChooser(intent, StudioUi.getString(2131951986)))
                } catch (t: Throwable) {

                }
            }
            else -> if (activity.viewModel.saving.value == true) {

            } else {
                val profile: UiState<*>? = activity.viewModel.profile.value
                // Saving needs loaded profile data and a filled baseline; otherwise it reloads,
                // forcing the reload only when the last load failed.
                if (profile !is UiState.Data<*> || !activity.baselineFilled) {
                    StudioUi.toast(activity, StudioUi.getString(2131951957))
                    activity.viewModel.load(activity.viewModel.profile.value is UiState.Error)
                } else {
                    val form: EditProfileSellerActivity.Form = activity.collectForm()
                    val invalidFields: ArrayList<TextInputLayout> = ArrayList()
                    // Every field is checked, not just up to the first failure, so all invalid
                    // layouts get their error shown at once.
                    EditProfileSellerActivity.validateField(invalidFields, activity.tilName, form.name.length > 0, 2131951959)
                    EditProfileSellerActivity.validateField(invalidFields, activity.tilUsername, form.username.length > 0,
                        2131951959)
                    if (form.email.length == 0) {
                        EditProfileSellerActivity.validateField(invalidFields, activity.tilEmail, false, 2131951959)
                    } else {
                        EditProfileSellerActivity.validateField(invalidFields, activity.tilEmail,
                            android.util.Patterns.EMAIL_ADDRESS.matcher(form.email).matches(),
                            2131951955)
                    }
                    var digits: Int = 0
                    // Counts digits anywhere in the string, so "+91 98765 43210" gives 12.
                    for (idx in 0..form.mobile.length - 1) {
                        if (Character.isDigit(form.mobile.get(idx))) {
                            digits++
                        }
                    }
                    if (form.mobile.length == 0) {
                        EditProfileSellerActivity.validateField(invalidFields, activity.tilMobile, false, 2131951959)
                    } else {
                        // 10 to 13 digits, and nothing but digits, '+' and spaces
                        var mobileOk: Boolean = false
                        val phoneIn: Int = 10
                        val phoneEx: Int = 14
                        // Accepts 10 to 13 digits; e.g. 14 digits or a '-' separator fails.
                        if (digits in phoneIn..(phoneEx - 1)) {
                            var onlyValidChars: Boolean = true
                            for (idx in 0..form.mobile.length - 1) {
                                val c: Char = form.mobile.get(idx)
                                if (!Character.isDigit(c) && c != '+' && c != ' ') {
                                    onlyValidChars = false
                                    break
                                }
                            }
                            mobileOk = onlyValidChars
                        }
                        EditProfileSellerActivity.validateField(invalidFields, activity.tilMobile, mobileOk, 2131951958)
                    }
                    EditProfileSellerActivity.validateField(invalidFields, activity.tilEducation, form.education.length > 0, 2131951959)
                    EditProfileSellerActivity.validateField(invalidFields, activity.tilDesignation, form.designation.length > 0, 2131951959)
                    EditProfileSellerActivity.validateField(invalidFields, activity.tilAddress, form.address.length > 0, 2131951959)
                    EditProfileSellerActivity.validateField(invalidFields, activity.tilAbout, form.about.length > 0, 2131951959)
                    // The list keeps check order, so focus goes to the topmost invalid field on
                    // the form.
                    val firstBad: TextInputLayout? = invalidFields.firstOrNull()
                    if (firstBad != null) {
                        StudioUi.toast(activity, StudioUi.getString(2131951956))
                        val editText: EditText? = firstBad.getEditText()
                        if (editText != null) {
                            editText.requestFocus()
                        }
                        // Posted so the scroll runs after the error text has been laid out and the
                        // target position is final.
                        activity.scroll.post(DeferredActionRunnable2(activity, firstBad, 18.toByte()))
                    } else {
                        // Valid input is still not sent without a network; the form stays as
                        // typed.
                        if (!NetworkUtils.isNetworkAvailable(activity)) {
                            StudioUi.toast(activity, StudioUi.getString(2131951973))
                        } else {
                            activity.viewModel.save(form)
                        }
                    }
                }
            }
        }
    }
}
