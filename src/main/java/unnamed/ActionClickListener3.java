package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selnotra.notestore.seller.SellerDashboardActivity;
import com.selnotra.notestore.studio.author.BooksTabState;
import com.selnotra.notestore.studio.author.StudioFollowersActivity;
import com.selnotra.notestore.studio.author.StudioOverviewFragment;
import com.selnotra.notestore.studio.author.StudioVerificationActivity;
import com.selnotra.notestore.studio.data.BookState;
import com.selnotra.notestore.studio.write.WriterHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Studio overview actions by mode. 0 and 4 select PUBLISHED, 2 REJECTED and 3 UNDER_REVIEW, each
 * then switching to tab 1. 5 and 6 switch to tab 2. 1 opens verification, 7 followers, and others
 * the writer home.
 */
public final class ActionClickListener3 implements Function0 {
    public final byte mode;
    public final StudioOverviewFragment fragment;

    public ActionClickListener3(final StudioOverviewFragment fragment, final byte b) {
        this.mode = b;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final StudioOverviewFragment fragment = this.fragment;
        final Unit unit = Unit.INSTANCE;
        // Every branch returns Unit, as a Function0 result.
        switch (mode) {
            case 0: {
                // The static selection is written before the tab switch and stays set even when no
                // dashboard is found.
                BooksTabState.requestedState = BookState.PUBLISHED;
                final SellerDashboardActivity dashboard = fragment.getSellerDashboard();
                // When no dashboard is returned, the tab switch is skipped without any message.
                if (dashboard != null) {
                    dashboard.selectTab(1);
                }
                return unit;
            }
            case 1: {
                // requireContext throws IllegalStateException if the fragment is not attached.
                final Context requireContext = fragment.requireContext();
                fragment.openIntent(StudioVerificationActivity.Companion.createIntent(requireContext));
                return unit;
            }
            case 2: {
                BooksTabState.requestedState = BookState.REJECTED;
                final SellerDashboardActivity dashboard = fragment.getSellerDashboard();
                if (dashboard != null) {
                    dashboard.selectTab(1);
                }
                return unit;
            }
            case 3: {
                BooksTabState.requestedState = BookState.UNDER_REVIEW;
                final SellerDashboardActivity dashboard = fragment.getSellerDashboard();
                if (dashboard != null) {
                    dashboard.selectTab(1);
                }
                return unit;
            }
            case 4: {
                BooksTabState.requestedState = BookState.PUBLISHED;
                final SellerDashboardActivity dashboard = fragment.getSellerDashboard();
                if (dashboard != null) {
                    dashboard.selectTab(1);
                }
                return unit;
            }
            case 5: {
                final SellerDashboardActivity dashboard = fragment.getSellerDashboard();
                if (dashboard != null) {
                    dashboard.selectTab(2);
                }
                return unit;
            }
            case 6: {
                final SellerDashboardActivity dashboard = fragment.getSellerDashboard();
                if (dashboard != null) {
                    dashboard.selectTab(2);
                }
                return unit;
            }
            case 7: {
                final Intent intent = new Intent(fragment.requireContext(), StudioFollowersActivity.class);
                // Mode 7 starts the activity directly, while modes 1 and the default go through
                // openIntent.
                fragment.startActivity(intent);
                return unit;
            }
            default: {
                final Context requireContext2 = fragment.requireContext();
                final Intent intent2 = new Intent(requireContext2, WriterHomeActivity.class);
                fragment.openIntent(intent2);
                return unit;
            }
        }
    }
}
