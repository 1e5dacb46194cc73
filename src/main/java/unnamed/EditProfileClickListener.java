package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.seller.EditProfileSellerActivity;

/**
 * Type 0 closes the activity and any other type opens the premium purchase screen.
 */
public final class EditProfileClickListener implements DialogInterface.OnClickListener {
    public final byte type;
    public final EditProfileSellerActivity activity;

    public EditProfileClickListener(EditProfileSellerActivity editProfileSellerActivity, byte b) {
        this.type = b;
        this.activity = editProfileSellerActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                int i2 = EditProfileSellerActivity.REQUEST_CODE;
                this.activity.finish();
                return;
            default:
                this.activity.startActivity(new Intent(this.activity, BuyPremiumActivity.class));
                return;
        }
    }
}
