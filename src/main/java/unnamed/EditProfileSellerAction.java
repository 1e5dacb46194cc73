package unnamed;

import com.selnotra.notestore.seller.EditProfileSellerActivity;
import com.selnotra.notestore.studio.author.StudioVerificationActivity;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click action on the seller profile screen; the kind byte selects which of four actions runs.
 */
public final class EditProfileSellerAction implements Function0 {
    public final byte kind;
    public final EditProfileSellerActivity activity;

    public EditProfileSellerAction(EditProfileSellerActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        EditProfileSellerActivity activity = this.activity;
        switch (kind) {
            // Kinds 0 and 2 do the same thing, opening the studio verification screen.
            case 0:
                activity.startActivity(StudioVerificationActivity.Companion.createIntent(activity));
                return unit;
            case 1:
                StudioUi.openUrl(activity, "https://notes-store.example/agreement");
                return unit;
            case 2:
                activity.startActivity(StudioVerificationActivity.Companion.createIntent(activity));
                return unit;
            // Any kind above 2 acts like the back button, going through the back-press dispatcher.
            default:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return unit;
        }
    }
}
