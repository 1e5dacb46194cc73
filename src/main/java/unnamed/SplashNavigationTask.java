package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.selnotra.UnderMaintainanceActivity;
import com.selnotra.notestore.SplashScreenActivity;
import com.selnotra.notestore.dashboard.MaintenanceGate;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.SwipeActivity;

import java.util.List;

/**
 * Splash step chosen by mode. 0 opens the maintenance screen, 1 the purchased books, 2 a launch
 * link or the swipe screen, and others close the splash.
 */
public final class SplashNavigationTask implements Runnable {
    public final byte mode;
    public final SplashScreenActivity activity;

    public SplashNavigationTask(final SplashScreenActivity activity, final byte b) {
        this.mode = b;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final byte mode = this.mode;
        final SplashScreenActivity activity = this.activity;
        switch (mode) {
            case 0: {
                // Title, message, from and to are copied as extras. All navigation here goes
                // through activity.navigate with a mode-11 task.
                final MaintenanceGate.Status status = MaintenanceGate.getStatus(activity);
                final Intent intent = new Intent(activity, UnderMaintainanceActivity.class);
                intent.putExtra("maint_title", status.title);
                intent.putExtra("maint_message", status.message);
                intent.putExtra("maint_from", status.from);
                intent.putExtra("maint_to", status.to);
                activity.navigate(new CaptureCallbackTask(activity, intent, (byte)11));
                break;
            }
            case 1: {
                final Intent intent2 = new Intent(activity, MyPurchasedBookNewActivity.class);
                activity.navigate(new CaptureCallbackTask(activity, intent2, (byte)11));
                break;
            }
            case 2: {
                // Nothing happens once the launch is handled or the activity is finishing or
                // destroyed.
                if (activity.handled || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                final Uri n = activity.launchUri;
                if (n != null) {
                    // a numeric last path segment opens that id, anything else falls through
                    try {
                        String.valueOf(n);
                        final List<String> pathSegments = activity.launchUri.getPathSegments();
                        if (pathSegments != null && !pathSegments.isEmpty()) {
                            // A path like /a/42 passes 42 to a mode-14 task. "-5" also parses, as
                            // a negative id. Non-numeric or overflowing segments, empty paths and
                            // other exceptions go to the swipe screen.
                            final String lastSegment = pathSegments.get(pathSegments.size() - 1);
                            try {
                                final int parsedId = Integer.parseInt(lastSegment);
                                activity.navigate(new ScrollRestoreRunnable(parsedId, activity, (byte)14));
                                return;
                            }
                            catch (NumberFormatException ex) {}
                        }
                    }
                    catch (Exception ex2) {}
                }
                final Intent intent3 = new Intent(activity, SwipeActivity.class);
                activity.navigate(new CaptureCallbackTask(activity, intent3, (byte)11));
                break;
            }
            default: {
                // The transition is animated only when animateExit is set, otherwise it is
                // suppressed. Errors from finish or the transition are swallowed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    activity.finish();
                    if (activity.animateExit) {
                        activity.overridePendingTransition(com.selnotra.notestore.R.anim.screen_fade_in, com.selnotra.notestore.R.anim.screen_fade_out);
                    }
                    else {
                        activity.overridePendingTransition(0, 0);
                    }
                }
                catch (Throwable t) {}
                break;
            }
        }
    }
}
