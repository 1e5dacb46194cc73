package com.selnotra.notestore.ai;

import android.graphics.Bitmap;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.selnotra.notestore.utils.LocaleHelper;

/**
 * The gate action that runs once per photo: builds the subject prompt,
 * releases the camera, which is not needed until the next snap, and starts
 * the upload on the worker.
 */
public final class SolveImageRunnable implements Runnable {
    public final HomeworkSolver solver;
    public final Bitmap bitmap;

    public SolveImageRunnable(HomeworkSolver solver, Bitmap bitmap) {
        this.solver = solver;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Passed along so a stale answer can be told apart from the current one
        int requestId = solver.requestId;
        // The subject is read when the gate has passed, not when the photo was taken
        HomeworkSolver.Subject subject = HomeworkSolver.SUBJECTS[solver.selectedSubject];
        // The language instruction comes first, followed by the subject's own prompt.
        String prompt = LocaleHelper.promptPrefix(solver, "Auto-detect".equals(solver.language) ? "" : solver.language).concat(subject.prompt);
        solver.setState(2);
        // Let go of the camera while the answer is generated
        ProcessCameraProvider provider = solver.cameraProvider;
        if (provider != null) {
            // Unbinding releases the camera; every camera reference is then cleared, so the next
            // capture needs it bound again.
            provider.unbindAll();
        }
        solver.cameraProvider = null;
        solver.imageCapture = null;
        solver.boundCamera = null;
        solver.cameraBound = false;
        solver.worker.execute(
                new ImageUploadTask(solver, bitmap, prompt, requestId, subject));
    }

}
