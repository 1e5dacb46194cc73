package unnamed;

import com.selnotra.notestore.studio.admin.AdminFeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdminFeedbackAction implements Function0 {
    public final byte kind;
    public final AdminFeedbackActivity activity;

    public AdminFeedbackAction(AdminFeedbackActivity adminFeedbackActivity, byte b) {
        this.kind = b;
        this.activity = adminFeedbackActivity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 runs back navigation through the dispatcher. Any other kind reloads the view
        // model.
        switch (this.kind) {
            case (byte) 0:
                this.activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            default:
                this.activity.getViewModel().reload();
                return Unit.INSTANCE;
        }
    }
}
