package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.dashboard.Downloader;
import com.selnotra.notestore.dashboard.RecentlyViewedStore;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.SoftHaptics;

/**
 * Click handler for the home screen. Kind selects the action.
 */
public final class HomeFragmentClickListener implements View.OnClickListener {
    public final byte kind;
    public final HomeFragment fragment;

    public HomeFragmentClickListener(HomeFragment homeFragment, byte kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        byte i = this.kind;
        HomeFragment homeFragment = this.fragment;
        switch (i) {
            case 0:
                SoftHaptics.perform(view);
                homeFragment.startActivity(new Intent(homeFragment.context, (Class<?>) StreakActivity.class));
                break;
            case 1:
                SoftHaptics.perform(view);
                homeFragment.startActivity(new Intent(homeFragment.getActivity(), (Class<?>) BuyPremiumActivity.class));
                break;
            case 2:
                SoftHaptics.perform(view);
                Context context = view.getContext();
                // Cached data is cleared in the background, and the language filter, secondary
                // list and authors section are reset right away.
                RecentlyViewedStore.executor.execute(new StartupTask(context.getApplicationContext(), (byte) 9));
                homeFragment.selectedLanguage = "";
                homeFragment.bsAdapter.setItems(null);
                BaseActivity.hideView(homeFragment.authorsSection);
                ToastHelper.show(2131952323, 0, view.getContext());
                break;
            case 3:
                // The intent needs an attached activity. If the fragment is detached the click
                // does nothing, and launch errors are swallowed.
                if (homeFragment.isAdded() && homeFragment.getActivity() != null) {
                    try {
                        SoftHaptics.perform(homeFragment.recommendedSection);
                        Intent intent = new Intent(homeFragment.getActivity(), (Class<?>) MyPurchasedBookNewActivity.class);
                        intent.putExtra("open_shelves_tab", true);
                        // Shelves open on "reading" once data has loaded, and on "want" otherwise.
                        intent.putExtra("open_shelves_status", homeFragment.dataLoaded ? "reading" : "want");
                        homeFragment.startActivity(intent);
                        break;
                    } catch (Exception unused) {
                        break;
                    }
                }
                break;
            default:
                Intent intent2 = new Intent(homeFragment.getActivity(), (Class<?>) Downloader.class);
                intent2.putExtra("data", "https://library.example/a_redirect/gutenberg2.html");
                homeFragment.startActivity(intent2);
                break;
        }
    }
}
