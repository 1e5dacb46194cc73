/*
 * Checks that an identity document picked on the author document screen ends up on the author's
 * server record. The test makes a fresh author and writes a small PNG to the cache. It opens the
 * screen with the author id and "certificate" as the document kind, then stands in for the system
 * picker by returning that file. Uploading follows, and the test reads the profile back from the
 * server. The waits on documentPath and uploading keep the taps in order, since the pick and the
 * upload both finish asynchronously.
 */
package com.selnotra.notestore.seller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** An author sends an identity document (author_id and uploadimagetype extras): the server keeps it on the author's record. */
@RunWith(RobolectricTestRunner.class)
public class UploadAuthorDocumentActivityTest {

    @Test
    public void aPickedDocumentReachesTheAuthorsRecord() throws Exception {
        LoginData login = TestServer.signIn();
        // A JSON parse failure from the author-link reply is swallowed so the test still gets an
        // author id.
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", String.valueOf(login.getId()));
        } catch (JSONException answeredWithAnArray) {
        }
        String profile = "https://api.studio.example/public/uploads/sellerapp/studio/author_profile.php";
        String authorId = String.valueOf(TestServer.post(profile, "user_id", String.valueOf(login.getId())).getInt("author_id"));
        // Any valid image will do; a 40 by 25 bitmap compressed to PNG is enough for the screen to
        // accept it.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id-card.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadAuthorDocumentActivity.class)
                .putExtra("author_id", authorId).putExtra("uploadimagetype", "certificate");
        UploadAuthorDocumentActivity screen = Robolectric.buildActivity(UploadAuthorDocumentActivity.class, intent).setup().get();
        // Tapping the placeholder launches a picker intent, which the shadow records instead of
        // starting.
        TestServer.tap(screen.findViewById(R.id.author_document_placeholder));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The picker's result carries the PNG as a file URI.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Upload is only possible once the screen has resolved the pick to a path.
        TestServer.await(() -> screen.documentPath != null);

        TestServer.tap(screen.findViewById(R.id.author_document_upload));
        TestServer.await(() -> !screen.uploading);
        // Querying the profile by author_id rather than user_id returns the stored document paths.
        String certificate = TestServer.post(profile, "author_id", authorId).getString("certificate");
        // The uploadimagetype extra chooses the field: "certificate" yields a path under
        // documents/ named by author id and kind.
        assertTrue(certificate, certificate.startsWith("documents/" + authorId + "-certificate-"));
    }
}
