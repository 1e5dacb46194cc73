package com.selnotra.notestore.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.selnotra.notestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Update password as the OTP screen opens it, with the account in "data". */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    @Test
    public void passwordsMustMatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class);
        intent.putExtra("data", "reader@books.example");
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        screen.newPasswordField.setText("longenough");
        screen.confirmPasswordField.setText("different1");
        screen.findViewById(R.id.changepwd).performClick();
        assertNull(screen.newPasswordField.getError());
        assertEquals("Password not match", String.valueOf(screen.confirmPasswordField.getError()));
        assertEquals("reader@books.example", UpdatePasswordActivity.requestData);
    }
}
