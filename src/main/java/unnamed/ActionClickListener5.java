package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.studio.author.StudioVerificationActivity;
import com.selnotra.notestore.studio.publish.PublishWizardActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.functions.Function1;

/**
 * Click handler with two shapes set by the constructor; the boolean picks the branch in each.
 */
public final class ActionClickListener5 implements View.OnClickListener {
    public final byte kind;
    public final Object host;
    public final boolean publish;
    public final Object target;

    /**
     * Kind 0: the click builds an intent and hands it to the function, which decides how to launch
     * it.
     */
    public ActionClickListener5(Context context, Function1 function, boolean publish) {
        this.kind = 0;
        this.target = function;
        this.publish = publish;
        this.host = context;
    }

    /**
     * Kind 1: the click dismisses the sheet and, when finish is true, closes the activity as well.
     */
    public ActionClickListener5(PremiumAudioActivity activity, BottomSheetDialog dialog, boolean finish) {
        kind = 1;
        this.target = activity;
        this.host = dialog;
        this.publish = finish;
    }

    @Override
    public final void onClick(View view) {
        Function1 function1;
        Context context;
        switch (this.kind) {
            case 0:
                function1 = (Function1) this.target;
                context = (Context) this.host;
                Intent intent;
                // True opens the publish wizard with no draft argument; false opens author
                // verification.
                if (this.publish) {
                    int i = PublishWizardActivity.STEP_COUNT;
                    intent = PublishWizardActivity.Companion.createIntent(context, null);
                } else {
                    int i2 = StudioVerificationActivity.REQUEST_CODE;
                    intent = StudioVerificationActivity.Companion.createIntent(context);
                }
                function1.invoke(intent);
                return;
            default:
                PremiumAudioActivity premiumAudioActivity = (PremiumAudioActivity) this.target;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.host;
                int i3 = PremiumAudioActivity.placeholder;
                // The sheet is dismissed before finishing so it does not outlive its activity.
                bottomSheetDialog.dismiss();
                if (this.publish) {
                    premiumAudioActivity.finish();
                    return;
                }
                return;
        }
    }
}
