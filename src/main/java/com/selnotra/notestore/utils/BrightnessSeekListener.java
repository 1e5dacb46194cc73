package com.selnotra.notestore.utils;

import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TxtReaderActivity activity;

    public BrightnessSeekListener(TxtReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        // Brightness has a floor of 0.05, so the slider cannot make the screen fully dark. A
        // slider value of 50 gives 0.5.
        float value = Math.max(0.05f, progress / 100f);
        TxtReaderActivity a = activity;
        WindowManager.LayoutParams lp = a.getWindow().getAttributes();
        lp.screenBrightness = value < 0 ? -1f : value;
        a.getWindow().setAttributes(lp);
        // Saved so onCreate applies the same level next time.
        a.prefs.edit().putFloat("reader_brightness", value).apply();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
