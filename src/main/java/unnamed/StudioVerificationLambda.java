package unnamed;

import android.content.Intent;

import com.selnotra.notestore.seller.EditProfileSellerActivity;
import com.selnotra.notestore.studio.author.StudioVerificationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The action byte picks what the callback does: 0 refreshes the view model, and any other value
 * opens seller profile editing.
 */
public final class StudioVerificationLambda implements Function0 {

    public final StudioVerificationActivity activity;

    public StudioVerificationLambda(StudioVerificationActivity studioVerificationActivity, byte b) {
        this.action = b;
        this.activity = studioVerificationActivity;
    }

    public final byte action;

    @Override
    public final Object invoke() {
        Unit unit;
        StudioVerificationActivity studioVerificationActivity = this.activity;
        unit = Unit.INSTANCE;
        switch (action) {
            case 0:
                int defaultIndex = StudioVerificationActivity.DEFAULT_INDEX;
                studioVerificationActivity.getViewModel().refresh();
                return unit;
            default:
                int unused = StudioVerificationActivity.DEFAULT_INDEX;
                studioVerificationActivity.startActivity(new Intent(studioVerificationActivity, EditProfileSellerActivity.class));
                return unit;
        }
    }
}
