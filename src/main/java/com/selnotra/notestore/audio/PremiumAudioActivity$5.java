/*
 * Turns slider progress into a speed, applies it through the activity, and keeps the label and
 * preset highlight in step.
 */
package com.selnotra.notestore.audio;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The speed slider of the audio options sheet: steps of 0.05x from 0.5x; the preset matching the
 * speed is shown selected.
 */
public final class PremiumAudioActivity$5 implements SeekBar.OnSeekBarChangeListener {
    public final PremiumAudioActivity activity;
    public final TextView speedDisplay;
    public final TextView[] presets;
    public final float[] speeds;

    public PremiumAudioActivity$5(PremiumAudioActivity activity, TextView speedDisplay, TextView[] presets, float[] speeds) {
        this.activity = activity;
        this.speedDisplay = speedDisplay;
        this.presets = presets;
        this.speeds = speeds;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is ignored, so positioning the slider does not apply the speed
        // again.
        if (!fromUser) return;
        // Progress 10 gives 1.0x and progress 30 gives 2.0x.
        float speed = 0.5f + progress * 0.05f;
        activity.setPlaybackSpeed(speed);
        speedDisplay.setText(PremiumAudioActivity.formatSpeed(speed));
        for (int i = 0; i < presets.length; i++) {
            // A tolerance is used because 0.5f + 10 * 0.05f need not equal 1.0f exactly.
            presets[i].setSelected(Math.abs(speeds[i] - speed) < 0.001f);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
