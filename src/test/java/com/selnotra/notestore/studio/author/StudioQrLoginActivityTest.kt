/*
 * Tests StudioQrLoginActivity without a usable camera. The first test grants the camera
 * permission, so the screen goes on to start the camera; that fails, and the screen shows its
 * unavailable status and retry control. The second test calls QrApproveRunnable directly with a
 * code and waits for the screen's busy flag to clear.
 */
package com.selnotra.notestore.studio.author

import android.Manifest
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.studio.ui.StudioUi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The web studio sign-in as the studio's "Sign in on the web" row opens it; this machine has no camera. */
@RunWith(RobolectricTestRunner::class)
class StudioQrLoginActivityTest {

    @Test
    fun withoutACameraTheScreenOffersARetry() {
        // Granting CAMERA before setup lets the screen go past the permission step to starting the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(StudioQrLoginActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, screen.retry.visibility)
        // The failed camera-provider future ends in CaptureCallbackTask kind 13's catch: ActivityUiTask kind 2.
        assertEquals(StudioUi.getString(R.string.qr_status_camera_unavailable), screen.status.text.toString())
    }

    @Test
    fun aCodeThatIsNotAStudioCodeIsNotApproved() {
        val screen = Robolectric.buildActivity(StudioQrLoginActivity::class.java).setup().get()
        // busy is set by hand before the runnable runs, so clearing it proves the refusal path
        // reset it.
        screen.busy.set(true)
        // run is called on the test thread, not by the screen. The server call it makes completes
        // asynchronously, so the result is awaited.
        QrApproveRunnable(screen, "BBQR_").run()
        // The approval is asked of the server; a refusal clears the busy flag and shows the failure.
        TestServer.await { !screen.busy.get() }
        assertEquals(StudioUi.getString(R.string.qr_status_failed), screen.status.text.toString())
        assertEquals(false, screen.busy.get())
    }
}
