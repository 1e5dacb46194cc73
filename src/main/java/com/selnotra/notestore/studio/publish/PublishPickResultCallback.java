package com.selnotra.notestore.studio.publish;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.github.jaltelio.cropper.CropImage;
import com.github.jaltelio.cropper.CropImageView;
import com.selnotra.notestore.R;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * One callback class for three launchers: mode 0 and 1 receive a picked file uri, any other mode
 * receives a crop result.
 */
public final class PublishPickResultCallback implements ActivityResultCallback {
    public final byte mode;
    public final PublishWizardActivity activity;

    public PublishPickResultCallback(PublishWizardActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        PublishWizardActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                Uri uri = (Uri) result;
                // A null uri means the picker was dismissed, so nothing happens.
                if (uri != null) {
                    activity.launchFilePicked(false, uri);
                }
                return;
            }
            case 1: {
                Uri uri = (Uri) result;
                if (uri != null) {
                    activity.launchFilePicked(true, uri);
                }
                return;
            }
            default: {
                ActivityResult activityResult = (ActivityResult) result;
                int resultCode = activityResult.getResultCode();
                // -1 is Activity.RESULT_OK
                if (resultCode != Activity.RESULT_OK) {
                    // Apart from 204, non-OK crop codes such as a cancel are ignored.
                    if (resultCode == 204) {
                        StudioUi.toast(activity, StudioUi.string(R.string.studio_pick_cancelled));
                    }
                } else {
                    CropImageView.CropResult cropResult = CropImage.getActivityResult(activityResult.getData());
                    if (cropResult != null) {
                        Uri uri = cropResult.uri;
                        if (uri != null) {
                            PublishDraft draft = activity.getViewModel().getDraft();
                            // The cropped image is applied to the draft, so it is dropped if no
                            // draft is loaded.
                            if (draft != null) {
                                activity.launchCropped(draft, uri);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
