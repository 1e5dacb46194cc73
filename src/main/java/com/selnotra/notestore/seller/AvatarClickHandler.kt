/*
 * Receives the avatar picker's answer for EditProfileSellerActivity. It writes the choice into the
 * activity's view model, updates the avatar view and recounts the profile completion.
 */
package com.selnotra.notestore.seller

import com.selnotra.notestore.dashboard.AvatarPickerBottomSheet
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.ProfilePhotoHelper

/** The avatar picker's answer on the studio profile: the picked avatar shows and is saved with the profile. */
class AvatarClickHandler(val activity: EditProfileSellerActivity) : AvatarPickerBottomSheet.Listener {
    override fun onAvatarSelected(avatarId: String) {
        // A non-empty id counts toward completion and is sent as "image" on the next save.
        activity.viewModel.avatarId = avatarId
        StudioUi.loadImage(activity.avatar, ProfilePhotoHelper.avatarUrl(avatarId), 0, 0)
        activity.updateCompletion()
    }

    override fun onAvatarCleared() {
        // An empty id, unlike null, is still sent on save, which clears the stored avatar. It also
        // stops the avatar counting toward completion unless an avatar file is set.
        activity.viewModel.avatarId = ""
        activity.avatar.setImageResource(com.selnotra.notestore.R.drawable.ic_avatar_placeholder)
        activity.updateCompletion()
    }
}
