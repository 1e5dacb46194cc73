package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.notepad.PdfExportGate;

import java.util.concurrent.ExecutorService;

/**
 * Click listener: actionId 0 opens the premium purchase screen; every other value opens the
 * privacy page.
 */
public final class PremiumOrPrivacyClickListener implements View.OnClickListener {
    public final byte actionId;
    public final AppCompatActivity context;

    public PremiumOrPrivacyClickListener(AppCompatActivity appCompatActivity, byte actionId) {
        this.actionId = actionId;
        this.context = appCompatActivity;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity appCompatActivity = this.context;
        switch (this.actionId) {
            case 0:
                ExecutorService executorService = PdfExportGate.executor;
                appCompatActivity.startActivity(new Intent(appCompatActivity, BuyPremiumActivity.class));
                return;
            default:
                // A failure to start the privacy screen is swallowed, so the click just does
                // nothing.
                try {
                    appCompatActivity.startActivity(new Intent(appCompatActivity, PrivacyActivity.class).putExtra("data", "https://reader.example/privacy"));
                } catch (Exception ignored) {
                }
                return;
        }
    }
}
