package com.selnotra.notestore.studio.author;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.github.jaltelio.cropper.CropImage;
import com.github.jaltelio.cropper.CropImageView;
import com.selnotra.notestore.R;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
/**
 * Variant 0 handles the crop result, 1 and any other value handle a picked file, differing only by
 * the boolean passed to onFilePicked.
 */
public final class FilePickResultCallback implements ActivityResultCallback {
    public final byte variant;
    public final StudioFilesActivity activity;

    public FilePickResultCallback(StudioFilesActivity studioFilesActivity, byte variant) {
        this.variant = variant;
        this.activity = studioFilesActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Uri imageUri2;
        byte variant = this.variant;
        StudioFilesActivity filesActivity = this.activity;
        switch (variant) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                int resultCode = result.getResultCode();
                // Cancellations and other codes return silently.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        StudioUi.showToast(
                                filesActivity,
                                StudioUi.getString(R.string.studio_pick_cancelled));
                        return;
                    }
                    return;
                }
                CropImageView.CropResult extractCropResult = CropImage.getActivityResult(result.getData());
                if (extractCropResult == null || (imageUri2 = extractCropResult.uri) == null) {
                    return;
                }
                StudioFilesActivity.VM viewModel = filesActivity
                        .getViewModel();
                // Read before the checks so the upload mode written below matches the state at the
                // moment the result arrived.
                boolean isApplying = filesActivity.backRequested;
                LiveData uploadMode = viewModel.getUploadMode();
                StudioBook book = viewModel.getBook();
                if (book == null) {
                    return;
                }
                Integer integer = (Integer) uploadMode.getValue();
                // A non-zero mode means an upload is already running, so a second cover result is
                // dropped.
                if ((integer != null ? integer.intValue() : 0) != 0) {
                    return;
                }
                // Mode is set before launching so later results see the busy state; 2 marks an
                // upload started while back was requested, 1 a plain upload.
                ((MutableLiveData) uploadMode).setValue(isApplying ? 2 : 1);
                viewModel.uploadCover(imageUri2, book, isApplying);
                return;
            case 1:
                Uri uri2 = (Uri) obj;
                // A null Uri means the picker was dismissed without a choice.
                if (uri2 != null) {
                    StudioBook book2 = filesActivity.getViewModel().getBook();
                    if (book2 != null) {
                        filesActivity.onFilePicked(book2, false, uri2);
                        return;
                    }
                    return;
                }
                return;
            default:
                Uri uri3 = (Uri) obj;
                if (uri3 != null) {
                    StudioBook book3 = filesActivity.getViewModel().getBook();
                    if (book3 != null) {
                        filesActivity.onFilePicked(book3, true, uri3);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
