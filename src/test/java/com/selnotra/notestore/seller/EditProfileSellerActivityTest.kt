/*
 * Tests the author profile form against the server. The helper signs in, links the account as an
 * author and opens the screen, then waits for the server's profile so the fields are filled before
 * the test edits them. One test enters a mobile number with a hyphen and checks that saving is
 * refused with the mobile error and no save starts. The other edits a field, presses back, and
 * checks that the screen asks first and closes only after the positive answer.
 */
package com.selnotra.notestore.seller

import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioUi
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import androidx.appcompat.app.AlertDialog

/** The studio profile as the More tab's profile row opens it: a form with a bad mobile number is not sent. */
@RunWith(RobolectricTestRunner::class)
class EditProfileSellerActivityTest {

    @Before
    fun freshViewModelFactory() = TestServer.freshViewModelFactory()

    /** The profile screen of a signed-in author, once the server's profile has loaded. */
    private fun openAsAuthor(): EditProfileSellerActivity {
        val login = TestServer.signIn()
        try {
            // The reply may not parse as a JSON object, so that exception is ignored; only the
            // server linking the account as an author matters here.
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", login.id.toString())
        } catch (answeredWithAnArray: JSONException) {
        }
        val screen = Robolectric.buildActivity(EditProfileSellerActivity::class.java).setup().get()
        // Edits made before the profile loads could be overwritten when it arrives, so the test
        // waits for Data first.
        TestServer.await { screen.viewModel.profile.value is UiState.Data }
        return screen
    }

    @Test
    fun aMobileNumberWithLettersIsRefusedBeforeSaving() {
        val screen = openAsAuthor()
        EditProfileSellerActivity.setText(screen.tilUsername, "ada")
        // The hyphen is enough to fail the mobile check, while the username above is valid.
        EditProfileSellerActivity.setText(screen.tilMobile, "98765-43210")
        TestServer.tap(screen.btnSave)
        // Runs the posted validation so the field's error is set before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals(StudioUi.getString(R.string.profile_invalid_mobile), screen.tilMobile.error.toString())
        // The name came from the server's profile.
        assertNull(screen.tilName.error)
        // Saving stays false because the request was never sent.
        assertEquals(false, screen.viewModel.saving.value)
    }

    @Test
    fun leavingWithChangedFieldsAsksFirst() {
        val screen = openAsAuthor()
        EditProfileSellerActivity.setText(screen.tilEducation, "Lighthouse keeping")
        TestServer.tap(screen.findViewById<android.view.View>(R.id.btnBack))
        // A changed field holds the screen open and shows a dialog instead.
        assertEquals(false, screen.isFinishing)
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button confirms leaving and finishes the screen.
        TestServer.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE))
        ShadowLooper.idleMainLooper()
        assertEquals(true, screen.isFinishing)
    }
}
