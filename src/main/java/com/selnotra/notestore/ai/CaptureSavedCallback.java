package com.selnotra.notestore.ai;

import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.core.content.FileProvider;

import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiHttp;
import com.github.jaltelio.cropper.CropImage;
import com.github.jaltelio.cropper.CropImageView;

import java.io.File;

/**
 * Receives the result of saving a camera capture to a file. A successful save opens the cropper
 * with the same request code, 203, that the gallery path uses.
 */
class CaptureSavedCallback implements ImageCapture.OnImageSavedCallback {
    public final HomeworkSolver solver;
    public final File file;

    public CaptureSavedCallback(HomeworkSolver solver, File file) {
        this.solver = solver;
        this.file = file;
    }

    @Override
    public final void onError(ImageCaptureException imageCaptureException) {
        // Capturing is cleared and the button re-enabled on both outcomes, so the user can always
        // try again.
        solver.capturing = false;
        solver.captureButton.setEnabled(true);
        solver.showMessage(R.string.ai_solver_err_camera_return);
    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        solver.capturing = false;
        solver.captureButton.setEnabled(true);
        // If the activity has already finished, the cropper must not be started.
        if (!AiHttp.isAlive(solver)) {
            return;
        }
        try {
            // The file is shared through a FileProvider URI so the cropper activity can read it.
            // The authority must match the provider declared in the manifest.
            Uri imageUri = FileProvider.getUriForFile(solver, "com.selnotra.notestore.provider", file);
            CropImage.ActivityBuilder cropBuilder = new CropImage.ActivityBuilder(imageUri);
            cropBuilder.mOptions.guidelines = CropImageView.Guidelines.ON;
            cropBuilder.mOptions.validate();
            solver.startActivityForResult(cropBuilder.getIntent(solver), 203);
        } catch (Exception ex) {
            solver.showMessage(R.string.ai_solver_err_camera_return);
        }
    }
}
