package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.studio.author.StudioEditBookActivity;
import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.publish.PublishWizardActivity;

import java.util.Set;

/**
 * Radio listener shared by the publish wizard and the book editor; mode 0 casts the activity to
 * PublishWizardActivity and any other mode to StudioEditBookActivity.
 */
public final class PublishRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final byte mode;
    public final BaseActivity activity;
    public final View view;

    public PublishRadioListener(BaseActivity baseActivity, View view, byte b) {
        this.mode = (byte) (b & 255);
        this.activity = baseActivity;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.mode) {
            case 0:
                PublishWizardActivity publishWizardActivity = (PublishWizardActivity) this.activity;
                int i2 = PublishWizardActivity.REQUEST_CODE;
                String str = i == 2131364138 ? "this is a public domain work" : "i own the copyright and i hold the necessary publishing rights.";
                PublishDraft draft = publishWizardActivity.getViewModel().getDraft();
                if (draft != null) {
                    // The -32769 mask clears only bit 15, so copyWith keeps every draft field
                    // except the one that takes the rights statement; the update is skipped when
                    // there is no draft.
                    publishWizardActivity.getViewModel().updateDraft(draft.withRights(str), false);
                }
                // Price fields are reset even if there is no draft to update.
                publishWizardActivity.resetPriceFields(this.view);
                return;
            default:
                StudioEditBookActivity studioEditBookActivity = (StudioEditBookActivity) this.activity;
                Set set = StudioEditBookActivity.REQUIRED_CATEGORY_IDS;
                String str2 = i == 2131364138 ? "this is a public domain work" : "i own the copyright and i hold the necessary publishing rights.";
                PublishDraft draft2 = studioEditBookActivity.getViewModel().getDraft();
                if (draft2 != null) {
                    studioEditBookActivity.getViewModel().updateDraft(draft2.withRights(str2));
                }
                studioEditBookActivity.resetPriceFields(this.view);
                return;
        }
    }
}
