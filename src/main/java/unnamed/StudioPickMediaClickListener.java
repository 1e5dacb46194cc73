package unnamed;

import android.view.View;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.selnotra.notestore.R;
import com.selnotra.notestore.studio.author.StudioFilesActivity;
import com.selnotra.notestore.studio.ui.StudioUi;

public final class StudioPickMediaClickListener implements View.OnClickListener {
    public final StudioFilesActivity activity;
    public final boolean x;

    public StudioPickMediaClickListener(StudioFilesActivity studioFilesActivity, boolean z) {
        this.activity = studioFilesActivity;
        this.x = z;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int flags = StudioFilesActivity.DEFAULT_FLAGS;
        StudioFilesActivity studioFilesActivity = this.activity;
        Integer busy = (Integer) studioFilesActivity.getViewModel().getUploadMode().getValue();
        // A null busy count counts as 0. Clicks are ignored while any work is busy.
        if ((busy != null ? busy.intValue() : 0) != 0) {
            return;
        }
        // The flag is set before the picker launches, so the result handling sees it.
        studioFilesActivity.backRequested = this.x;
        try {
            studioFilesActivity.pickCover.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build(), null);
        } catch (Throwable ignored) {
            StudioUi.showToast(studioFilesActivity, StudioUi.getString(R.string.studio_settings_picker_unavailable));
        }
    }
}
