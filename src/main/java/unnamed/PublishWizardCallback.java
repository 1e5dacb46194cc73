package unnamed;

import android.content.Intent;

import com.selnotra.notestore.studio.author.StudioVerificationActivity;
import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.publish.PublishWizardActivity;
import com.selnotra.notestore.studio.publish.PublishWizardViewModel;
import com.selnotra.notestore.studio.publish.UploadScheduler;
import com.selnotra.notestore.studio.write.WriterHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wizard actions selected by type, each returning Unit. Any type above 7 simply finishes the
 * activity.
 */
public final class PublishWizardCallback implements Function0 {
    public final byte type;
    public final PublishWizardActivity activity;

    public PublishWizardCallback(PublishWizardActivity publishWizardActivity, byte b) {
        this.type = b;
        this.activity = publishWizardActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PublishWizardActivity activity = this.activity;
        switch (this.type) {
            case 0:
                // This forwards a back press through the dispatcher, so registered back callbacks
                // run instead of a plain finish.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return unit;
            case 1:
                activity.startActivity(StudioVerificationActivity.Companion.createIntent(activity));
                return unit;
            case 2:
                // Types 2 and 3 differ only in the boolean passed to submit.
                activity.getViewModel().submit(false);
                return unit;
            case 3:
                activity.getViewModel().submit(true);
                return unit;
            case 4:
                activity.finish();
                return unit;
            case 5: {
                PublishWizardViewModel viewModel = activity.getViewModel();
                PublishDraft draft = viewModel.getDraft();
                // With no draft there is nothing to enqueue, and the action silently does nothing.
                if (draft != null) {
                    UploadScheduler.INSTANCE.enqueueUpload(viewModel.getApplication(), draft.getId(), false);
                }
                return unit;
            }
            case 6:
                activity.startActivity(StudioVerificationActivity.Companion.createIntent(activity));
                return unit;
            case 7:
                // The writer home screen is started before finishing, so the wizard is replaced
                // and does not stay on the back stack.
                activity.startActivity(new Intent(activity, WriterHomeActivity.class));
                activity.finish();
                return unit;
            default:
                activity.finish();
                return unit;
        }
    }
}
