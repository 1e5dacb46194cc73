/*
 * Listens to the brightness seek bar and applies each user move to the activity's window at once,
 * then saves the value in the activity's prefs so onCreate can apply it again.
 */
package com.selnotra.notestore.comics;

import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * Brightness slider of the comic reader's settings sheet: 0-100 % of the window brightness,
 * stored as a fraction under "reader_brightness".
 */
public final class ComicReaderActivity$4 implements SeekBar.OnSeekBarChangeListener {
    public final ComicReaderActivity activity;

    public ComicReaderActivity$4(ComicReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skips changes made in code, such as setting the bar's starting position, so only user
        // moves are applied and saved.
        if (!fromUser) return;
        // Puts a floor of 0.01 under the value, so progress 0 gives 0.01 and 55 gives 0.55. The
        // stored value is therefore always positive, which onCreate requires before it reapplies
        // it.
        float value = Math.max(0.01f, progress / 100f);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = value;
        activity.getWindow().setAttributes(params);
        activity.prefs.edit().putFloat("reader_brightness", value).apply();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
