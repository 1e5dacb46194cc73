/*
 * Runs the app's start-up path without a device and prints each screen it reaches as an indented
 * view tree. It resolves the launcher activity from the package manager and builds it. It then
 * advances the main looper in steps until that activity starts another one, and builds that one
 * from the intent it was given. show builds and prints one activity, dump walks its view hierarchy
 * recursively, and name turns each view id into a readable label; output goes to standard output
 * only and nothing is asserted.
 */
package com.selnotra.notestore;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way the home screen does: asks the PackageManager for the launch intent of
 * this package, starts that activity, prints what is on screen, lets it take its route and prints
 * the screen it lands on. Not a test (its name does not
 * match surefire's *Test pattern); run it with  mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Started first so the activities built below find them in place.
        TestServer.startProviders();
        var context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("application: " + context.getClass().getName());
        System.out.println("launch intent: " + launch);
        // A package with no launcher activity yields a null intent, and the run stops after
        // printing it.
        if (launch == null) {
            return;
        }
        Class<? extends Activity> cls;
        try {
            // Only a missing class is caught here; asSubclass throws ClassCastException if the
            // named class is not an Activity.
            cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("the launcher " + e.getMessage() + " is not in the build yet (see the pom's exclusion list)");
            return;
        }
        Activity activity = show(cls, launch);
        // The splash takes its route after a delay and the server's answer: run the clock on until it starts
        // the next screen (a first run: onboarding), then start that one as the system would.
        Intent next = null;
        // At most 500 rounds of 100 ms on the looper clock, 50 simulated seconds in all; the 20 ms
        // real sleep per round lets work on other threads, such as a server reply, come in, so the
        // loop can take up to 10 real seconds.
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("the launcher started no other screen");
            return;
        }
        show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /**
     * setup drives the activity through create, start and resume; idling the looper afterwards
     * runs tasks posted during those steps, so the printed tree shows their effect.
     */
    private static Activity show(Class<? extends Activity> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("activity: " + activity.getClass().getName() + ", title: " + activity.getTitle());
        dump(activity.getWindow().getDecorView(), "");
        return activity;
    }

    private static void dump(View v, String indent) {
        // A GONE view and its whole subtree are skipped; INVISIBLE views are still printed.
        if (v.getVisibility() == View.GONE) return;
        // For example, a TextView with id title and text Hello two levels down prints as four
        // spaces followed by TextView #title "Hello".
        String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String name(View v) {
        try {
            // Ids made at run time have no resource entry and getResourceEntryName throws
            // Resources.NotFoundException, a RuntimeException, so such ids print in hex instead,
            // for example 31 as 1f.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
