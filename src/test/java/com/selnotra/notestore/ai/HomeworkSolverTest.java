/*
 * Runs the question solver under Robolectric. The first test builds it without signing in and
 * checks that it redirects and finishes. The second test signs in, adds coins, feeds a photo
 * through the gallery pick and crop results by hand, pays on the unlock sheet and waits for the
 * answer. Each result goes back with the intent the solver started, pick first and then crop,
 * because the crop request appears only after the pick result. The answer's copy and share buttons
 * are then checked against lastAnswer.
 */
package com.selnotra.notestore.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.github.jaltelio.cropper.CropImage;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.models.response.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The question solver bills an account, so a signed-out user is sent to sign in first (it finishes
 * in onCreate); a signed-in user's picked and cropped photo, paid with coins, gets the proxy's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSolverTest {

    @Test
    public void signedOutUserIsSentToLogin() {
        // Only create() runs, because with no signed-in account the redirect and finish are
        // expected to happen there.
        HomeworkSolver solver = Robolectric.buildActivity(HomeworkSolver.class).create().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(solver).getNextStartedActivity().getComponent().getClassName());
        assertTrue(solver.isFinishing());
    }

    @Test
    public void pickedPhotoPaidWithCoinsIsAnswered() throws Exception {
        LoginData login = TestServer.signIn();
        String user = String.valueOf(login.getId());
        TestServer.post(TestServer.API + "add-coins", "user_id", user, "amount", "8");
        HomeworkSolver solver = Robolectric.buildActivity(HomeworkSolver.class).setup().get();
        File photo = new File(solver.getCacheDir(), "question.png");
        // A few bytes are written so the file exists and has content for the solver to read.
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        Uri uri = Uri.fromFile(photo);

        TestServer.tap(solver.findViewById(R.id.galleryFab));
        Intent pick = shadowOf(solver).getNextStartedActivityForResult().intent;
        shadowOf(solver).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadowOf(solver).getNextStartedActivityForResult().intent;
        // The crop result names the same file as both its source and its result, so the solver
        // goes on with the photo written above.
        shadowOf(solver).receiveResult(crop, Activity.RESULT_OK, new Intent()
                .putExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE, uri).putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, uri));

        // The unlock sheet is a dialog, so the test waits until the latest dialog is showing
        // before it taps the row for using coins.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.unlockUseCoins));
        TestServer.await(() -> solver.state == 3);
        assertTrue(solver.lastAnswer.contains("The image you sent has"));
        // 8 coins were added and 3 are expected to be left, so the answer is expected to cost 5.
        assertEquals(3, TestServer.post(TestServer.API + "get-coins", "user_id", user).getInt("coins"));

        // The answer's buttons copy it and share it.
        android.view.View result = solver.findViewById(R.id.resultView);
        TestServer.tap(TestServer.withText(result, "Copy answer"));
        // Copy puts exactly lastAnswer as the clip's first item and confirms it with a toast.
        assertEquals(solver.lastAnswer, solver.getSystemService(android.content.ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Answer copied", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(solver).clearNextStartedActivities(); // the crop screen's start
        TestServer.tap(TestServer.withText(result, "Share answer"));
        TestServer.await(() -> shadowOf(solver).peekNextStartedActivity() != null);
        // The started activity carries the share intent in EXTRA_INTENT, as a chooser does, so the
        // ACTION_SEND intent is read from there.
        Intent send = shadowOf(solver).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("The image you sent has"));
    }
}
