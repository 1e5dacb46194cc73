package com.selnotra.notestore.studio.cover;

import android.view.View;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import kotlinx.coroutines.Job;

/**
 * Click handler for a stock photo's preview button; starts loading that photo's preview in the
 * activity's lifecycle scope.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final MaterialButton button;
    public final CircularProgressIndicator progressIndicator;
    public final CoverPhotoSearchActivity activity;
    public final StockPhoto photo;
    public final BottomSheetDialog dialog;

    public PreviewClickListener(MaterialButton button, CircularProgressIndicator progressIndicator, CoverPhotoSearchActivity activity, StockPhoto photo, BottomSheetDialog dialog) {
        this.button = button;
        this.progressIndicator = progressIndicator;
        this.activity = activity;
        this.photo = photo;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        MaterialButton button = this.button;
        // Disabling the button and showing the spinner before launching keeps the user from
        // queuing repeated loads while one is in flight.
        button.setEnabled(false);
        CircularProgressIndicator progressIndicator = this.progressIndicator;
        progressIndicator.setVisibility(View.VISIBLE);
        CoverPhotoSearchActivity activity = this.activity;
        // Only one preview load runs at a time.
        Job previewJob = activity.previewJob;
        if (previewJob != null) {
            previewJob.cancel(null);
        }
        // The new job is stored on the activity so the next click can cancel it; it is tied to the
        // activity lifecycle and stops when the activity is destroyed.
        activity.previewJob = activity.usePhoto(this.photo, progressIndicator, button, this.dialog);
    }
}
