/*
 * Tests StudioVerificationActivity for a new author. The first test submits with nothing filled
 * in, and checks the toast and that the server status stays "none". The second fills the profile
 * in EditProfileSellerActivity, uploads a PNG through UploadAuthorDocumentActivity, and resumes
 * the screen so its rows reload. It then submits and polls author_profile.php until the status
 * becomes "pending". Each sub-screen is built from the intent the numbered row would have started.
 */
package com.selnotra.notestore.studio.author;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.seller.EditProfileSellerActivity;
import com.selnotra.notestore.seller.UploadAuthorDocumentActivity;
import com.selnotra.notestore.studio.data.UiState;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.io.File;
import java.io.FileOutputStream;

/** Author verification as the studio's verify row opens it: a new author's request reaches the server (submit_verification.php). */
@RunWith(RobolectricTestRunner.class)
public class StudioVerificationActivityTest {

    /** Clicks the clickable row holding [text]. */
    static void tap(Activity screen, String text) {
        // Fails with a NullPointerException when no view shows the text or no ancestor is
        // clickable.
        View row = TestServer.withText(screen.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        TestServer.tap(row);
    }

    @Before
    public void freshViewModelFactory() throws Exception {
        TestServer.freshViewModelFactory();
    }

    /** A new author without name, address or documents is told to complete them; nothing reaches the server. */
    @Test
    public void aNewAuthorWithoutDetailsIsAskedToCompleteThem() throws Exception {
        LoginData login = TestServer.signIn();
        StudioVerificationActivity screen = Robolectric.buildActivity(StudioVerificationActivity.class,
                StudioVerificationActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        String submit = StudioUi.getString(R.string.studio_auth_submit_request);
        TestServer.await(() -> TestServer.withText(screen.getWindow().getDecorView(), submit) != null);

        tap(screen, submit);
        // The first missing field reported is the name, ahead of the address and documents.
        assertEquals(StudioUi.getString(R.string.studio_verify_name_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String profile = "https://api.studio.example/public/uploads/sellerapp/studio/author_profile.php";
        // Polling is not needed: the refusal happens on the device, so the status can be read once
        // and must still be "none".
        assertEquals("none", TestServer.post(profile, "user_id", String.valueOf(login.getId())).getString("verification_status"));
    }

    /** A new author fills the details and uploads a document from the screen's rows, then submits: the server keeps the author pending. */
    @Test
    public void aNewAuthorCompletesTheRowsAndSubmitsTheRequest() throws Exception {
        LoginData login = TestServer.signIn();
        ActivityController<StudioVerificationActivity> controller = Robolectric.buildActivity(StudioVerificationActivity.class,
                StudioVerificationActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        StudioVerificationActivity screen = controller.get();
        String submit = StudioUi.getString(R.string.studio_auth_submit_request);
        TestServer.await(() -> TestServer.withText(screen.getWindow().getDecorView(), submit) != null);

        // The row labels carry their step number and a ". " before the string resource.
        tap(screen, "1. " + StudioUi.getString(R.string.studio_verify_details));
        EditProfileSellerActivity details = Robolectric.buildActivity(EditProfileSellerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The form fields are filled only after the profile has loaded. Otherwise the loaded
        // values would overwrite the test's text.
        TestServer.await(() -> details.getViewModel().getProfile().getValue() instanceof UiState.Data);
        String[] form = {"Ada Lovelace", "ada", "ada@example.com", "9876543210", "Mathematics", "Writer", "12 Analytical Road", "Notes on engines"};
        TextInputLayout[] fields = {details.tilName, details.tilUsername, details.tilEmail,
                details.tilMobile, details.tilEducation, details.tilDesignation, details.tilAddress, details.tilAbout};
        // form and fields are parallel arrays, so index 0 puts "Ada Lovelace" into tilName, and so
        // on through tilAbout.
        for (int i = 0; i < form.length; i++) EditProfileSellerActivity.setText(fields[i], form[i]);
        TestServer.tap(details.btnSave);
        // The details screen finishes once the save succeeds; waiting on isFinishing makes sure
        // the profile reached the server.
        TestServer.await(details::isFinishing);

        tap(screen, "2. " + StudioUi.getString(R.string.studio_verify_documents));
        UploadAuthorDocumentActivity upload = Robolectric.buildActivity(UploadAuthorDocumentActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id-card.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestServer.tap(upload.findViewById(R.id.author_document_placeholder));
        // The placeholder tap starts a picker, which is answered with the 40 by 25 PNG's file URI.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // documentPath is set once the picked file has been taken up, so uploading before this
        // wait would have no file.
        TestServer.await(() -> upload.documentPath != null);
        TestServer.tap(upload.findViewById(R.id.author_document_upload));
        // uploading turns false when the upload ends.
        TestServer.await(() -> !upload.uploading);

        // Pausing and resuming the screen makes it reload its rows, which is how the documents row
        // shows its done label.
        controller.pause().resume();
        String done = StudioUi.getString(R.string.studio_verify_documents_done);
        TestServer.await(() -> TestServer.withText(screen.getWindow().getDecorView(), done) != null);
        tap(screen, submit);
        String profile = "https://api.studio.example/public/uploads/sellerapp/studio/author_profile.php";
        // The submit goes to the server asynchronously, so the status is polled until it reads
        // "pending".
        TestServer.await(() -> "pending".equals(TestServer.post(profile, "user_id", String.valueOf(login.getId())).getString("verification_status")));
    }
}
