package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity;
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.github.jaltelio.cropper.CropImage;
import com.github.jaltelio.cropper.CropImageOptions;
import com.github.jaltelio.cropper.CropImageView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Chip-group and image-picker callbacks of {@link GutenbergImportActivity}.
 */
public final class GutenbergImportCallbacks
        implements ActivityResultCallback, ChipGroup.OnCheckedStateChangeListener {
    /**
     * Activity that owns the crop launcher, the pending crop target and the view model.
     */
    public final GutenbergImportActivity activity;

    public GutenbergImportCallbacks(GutenbergImportActivity gutenbergImportActivity) {
        this.activity = gutenbergImportActivity;
    }

    // Opens the cropper for the picked image; resets the pending crop target if nothing was picked or the launch fails.
    @Override
    public final void onActivityResult(Object result) {
        GutenbergImportActivity gutenbergImportActivity = this.activity;
        Uri uri = (Uri) result;
        if (uri != null) {
            try {
                CropImage.ActivityBuilder activityBuilder = new CropImage.ActivityBuilder(uri);
                // Crop settings: guidelines on, a titled screen, an aspect ratio of 5:8 held
                // fixed, output sized to 1200x1920 and saved as JPEG at quality 92.
                activityBuilder.mOptions.guidelines = CropImageView.Guidelines.ON;
                activityBuilder.mOptions.activityTitle = StudioUi.getString(2131954471);
                CropImageOptions cropImageOptions = activityBuilder.mOptions;
                cropImageOptions.aspectRatioX = 5;
                cropImageOptions.aspectRatioY = 8;
                cropImageOptions.fixAspectRatio = true;
                cropImageOptions.fixAspectRatio = true;
                activityBuilder.setRequestedSize(1200, 1920);
                activityBuilder.mOptions.outputCompressFormat = Bitmap.CompressFormat.JPEG;
                activityBuilder.mOptions.outputCompressQuality = 92;
                activityBuilder.mOptions.allowFlipping = false;
                // The crop result comes back through the activity's cropLauncher, which still
                // needs pendingCropTarget to know where the image goes.
                gutenbergImportActivity.cropLauncher.a(activityBuilder.getIntent(gutenbergImportActivity), null);
                return;
            } catch (Throwable e) {
                // Any failure to build or launch the crop clears the target, so a later result is
                // not routed to a stale slot.
                gutenbergImportActivity.pendingCropTarget = 0;
                StudioUi.showToast(gutenbergImportActivity, StudioUi.getString(2131955393));
                return;
            }
        }
        gutenbergImportActivity.pendingCropTarget = 0;
    }

    // Stores the tag of the checked chip, or "" when the chip has no string tag.
    @Override // com.google.android.material.chip.ChipGroup.OnCheckedStateChangeListener
    public final void i(ChipGroup group, ArrayList checkedIds) {
        // When the group becomes empty the stored category stays unchanged rather than being
        // cleared.
        if (checkedIds.isEmpty()) {
            return;
        }
        // Takes the first checked id, which in a single-selection group is the only one.
        Integer num = (Integer) CollectionsKt.firstOrNull(checkedIds);
        String str = "";
        if (num != null) {
            Chip chip = group.findViewById(num.intValue());
            Object tag = chip != null ? chip.getTag() : null;
            String str2 = tag instanceof String ? (String) tag : null;
            if (str2 != null) {
                str = str2;
            }
        }
        GutenbergImportViewModel viewModel = this.activity.getViewModel();
        viewModel.setField(viewModel.category, str);
    }
}
