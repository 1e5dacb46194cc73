package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnotra.UnderMaintainanceActivity;
import com.selnotra.notestore.dashboard.MaintenanceGate;
import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;

/**
 * Click handler for the maintenance screen; {@code opcode} selects the status page,
 * the purchased books screen or a new maintenance check.
 */
public final class MaintenanceClickListener implements View.OnClickListener {
    public final byte opcode;
    public final UnderMaintainanceActivity activity;

    public MaintenanceClickListener(UnderMaintainanceActivity underMaintainanceActivity, byte b) {
        this.opcode = b;
        this.activity = underMaintainanceActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.opcode) {
            case 0:
                int marker = UnderMaintainanceActivity.STATIC_MARKER;
                Intent intent = new Intent(this.activity, (Class<?>) PrivacyActivity.class);
                intent.putExtra("data", "https://stats.uptimerobot.com/examplepage");
                this.activity.startActivity(intent);
                return;
            case 1:
                int marker2 = UnderMaintainanceActivity.STATIC_MARKER;
                this.activity.startActivity(new Intent(this.activity, (Class<?>) MyPurchasedBookNewActivity.class));
                return;
            // Any opcode other than 0 and 1 starts a maintenance check.
            default:
                UnderMaintainanceActivity underMaintainanceActivity = this.activity;
                int marker3 = UnderMaintainanceActivity.STATIC_MARKER;
                // The flag stops repeated taps from starting a second check while one is running.
                // It is set before the progress view and button change, and nothing in this
                // listener clears it.
                if (underMaintainanceActivity.checkInProgress) {
                    return;
                }
                underMaintainanceActivity.checkInProgress = true;
                View view2 = underMaintainanceActivity.progressView;
                // progressView may be null, while the retry button is used without a check.
                if (view2 != null) {
                    view2.setVisibility(0);
                }
                this.activity.retryButton.setEnabled(false);
                UnderMaintainanceActivity underMaintainanceActivity2 = this.activity;
                MaintenanceGate.check(underMaintainanceActivity2, new TaggedListener(underMaintainanceActivity2, (byte) 5));
                return;
        }
    }
}
