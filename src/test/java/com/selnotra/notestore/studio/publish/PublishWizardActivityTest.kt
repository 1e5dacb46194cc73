/*
 * Drives the first step of the publish wizard for a draft saved in DraftStore. The test waits for
 * the author lookup to answer, sets the author as verified, then taps next twice. Without a book
 * file the wizard stays on step 0 and shows the missing-file toast; after update adds a file, it
 * renders step 1.
 */
package com.selnotra.notestore.studio.publish

import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.studio.ui.StudioUi
import org.robolectric.RuntimeEnvironment
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.PublishDraft
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The publish wizard as the studio opens it (createIntent with a draft id). */
@RunWith(RobolectricTestRunner::class)
class PublishWizardActivityTest {

    @Test
    fun fileStepBlocksWithoutAFileAndDetailsFollowOnce() {
        val app = RuntimeEnvironment.getApplication()
        val store = DraftStore(app)
        store.save(PublishDraft(id = "d1", title = "Salt"))
        val activity = Robolectric.buildActivity(PublishWizardActivity::class.java,
            PublishWizardActivity.createIntent(app, "d1")).setup().get()
        // The author lookup answers from the network; its answer would overwrite the state set below.
        TestServer.await { activity.viewModel.authorState.value != null }
        // renderedStep is the step the screen shows, while wizardStep is the view model's step;
        // both are checked.
        assertEquals(0, activity.renderedStep)
        // A verified author: an unverified one is sent to verification before the file step.
        activity.viewModel.authorState.value = true

        // No book file yet: the step stays and says why in PublishIssues' words.
        TestServer.tap(activity.next)
        // The toast and any change of step are handled on the main looper, so the looper is idled
        // before checking them.
        ShadowLooper.idleMainLooper()
        assertEquals(0, activity.viewModel.wizardStep)
        assertEquals(StudioUi.getString(R.string.issue_file_missing), ShadowToast.getTextOfLatestToast())

        val draft = activity.viewModel.currentDraft()!!
        // Giving the draft a file URI, name and type lets the file check pass on the next tap.
        activity.viewModel.update(draft.copy(fileUri = "content://books/salt.pdf", fileName = "salt.pdf", fileType = "pdf"), false)
        TestServer.tap(activity.next)
        ShadowLooper.idleMainLooper()
        assertEquals(1, activity.renderedStep)
    }
}
