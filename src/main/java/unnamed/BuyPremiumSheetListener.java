package unnamed;

import android.content.Intent;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.utils.AppBottomSheet;

/**
 * Mode 0 leaves for the dashboard and closes this screen; any other mode delegates to the
 * activity's sheet handler.
 */
public final class BuyPremiumSheetListener implements AppBottomSheet.ActionListener {
    public final byte mode;
    public final BuyPremiumActivity activity;

    public BuyPremiumSheetListener(BuyPremiumActivity buyPremiumActivity, byte b) {
        this.mode = b;
        this.activity = buyPremiumActivity;
    }

    @Override
    public final void onAction() {
        byte b = this.mode;
        BuyPremiumActivity premiumActivity = this.activity;
        switch (b) {
            case 0:
                String str = BuyPremiumActivity.TAG;
                premiumActivity.startActivity(new Intent(premiumActivity, DashboardActivity.class));
                // Finishing after starting the dashboard keeps this screen off the back stack.
                premiumActivity.finish();
                return;
            default:
                premiumActivity.handleSheetAction();
                return;
        }
    }
}
