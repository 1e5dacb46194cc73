package unnamed;

import android.view.View;

import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.publish.PublishWizardActivity;
import com.selnotra.notestore.studio.write.WriterProjectActivity;

import kotlin.text.StringsKt;

public final class PublishClickListener implements View.OnClickListener {
    public final byte rawCode;
    public final PublishWizardActivity activity;
    public final PublishDraft draft;

    public PublishClickListener(PublishWizardActivity publishWizardActivity, PublishDraft publishDraft, byte code) {
        this.rawCode = code;
        this.activity = publishWizardActivity;
        this.draft = publishDraft;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 resets the draft; any other code opens the writer for the draft's project.
        switch (this.rawCode) {
            case 0: {
                PublishWizardActivity publishWizardActivity = this.activity;
                int i = PublishWizardActivity.INITIAL_STATE;
                PublishDraft publishDraft = this.draft;
                // The stored reference is cleared before the draft is overwritten, so the saved
                // copy no longer points at it.
                publishWizardActivity.clearReference(publishDraft.getReference());
                // The negative mask and trailing 7 select which fields copyWithDefaults keeps from
                // the draft; changing the argument list means recomputing both.
                publishWizardActivity.draftStore().save(publishDraft.withoutSample(), false);
                publishWizardActivity.refreshViews();
                return;
            }
            default:
                PublishWizardActivity publishWizardActivity = this.activity;
                String str = this.draft.getProjectId();
                int i = PublishWizardActivity.INITIAL_STATE;
                // A blank or empty project id means there is nothing to open, so the click does
                // nothing.
                if (!StringsKt.isBlank(str)) {
                    int w = WriterProjectActivity.INITIAL_STATE;
                    publishWizardActivity.startActivity(WriterProjectActivity.Companion.createIntent(publishWizardActivity, str));
                    return;
                }
                return;
        }
    }
}
