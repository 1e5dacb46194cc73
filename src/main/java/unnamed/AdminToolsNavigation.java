package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.dashboard.SearchActivity;
import com.selnotra.notestore.seller.SellerDashboardActivity;
import com.selnotra.notestore.studio.admin.AdminFeedbackActivity;
import com.selnotra.notestore.studio.admin.AdminToolsFragment;
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdminToolsNavigation implements Function0 {
    public final byte kind;
    public final AdminToolsFragment fragment;
    public final Context context;

    public AdminToolsNavigation(AdminToolsFragment adminToolsFragment, Context context, byte b) {
        this.kind = b;
        this.fragment = adminToolsFragment;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Each kind opens one admin screen. Any kind above 3 opens the seller dashboard.
        switch (this.kind) {
            case (byte) 0:
                // PrivacyActivity reads the page address to show from the "data" extra.
                this.fragment.startActivity(new Intent(this.context, PrivacyActivity.class).putExtra("data", "https://api.notes.example/public/uploads/sellerapp/users_admin.php"));
                return Unit.INSTANCE;
            case (byte) 1:
                this.fragment.startActivity(new Intent(this.context, AdminFeedbackActivity.class));
                return Unit.INSTANCE;
            case (byte) 2:
                this.fragment.startActivity(new Intent(this.context, SearchActivity.class));
                return Unit.INSTANCE;
            case (byte) 3:
                this.fragment.startActivity(GutenbergImportActivity.Companion.newIntent(this.context));
                return Unit.INSTANCE;
            default:
                this.fragment.startActivity(SellerDashboardActivity.Companion.createIntent(this.context));
                return Unit.INSTANCE;
        }
    }
}
