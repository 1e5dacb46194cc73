/*
 * Dismisses the snackbar, then launches the system internet connectivity panel from the clicked
 * view's context.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebViewClient;

import com.google.android.material.snackbar.Snackbar;
import com.selnotra.notestore.dashboard.Downloader;

/** "Enable Data" on the downloader's no-connection snackbar: opens the connectivity panel. */
public final class SnackbarActionListener implements View.OnClickListener {
    public final WebViewClient client;
    public final Snackbar snackbar;

    public SnackbarActionListener(WebViewClient client, Snackbar snackbar) {
        this.client = client;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
        // The clicked view's own context starts the panel, so no activity is held by this
        // listener.
        view.getContext().startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
    }
}
