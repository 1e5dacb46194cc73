/*
 * Checks the restart helper activity, which receives a relaunch intent and a pid. It is expected
 * to start the relaunch intent with the new-task and clear-task flags, and then exit with status
 * 0. A temporary SecurityManager turns that exit into a SecurityException the test can catch. The
 * started intent is read afterwards from the application shadow.
 */
package com.selnotra.notestore.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.security.Permission;

/**
 * The relaunch helper as the reader starts it (after a module install): it starts the book again in
 * a fresh task, then ends its process. Its exitProcess is held back here, as it would end the test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRestartActivityTest {
    @SuppressWarnings("removal")
    @Test
    public void relaunchesTheReaderInAFreshTask() {
        // book_id 101 travels inside the relaunch intent and must come out unchanged on the
        // started one.
        Intent relaunch = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("book_id", 101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppRestartActivity.class)
                .putExtra(AppRestartActivity.EXTRA_MAIN_PID, 99999)
                .putExtra(AppRestartActivity.EXTRA_RELAUNCH_INTENT, relaunch);
        // The previous manager is kept so that finally can restore it; leaving the custom one in
        // place would block exits for everything after this test.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // checkPermission allows everything, so installing the manager and the rest of the run
            // go ahead; only checkExit refuses.
            @Override public void checkPermission(Permission p) { }
            // The exit status goes into the message so the catch can check that it was 0.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            Robolectric.buildActivity(AppRestartActivity.class, intent).create();
            // Reached only if create returns without trying to exit.
            throw new AssertionError("the helper did not end its process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The start is recorded on the application shadow rather than the activity, so it is read
        // from there.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("book_id", -1));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The masked compare passes only when both flag bits are set.
        assertTrue((next.getFlags() & flags) == flags);
    }
}
