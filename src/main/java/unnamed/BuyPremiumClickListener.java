package unnamed;

import android.view.View;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.utils.SoftHaptics;

/**
 * Kind 0 selects plan 0 and any other kind selects plan 1. A soft haptic pulse on the tapped view
 * comes first.
 */
public final class BuyPremiumClickListener implements View.OnClickListener {
    public final byte kind;
    public final BuyPremiumActivity activity;

    public BuyPremiumClickListener(BuyPremiumActivity buyPremiumActivity, byte kind) {
        this.kind = kind;
        this.activity = buyPremiumActivity;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        BuyPremiumActivity buyPremiumActivity = this.activity;
        switch (kind) {
            case 0:
                String tag = BuyPremiumActivity.TAG;
                SoftHaptics.pulseViewSoft(view);
                buyPremiumActivity.selectPlan(0);
                return;
            default:
                String tagName = BuyPremiumActivity.TAG;
                SoftHaptics.pulseViewSoft(view);
                buyPremiumActivity.selectPlan(1);
                return;
        }
    }
}
