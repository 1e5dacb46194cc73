package unnamed;

import android.content.Intent;

import com.selnotra.notestore.seller.SellerPaymentsActivity;
import com.selnotra.notestore.seller.SellerWithdrawRequestActivity;
import com.selnotra.notestore.studio.admin.AdminAuthorProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of three author actions chosen by mode, for the author held by the activity.
 */
public final class AdminAuthorProfileAction implements Function0<Unit> {
    public final byte mode;
    public final AdminAuthorProfileActivity activity;

    public AdminAuthorProfileAction(AdminAuthorProfileActivity adminAuthorProfileActivity, byte mode) {
        this.mode = mode;
        this.activity = adminAuthorProfileActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        AdminAuthorProfileActivity adminAuthorProfileActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = AdminAuthorProfileActivity.defaultFlags;
                ((AdminAuthorProfileActivity.VM) adminAuthorProfileActivity.getViewModel()).load(adminAuthorProfileActivity.authorId);
                return unit;
            case 1:
                int i2 = AdminAuthorProfileActivity.defaultFlags;
                Intent intent = new Intent(adminAuthorProfileActivity, (Class<?>) SellerPaymentsActivity.class);
                // Both screens get the same author_id and a pushedfrom value of "2", which they
                // can use to tell this entry point apart.
                adminAuthorProfileActivity.startActivity(intent.putExtra("author_id", adminAuthorProfileActivity.authorId).putExtra("pushedfrom", "2"));
                return unit;
            default:
                int i3 = AdminAuthorProfileActivity.defaultFlags;
                Intent intent2 = new Intent(adminAuthorProfileActivity, (Class<?>) SellerWithdrawRequestActivity.class);
                adminAuthorProfileActivity.startActivity(intent2.putExtra("author_id", adminAuthorProfileActivity.authorId).putExtra("pushedfrom", "2"));
                return unit;
        }
    }
}
