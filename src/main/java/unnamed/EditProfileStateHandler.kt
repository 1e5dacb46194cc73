package unnamed

import android.app.Activity
import android.view.View
import com.selnotra.notestore.seller.EditProfileSellerActivity
import com.selnotra.notestore.studio.data.AuthorProfile
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioUi
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import java.io.File

/** Observer callbacks for `EditProfileSellerActivity`, selected by [kind]. */
class EditProfileStateHandler(
    val activity: EditProfileSellerActivity,
    val kind: Byte,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind.toInt()) {
            // A null value counts as false, so the avatar stays fully opaque.
            0 -> run { val sel = value as Boolean?; activity.avatarBox.alpha = if (sel == true) 0.5f else 1f }
            1 -> run { val sel = value as Boolean?
            if (sel == true) {
                // The flag is reset to false so the toast shows once per notice and not again on
                // re-observation.
                activity.viewModel.noticePending.setValue(false)
                StudioUi.showToast(activity, StudioUi.string(2131951974))
            } }
            2 -> run { val save = value as EditProfileSellerActivity.SaveEvent?
            save?.let {
                    // The event is consumed by setting it to null before handling, so a
                    // configuration change does not replay the toast or finish.
                    activity.viewModel.saveEvent.setValue(null)
                    if (it is EditProfileSellerActivity.SaveEvent.Saved) {
                        val it2 = it
                        // A blank or null server message falls back to the default string
                        // resource.
                        StudioUi.showToast(activity, it2.message?.takeIf(String::isNotBlank) ?: StudioUi.string(2131951980))
                        // The baseline is refreshed before finishing so the form no longer counts
                        // as changed against the saved values.
                        activity.baseline = activity.collectForm()
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else if (it is EditProfileSellerActivity.SaveEvent.Failed) {
                        val it2 = it
                        StudioUi.showToast(activity, it2.message?.takeIf(String::isNotBlank) ?: StudioUi.string(2131951979))
                    } } }
            3 -> run { val state = value as UiState<AuthorProfile>?
            when (state) {
                is UiState.Loading,
                null,
                -> {
                    // A null state is treated like Loading, showing the spinner and dismissing any
                    // earlier error snackbar.
                    activity.loadProgress.visibility = View.VISIBLE
                    activity.snackbar?.dismiss()
                }
                is UiState.Error -> {
                    activity.loadProgress.visibility = View.GONE
                    // An indefinite snackbar stays up until a retry or a later state dismisses it;
                    // it is stored so Loading and Data can dismiss it.
                    val bar = Snackbar.make(
                        activity.scroll,
                        StudioUi.string(if (state.offline) 2131951973 else 2131951970),
                        Snackbar.LENGTH_INDEFINITE,
                    )
                    bar.setAction(StudioUi.string(2131951977), EditProfileClickListener2(activity, 0))
                    bar.show()
                    activity.snackbar = bar
                }
                is UiState.Data -> {
                    val it = state
                    activity.loadProgress.visibility = View.GONE
                    activity.snackbar?.dismiss()
                    // The form is filled from the profile only once, so a later reload does not
                    // overwrite what the user typed.
                    if (!activity.baselineFilled) {
                        val profile = it.value
                        EditProfileSellerActivity.setText(activity.tilEducation, EditProfileSellerActivity.cleanValue(profile.education))
                        EditProfileSellerActivity.setText(activity.tilDesignation, EditProfileSellerActivity.cleanValue(profile.designation))
                        EditProfileSellerActivity.setText(activity.tilAddress, EditProfileSellerActivity.cleanValue(profile.address))
                        EditProfileSellerActivity.setText(activity.tilAbout, EditProfileSellerActivity.cleanValue(profile.description))
                        EditProfileSellerActivity.setText(activity.tilBank, EditProfileSellerActivity.cleanValue(profile.bankAccount))
                        // An empty mobile value leaves the field as it is instead of blanking it.
                        EditProfileSellerActivity.cleanValue(profile.mobile).takeIf(String::isNotEmpty)?.let {
                            EditProfileSellerActivity.setText(activity.tilMobile, it)
                        }
                        // Name and email are filled only when empty, so values already in the
                        // fields are kept.
                        if (EditProfileSellerActivity.getText(activity.tilName).isEmpty()) {
                            EditProfileSellerActivity.setText(activity.tilName, EditProfileSellerActivity.cleanValue(profile.name))
                        }
                        if (EditProfileSellerActivity.getText(activity.tilEmail).isEmpty()) {
                            EditProfileSellerActivity.setText(activity.tilEmail, EditProfileSellerActivity.cleanValue(profile.email))
                        }
                        activity.baselineFilled = true
                        // The baseline is captured right after filling, so the filled values count
                        // as unchanged.
                        activity.baseline = activity.collectForm()
                    }
                    // For a verified author, name and username are disabled and show a helper
                    // text.
                    val readOnly = StudioSession.isAuthorVerified(it.value)
                    activity.verified = readOnly
                    arrayOf(activity.tilName, activity.tilUsername).forEach { layout ->
                        layout.setEnabled(!readOnly)
                        layout.helperText = if (readOnly) StudioUi.string(2131951971) else null
                        layout.isHelperTextEnabled = readOnly
                    }
                    activity.verifySection.visibility = if (readOnly) View.GONE else View.VISIBLE
                    // The verification rows are inflated only while the container is empty, so
                    // repeated Data emissions do not add duplicates.
                    if (!readOnly && activity.verifyBody.childCount == 0) {
                        val group = activity.verifyBody
                        group.addView(StudioUi.inflateActionRow(
                            group,
                            2131231710,
                            StudioUi.string(2131951993),
                            StudioUi.string(2131951994),
                            2131100911,
                            2131100912,
                            { EditProfileSellerAction(activity, 0).invoke() },
                        ))
                        group.addView(StudioUi.inflateBlankView(group))
                        group.addView(StudioUi.inflateActionRow(
                            group,
                            2131231713, StudioUi.string(2131951943),
                            StudioUi.string(2131951944),
                            2131100905, 2131100906,
                            { EditProfileSellerAction(activity, 1).invoke() },
                        ))
                        group.addView(StudioUi.inflateBlankView(group))
                        group.addView(StudioUi.inflateActionRow(
                            group,
                            2131231721, StudioUi.string(2131951991),
                            StudioUi.string(2131951992),
                            2131100913, 2131100914,
                            { EditProfileSellerAction(activity, 2).invoke() },
                        ))
                    }
                }
            }
            // Runs after every state, null included, so fields and completion always reflect the
            // latest emission.
            activity.refreshFields()
            activity.updateCompletion() }
            // A null value is treated as not saving, which enables the controls.
            4 -> run { val saving = (value as Boolean?) == true
            activity.btnSave.setEnabled(!saving)
            activity.btnSave.text = StudioUi.string(if (saving) 2131951981 else 2131951978)
            activity.avatarBox.setEnabled(!saving) }
            else -> run { val file = value as File?
            if (file != null) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Memory and disk caching are skipped so a new file at the same path is not
                    // served from a stale cached image.
                    Glide.with(activity)
                        .load(file)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(2131231314)
                        .dontAnimate()
                        .into(activity.avatar)
                }
            }
            // Completion is recalculated even when the file is null.
            activity.updateCompletion() }
        }
    }
}
