package com.selnotra.notestore.Chapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.seller.UploadFileActivity;
import com.selnotra.notestore.seller.WriteABookActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The book upload screen and the two screens it opens are declared, so the system can start each. */
@RunWith(RobolectricTestRunner.class)
public class ChapterUploadActivityTest {
    @Test
    public void uploadAndWriteChoicesOpenDeclaredScreens() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChapterUploadActivity.class).putExtra("book_id", "102");
        assertNotNull(pm.resolveActivity(open, 0));
        ChapterUploadActivity screen = Robolectric.buildActivity(ChapterUploadActivity.class, open).setup().get();
        TestServer.await(() -> screen.findViewById(R.id.layoutmain).getVisibility() == View.VISIBLE);

        TestServer.tap(screen.findViewById(R.id.addcompletelayout));
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(UploadFileActivity.class.getName(), upload.getComponent().getClassName());
        assertNotNull(pm.resolveActivity(upload, 0));

        // The write choice shows the write rows in place of the upload rows.
        TestServer.tap(screen.findViewById(R.id.write));
        TestServer.tap(screen.findViewById(R.id.waddcompletelayout));
        Intent write = shadowOf(screen).getNextStartedActivity();
        assertEquals(WriteABookActivityNew.class.getName(), write.getComponent().getClassName());
        assertNotNull(pm.resolveActivity(write, 0));
    }

    @Test
    public void bookTheServerDoesNotKnowStillOffersTheUploadChoice() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChapterUploadActivity.class).putExtra("book_id", "99999");
        ChapterUploadActivity screen = Robolectric.buildActivity(ChapterUploadActivity.class, open).setup().get();
        TestServer.await(() -> screen.findViewById(R.id.layoutmain).getVisibility() == View.VISIBLE);
        // No price came back, so the screen asks for the files of a paid book.
        TestServer.tap(screen.findViewById(R.id.upload));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.addsamplelayout).getVisibility());
    }

    /** Back, when the server has every file of the book, leaves the screen: no notice is due. */
    @Test
    public void backLeavesWhenEveryFileIsUploaded() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChapterUploadActivity.class).putExtra("book_id", "102");
        ChapterUploadActivity screen = Robolectric.buildActivity(ChapterUploadActivity.class, open).setup().get();
        TestServer.await(() -> screen.findViewById(R.id.layoutmain).getVisibility() == View.VISIBLE);
        screen.onBackPressed();
        TestServer.await(screen::isFinishing);
    }
}
