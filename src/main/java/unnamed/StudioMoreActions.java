package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.seller.SellerDashboardActivity;
import com.selnotra.notestore.studio.author.BooksTabState;
import com.selnotra.notestore.studio.author.StudioMoreFragment;
import com.selnotra.notestore.studio.data.BookState;
import com.selnotra.notestore.utils.SharedPrefUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StudioMoreActions implements Function0 {
    public final byte action;
    public final StudioMoreFragment fragment;

    public StudioMoreActions(StudioMoreFragment studioMoreFragment, byte b) {
        this.action = b;
        this.fragment = studioMoreFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 logs out, 1 opens terms, 2 jumps to drafts, anything else opens resources.
        switch (this.action) {
            case 0:
                StudioMoreFragment studioMoreFragment = this.fragment;
                Context requireContext = studioMoreFragment.requireContext();
                requireContext.getClass();
                // Login flag and stored profile fields are cleared before navigating, so
                // LoginActivity starts without the previous session.
                SharedPrefUtils.putBoolean(requireContext, "user_detail", "isloggedin", false);
                SharedPrefUtils.remove(requireContext, "email");
                SharedPrefUtils.remove(requireContext, "full_name");
                SharedPrefUtils.remove(requireContext, "keyuseruserprofile");
                SharedPrefUtils.remove(requireContext, "key_avatar_id");
                SharedPrefUtils.remove(requireContext, "key_photo_url");
                SharedPrefUtils.remove(requireContext, "user_data");
                // author_id is reset to "0" rather than removed, so readers always find a value.
                PreferenceManager.getDefaultSharedPreferences(requireContext).edit().putString("author_id", "0").apply();
                Intent intent = new Intent(requireContext, (Class<?>) LoginActivity.class);
                // Same value as FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK; it clears the
                // back stack so Back cannot return to the signed-in screens.
                intent.addFlags(268468224);
                studioMoreFragment.startActivity(intent);
                Activity activity = studioMoreFragment.getActivity();
                // The fragment may already be detached, in which case there is no activity to
                // finish.
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            case 1:
                StudioMoreFragment studioMoreFragment2 = this.fragment;
                Intent intent2 = new Intent(studioMoreFragment2.requireContext(), (Class<?>) PrivacyActivity.class);
                intent2.putExtra("data", "https://app-site.example/terms/");
                studioMoreFragment2.startActivity(intent2);
                return Unit.INSTANCE;
            case 2:
                // Set before switching tabs so the books tab opens on drafts when it reads this
                // state.
                BooksTabState.requestedState = BookState.DRAFT;
                StudioMoreFragment studioMoreFragment3 = this.fragment;
                SellerDashboardActivity dashboardActivity = studioMoreFragment3.getDashboardActivity();
                // Without a dashboard host only the draft state is changed.
                if (dashboardActivity != null) {
                    dashboardActivity.selectTab(1);
                }
                return Unit.INSTANCE;
            default:
                StudioMoreFragment studioMoreFragment4 = this.fragment;
                Intent intent3 = new Intent(studioMoreFragment4.requireContext(), (Class<?>) PrivacyActivity.class);
                intent3.putExtra("data", "https://app-site.example/resources/");
                studioMoreFragment4.startActivity(intent3);
                return Unit.INSTANCE;
        }
    }
}
