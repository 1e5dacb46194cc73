package unnamed;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.AppBottomSheet;
import com.selnotra.notestore.utils.LocaleHelper;

public final class BuyPremiumDialogRunnable implements Runnable {
    public final byte kind;
    public final BuyPremiumActivity activity;

    public BuyPremiumDialogRunnable(BuyPremiumActivity buyPremiumActivity, byte b) {
        this.kind = b;
        this.activity = buyPremiumActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String str = BuyPremiumActivity.TAG;
                String string = LocaleHelper.getLocalizedString(R.string.title_premium_access_removed);
                String string2 = LocaleHelper.getLocalizedString(R.string.msg_premium_access_removed_short);
                String string3 = LocaleHelper.getLocalizedString(R.string.btn_update);
                // Kind 0 shows the access-removed sheet with no listener, then refreshes the
                // premium UI.
                BuyPremiumActivity buyPremiumActivity = activity;
                AppBottomSheet.show(buyPremiumActivity, R.drawable.ic_info_premium, R.color.red, string, string2, string3, "", null);
                buyPremiumActivity.updatePremiumUi();
                return;
            }
            default: {
                String str2 = BuyPremiumActivity.TAG;
                BuyPremiumActivity activity = this.activity;
                // The UI is refreshed before the sheet here, which is the reverse order from kind
                // 0; only this sheet has a cancel button and a listener.
                activity.updatePremiumUi();
                AppBottomSheet.show(activity,
                        2131231561,
                        2131100921,
                        LocaleHelper.getLocalizedString(2131953730),
                        LocaleHelper.getLocalizedString(2131953729), LocaleHelper.getLocalizedString(2131954326),
                        LocaleHelper.getLocalizedString(R.string.btn_cancel), new BuyPremiumSheetListener(activity, (byte) 1));
                return;
            }
        }
    }
}
