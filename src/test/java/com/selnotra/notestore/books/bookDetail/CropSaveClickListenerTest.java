/*
 * Opens the reader dialog on the test PDF and gives a 40 by 30 bitmap to a CropImageView to act as
 * the cropped page. The listener is then run in both modes. With true, the crop becomes a note
 * titled with the reader's book. With false, the ask-AI sheet opens, spends a coin and loads the
 * answer into a WebView. The test seeds two coins on the server and expects one left.
 */
package com.selnotra.notestore.books.bookDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.github.jaltelio.cropper.CropImageView;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.notepad.NotepadStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A crop of the PDF page on screen: saved as a note, or sent to the homework AI for one BB coin. */
@RunWith(RobolectricTestRunner.class)
public class CropSaveClickListenerTest {
    @Test
    public void cropIsSavedAsANoteAndAnsweredByTheHomeworkAi() throws Exception {
        LoginData login = TestServer.signIn();
        // Two coins on the server, so spending one leaves one.
        TestServer.post(TestServer.API + "add-coins", "user_id", String.valueOf(login.getId()), "amount", "2");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BookChapterDialog reader = BookChapterDialog.showChapterDialog(activity.getSupportFragmentManager(),
                BookChapterDialogTest.pdf().getPath(), "Emma", "102", false);
        // Idling builds the reader's view, which the listener takes the title from.
        ShadowLooper.idleMainLooper();
        Bitmap page = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid colour is enough; the content of the crop is not checked.
        page.eraseColor(0xFF224466);
        CropImageView crop = new CropImageView(activity);
        crop.setImageBitmap(page);

        // onClick ignores its view argument here, so null is passed.
        new CropSaveClickListener(reader, crop, true, page, new Dialog(activity)).onClick(null);
        // The new note is expected first in the store's list.
        assertEquals("Emma", NotepadStore.INSTANCE.loadNotes(activity).get(0).title);

        new CropSaveClickListener(reader, crop, false, page, new Dialog(activity)).onClick(null);
        // Explain, then the coin-unlock button, which spends the coin and sends the crop.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_explain));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_coin_unlock));
        // The share control turns visible only once an answer is in, so it is waited for first.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.askAiShare) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.askAiShare).getVisibility() == View.VISIBLE);
        WebView answer = ShadowDialog.getLatestDialog().findViewById(R.id.askAiAnswer);
        // The answer arrives as HTML through loadDataWithBaseURL, which the shadow records.
        TestServer.await(() -> shadowOf(answer).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(answer).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("The image you sent has"));
        // 2 seeded minus 1 spent leaves 1.
        assertEquals(1, TestServer.post(TestServer.API + "get-coins", "user_id", String.valueOf(login.getId())).getInt("coins"));
    }
}
