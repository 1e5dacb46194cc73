/*
 * Closes the loading dialog after an unlock ad, then runs the unlock callback on the UI thread.
 */
package unnamed;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.reader.AskAiUnlock;

/**
 * Runs after an unlock ad closes; kind 5 (the AI unlock sheet's ad) closes the loading dialog and
 * unlocks while the activity is still there.
 */
public final class InterstitialAdRunnable implements Runnable {
    public final byte kind;
    public final ProgressDialog loader;
    public final AppCompatActivity activity;
    public final Runnable onUnlocked;

    public InterstitialAdRunnable(ProgressDialog loader, AppCompatActivity activity, Runnable onUnlocked, byte kind) {
        this.loader = loader;
        this.activity = activity;
        this.onUnlocked = onUnlocked;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The loader is dismissed through dismissSafely first, even when the activity is gone.
        AskAiUnlock.dismissSafely(loader);
        // The unlock runs only while the activity is alive; otherwise it is dropped, but the
        // loader is already closed.
        if (AskAiUnlock.isActivityAlive(activity)) {
            activity.runOnUiThread(onUnlocked);
        }
    }
}
