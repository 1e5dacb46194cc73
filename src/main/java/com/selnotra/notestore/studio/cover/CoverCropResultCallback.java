package com.selnotra.notestore.studio.cover;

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
 * Handles the crop screen's result for the cover studio: success starts processing the cropped
 * image, code 204 shows an error toast.
 */
public final class CoverCropResultCallback implements ActivityResultCallback {
    public final CoverStudioActivity activity;

    public CoverCropResultCallback(CoverStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        int resultCode = activityResult.getResultCode();
        CoverStudioActivity activity = this.activity;
        // -1 is Activity.RESULT_OK
        if (resultCode != Activity.RESULT_OK) {
            // Any other non-OK code, such as a cancel, is ignored silently.
            if (resultCode == 204) {
                StudioUi.toast(activity, StudioUi.string(R.string.studio_pick_cancelled));
                return;
            }
        } else {
            CropImageView.CropResult cropResult = CropImage.getActivityResult(activityResult.getData());
            // A successful result without crop data or without a uri does nothing.
            if (cropResult != null) {
                Uri uri = cropResult.uri;
                if (uri != null) {
                    activity.handleCroppedPhoto(uri);
                }
            }
        }
    }
}
