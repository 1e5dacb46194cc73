package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.selnotra.notestore.seller.SellerDashboardActivity;
import com.selnotra.notestore.studio.author.StudioBooksFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 refreshes the list; any other kind treats the argument as an Intent to launch from the
 * host activity.
 */
public final class StudioBooksFragmentCallback implements Function1 {
    public final byte kind;
    public final StudioBooksFragment fragment;

    public StudioBooksFragmentCallback(StudioBooksFragment studioBooksFragment, byte b) {
        this.kind = b;
        this.fragment = studioBooksFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SellerDashboardActivity sellerDashboardActivity;
        Unit unit = Unit.INSTANCE;
        StudioBooksFragment studioBooksFragment = this.fragment;
        switch (this.kind) {
            case 0:
                studioBooksFragment.refreshList();
                return unit;
            default:
                Intent intent = (Intent) obj;
                // Fails fast on a null intent.
                intent.getClass();
                FragmentActivity activity = studioBooksFragment.getActivity();
                // Outside a seller dashboard the intent is dropped and nothing launches.
                if (activity instanceof SellerDashboardActivity) {
                    sellerDashboardActivity = (SellerDashboardActivity) activity;
                } else {
                    sellerDashboardActivity = null;
                }
                if (sellerDashboardActivity != null) {
                    // Set before starting so the dashboard knows to refresh when it comes back to
                    // the front.
                    sellerDashboardActivity.pendingRefresh = true;
                    sellerDashboardActivity.startActivity(intent);
                }
                return unit;
        }
    }
}
