package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.aiEbooks.MainActivity;
import com.selnotra.notestore.dashboard.ChangePasswordActivity;
import com.selnotra.notestore.seller.EditProfileSellerActivity;
import com.selnotra.notestore.seller.SellerAdminActivity;
import com.selnotra.notestore.seller.SellerTransactionActivity;
import com.selnotra.notestore.studio.author.StudioGuideActivity;
import com.selnotra.notestore.studio.author.StudioMoreFragment;
import com.selnotra.notestore.studio.author.StudioVerificationActivity;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Studio menu actions chosen by kind; any kind above 7 opens the guide.
 */
public final class StudioMenuAction implements Function0
{
    public final byte kind;
    public final Context context;
    public final StudioMoreFragment fragment;
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Profile edit and verification go through launchFromDashboard; the other screens use
                // startActivity directly.
                this.fragment.launchFromDashboard(new Intent(this.context, (Class)EditProfileSellerActivity.class));
                return Unit.INSTANCE;
            }
            case 1: {
                this.fragment.startActivity(new Intent(this.context, (Class)SellerTransactionActivity.class));
                return Unit.INSTANCE;
            }
            case 2: {
                this.fragment.startActivity(new Intent(this.context, (Class)ChangePasswordActivity.class));
                return Unit.INSTANCE;
            }
            case 3: {
                this.fragment.startActivity(new Intent(this.context, (Class)SettingActivity.class));
                return Unit.INSTANCE;
            }
            case 4: {
                this.fragment.startActivity(new Intent(this.context, (Class)SellerAdminActivity.class));
                return Unit.INSTANCE;
            }
            case 5: {
                final Context context = this.context;
                final StudioMoreFragment fragment = this.fragment;
                // Shows a confirmation whose confirm action runs StudioMoreActions kind 0.
                StudioUi.showConfirmDialog(context, StudioUi.getString(2131954675), StudioUi.getString(2131953296), StudioUi.getString(2131954675), true, new StudioMoreActions(fragment, (byte)0));
                return Unit.INSTANCE;
            }
            case 6: {
                final int requestCode = StudioVerificationActivity.DEFAULT_INDEX;
                this.fragment.launchFromDashboard(StudioVerificationActivity.Companion.createIntent(this.context));
                return Unit.INSTANCE;
            }
            case 7: {
                this.fragment.startActivity(new Intent(this.context, (Class)MainActivity.class));
                return Unit.INSTANCE;
            }
            default: {
                this.fragment.startActivity(new Intent(this.context, (Class)StudioGuideActivity.class));
                return Unit.INSTANCE;
            }
        }
    }
    
    /**
     * This two-argument constructor always selects kind 5.
     */
    public StudioMenuAction(final Context context, final StudioMoreFragment fragment) {
        this.kind = 5;
        this.context = context;
        this.fragment = fragment;
    }
    
    public StudioMenuAction(final StudioMoreFragment fragment, final Context context, final byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
    }
}
