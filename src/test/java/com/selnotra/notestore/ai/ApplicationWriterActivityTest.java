/*
 * Drives the letter writer under Robolectric against the test server. One test signs in, adds
 * coins, fills the form and waits for the letter, then checks its text and the coin balance. The
 * other test opens the signature pad from the writer, draws a stroke, saves it and hands the pad's
 * result back to the writer. The pad is built from the exact intent the writer started, and that
 * same intent goes back through receiveResult, so the writer takes the result as the answer to its
 * own request.
 */
package com.selnotra.notestore.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selnotra.notestore.R;
import com.selnotra.notestore.TestServer;
import com.selnotra.notestore.models.response.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The letter writer (opened from the AI explore tiles): a filled form, paid with coins, gets its
 * letter from the AI proxy; a signature drawn on the pad is kept and put on the letter.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationWriterActivityTest {

    /**
     * The cast is unchecked, so the id must name an EditText in the activity's layout or the cast
     * throws.
     */
    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void paidLetterComesFromTheProxy() throws Exception {
        LoginData login = TestServer.signIn();
        String user = String.valueOf(login.getId());
        // 8 coins go in and the last check expects 3 to remain, so the test expects the letter to
        // cost 5.
        TestServer.post(TestServer.API + "add-coins", "user_id", user, "amount", "8");
        ApplicationWriterActivity writer = Robolectric.buildActivity(ApplicationWriterActivity.class).setup().get();
        fill(writer, R.id.etName, "Asha Rao");
        fill(writer, R.id.etRecipient, "The Principal");
        fill(writer, R.id.etOrganisation, "City School");
        fill(writer, R.id.etSubject, "Leave for two days");
        fill(writer, R.id.etReason, "A family wedding");
        TestServer.tap(writer.findViewById(R.id.btnGenerateLetter));

        // The letter does not arrive at once, so the test waits until the result container is
        // visible before it reads the text.
        TestServer.await(() -> writer.resultContainer.getVisibility() == View.VISIBLE);
        assertTrue(writer.resultText.getText().toString().contains("Applicant: Asha Rao"));
        assertEquals(3, TestServer.post(TestServer.API + "get-coins", "user_id", user).getInt("coins"));
    }

    @Test
    public void drawnSignatureIsSavedForTheLetter() throws Exception {
        ApplicationWriterActivity writer = Robolectric.buildActivity(ApplicationWriterActivity.class).setup().get();
        TestServer.tap(writer.findViewById(R.id.btnAddSignature));
        Intent padIntent = shadowOf(writer).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), padIntent.getComponent().getClassName());

        SignatureActivity pad = Robolectric.buildActivity(SignatureActivity.class, padIntent).setup().get();
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t and their event times step by 10 ms, which makes
        // one down, move, up stroke across the pad so it has something to save.
        pad.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
        pad.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 30, 0));
        TestServer.tap(pad.findViewById(R.id.signatureSave));
        TestServer.await(pad::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // A non-empty file shows that the pad wrote the drawn stroke out.
        assertTrue(SignatureActivity.getSignatureFile(pad).length() > 0);

        shadowOf(writer).receiveResult(padIntent, Activity.RESULT_OK, null);
        TestServer.await(() -> writer.signature != null);
        assertEquals(View.VISIBLE, writer.signatureView.getVisibility());
    }
}
