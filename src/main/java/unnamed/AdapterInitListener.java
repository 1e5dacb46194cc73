package unnamed;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.books.Review2Activity;
import com.selnotra.notestore.dashboard.MyFavouriteActivity;
import com.selnotra.notestore.dashboard.TransactionHistoryActivity;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class AdapterInitListener implements OnAdapterInitializationCompleteListener {
    public final byte caseId;

    public AdapterInitListener(byte caseId) {
        this.caseId = caseId;
    }

    // The adapter status is not used; each case only touches its screen's class.
    @Override
    public final void onAdapterInitializationComplete(InitializationStatus status) {
        switch (this.caseId) {
            case 0:
                DrawableCrossFadeFactory drawableCrossFadeFactory = BaseActivity.crossFadeFactory;
                return;
            case 1:
                int i = MyFavouriteActivity.$stable;
                return;
            case 2:
                int i2 = Review2Activity.$stable;
                return;
            default:
                int i3 = TransactionHistoryActivity.$stable;
                return;
        }
    }
}
