package com.selnotra.notestore.seller

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The studio profile as the More tab's profile row opens it: a form with a bad mobile number is not sent. */
@RunWith(RobolectricTestRunner::class)
class EditProfileSellerActivityTest {

    @Test
    fun aMobileNumberWithLettersIsRefusedBeforeSaving() {
        val screen = Robolectric.buildActivity(EditProfileSellerActivity::class.java).setup().get()
        screen.viewModel.profile.value = com.selnotra.notestore.studio.data.UiState.Data(
            com.selnotra.notestore.studio.data.AuthorProfile(name = "Ada", email = "ada@example.com", mobile = "98765-43210",
                education = "MA", designation = "Writer", address = "Pune", description = "Novels"))
        ShadowLooper.idleMainLooper()
        EditProfileSellerActivity.setText(screen.tilUsername, "ada")
        screen.btnSave.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(StudioUi.getString(R.string.profile_invalid_mobile), screen.tilMobile.error.toString())
        assertNull(screen.tilName.error)
        assertEquals(false, screen.viewModel.saving.value)
    }
}
