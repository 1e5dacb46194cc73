/*
 * Cancels the failed load, then, if the activity is still alive, shows a dialog naming the URL and
 * SSL error code with a browser option.
 */
package unnamed;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

/**
 * On the UI thread after a page's certificate failed: the load is stopped, and the user may open
 * the page in the browser instead (as the downloader does when it has no activity).
 */
public final class UiThreadRunnable implements Runnable {
    public final Activity activity;
    public final SslError error;
    public final WebView view;
    public final SslErrorHandler handler;
    public final int flag;

    public UiThreadRunnable(Activity activity, SslError error, WebView view, SslErrorHandler handler, int flag) {
        this.activity = activity;
        this.error = error;
        this.view = view;
        this.handler = handler;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Cancel comes before the alive check, so the handler is answered even when no dialog can
        // be shown.
        handler.cancel();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The URL is read once here and captured for both the message and the button.
        final String url = view.getUrl();
        // Cancel only closes the dialog; the load stays cancelled either way.
        new AlertDialog.Builder(activity)
                .setTitle("SSL certificate error")
                .setMessage("The certificate of " + url + " is not trusted (error " + error.getPrimaryError() + ").")
                .setPositiveButton("Open in browser", (dialog, which) -> {
                    try {
                        // A failed launch, such as a null URL or no app able to view it, is
                        // dropped.
                        activity.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse(url)));
                    } catch (Exception ignored) {
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
