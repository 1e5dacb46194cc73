package com.selnotra.notestore.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selnotra.notestore.books.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The question solver bills an account, so a signed-out user is sent to sign in first (it finishes in onCreate). */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSolverTest {

    @Test
    public void signedOutUserIsSentToLogin() {
        HomeworkSolver solver = Robolectric.buildActivity(HomeworkSolver.class).create().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(solver).getNextStartedActivity().getComponent().getClassName());
        assertTrue(solver.isFinishing());
    }
}
