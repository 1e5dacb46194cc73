package com.selnotra.notestore.studio.gutenberg;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.selnotra.notestore.studio.ui.StudioUi;
import com.github.jaltelio.cropper.CropImage;
import com.github.jaltelio.cropper.CropImageView;
import com.selnotra.notestore.R;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Handles the crop result for a manually chosen cover of a pending item.
 */
public final class ManualCoverResultCallback implements ActivityResultCallback {
    public final GutenbergImportActivity activity;

    public ManualCoverResultCallback(GutenbergImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        GutenbergImportActivity activity = this.activity;
        // The pending id is consumed whatever the crop outcome is.
        int coverId = activity.getPendingCoverBookId();
        activity.setPendingCoverBookId(0);
        // A non-positive id means no cover was pending, so the result is dropped even if the crop
        // succeeded.
        if (coverId > 0) {
            CropImageView.CropResult cropResult = CropImage.getActivityResult(activityResult.getData());
            int resultCode = activityResult.getResultCode();
            // Saving needs both a successful result and a crop uri; a successful result without a
            // uri falls through silently.
            if (resultCode == Activity.RESULT_OK && (cropResult != null ? cropResult.uri : null) != null) {
                Uri uri = cropResult.uri;
                activity.saveManualCover(coverId, uri);
                return;
            }
            if (resultCode == 204) {
                StudioUi.showToast(activity, StudioUi.string(R.string.studio_pick_cancelled));
            }
        }
    }
}
