package com.selnotra.notestore.comics;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnotra.notestore.R;

/**
 * Click handler for the fit-to-screen rows of the reader settings sheet: mode 0 turns fitting on,
 * any other mode turns it off.
 */
public final class FitScreenToggleListener implements View.OnClickListener {
    public final byte mode;
    public final ComicReaderActivity activity;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View v) {
        byte b = this.mode;
        AppCompatDialog dialog = this.dialog;
        final ComicReaderActivity activity = this.activity;
        // Both branches keep the activity field, the stored preference and the adapter flag in
        // step, then dismiss the sheet, so the next sheet and the next launch show the same state.
        switch (b) {
            case 0:
                int i = ComicReaderActivity.DEFAULT_VALUE;
                activity.fitToScreen = true;
                activity.prefs.edit().putBoolean("comic_fit_screen", true).apply();
                ComicReaderActivity.ComicAdapter comicAdapter = activity.comicAdapter;
                comicAdapter.fitToScreen = true;
                // Pages already bound keep their old scaling until the adapter rebinds them.
                comicAdapter.notifyDataSetChanged();
                Toast.makeText(activity, LocaleHelper.getString(R.string.comic_fit_width), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
            default:
                int i2 = ComicReaderActivity.DEFAULT_VALUE;
                activity.fitToScreen = false;
                activity.prefs.edit().putBoolean("comic_fit_screen", false).apply();
                ComicReaderActivity.ComicAdapter comicAdapter2 = activity.comicAdapter;
                comicAdapter2.fitToScreen = false;
                comicAdapter2.notifyDataSetChanged();
                Toast.makeText(activity, LocaleHelper.getString(R.string.comic_fit_screen), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
        }
    }

    public FitScreenToggleListener(ComicReaderActivity comicReaderActivity, BottomSheetDialog bottomSheetDialog, byte b) {
        this.mode = b;
        this.activity = comicReaderActivity;
        this.dialog = bottomSheetDialog;
    }
}
