package com.selnotra.notestore.comics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnotra.notestore.R;

import unnamed.ComicReaderMenuClickListener;

/**
 * Builds and shows a fresh settings bottom sheet on each click and wires each row to its action
 * code.
 */
public final class ReaderSettingsClickListener implements View.OnClickListener {
    public final ComicReaderActivity activity;

    public ReaderSettingsClickListener(ComicReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ComicReaderActivity comicReaderActivity = this.activity;
        int i = ComicReaderActivity.DEFAULT_VALUE;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(comicReaderActivity);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_comic_settings);
        LinearLayout llsheetgoto = bottomSheetDialog.findViewById(R.id.llsheetgoto);
        LinearLayout llsheetdark = bottomSheetDialog.findViewById(R.id.llsheetdark);
        LinearLayout llsheetscreen = bottomSheetDialog.findViewById(R.id.llsheetscreen);
        LinearLayout llsheetlandscape = bottomSheetDialog.findViewById(R.id.llsheetlandscape);
        LinearLayout llsheetvolume = bottomSheetDialog.findViewById(R.id.llsheetvolume);
        LinearLayout llsheetprev = bottomSheetDialog.findViewById(R.id.llsheetprev);
        LinearLayout llsheetfiton = bottomSheetDialog.findViewById(R.id.llsheetfiton);
        LinearLayout llsheetfitoff = bottomSheetDialog.findViewById(R.id.llsheetfitoff);
        LinearLayout llsheetnext = bottomSheetDialog.findViewById(R.id.llsheetnext);
        LinearLayout llsheetsave = bottomSheetDialog.findViewById(R.id.llsheetsave);
        LinearLayout llsheethistory = bottomSheetDialog.findViewById(R.id.llsheethistory);
        TextView tvsheetplaypause = bottomSheetDialog.findViewById(R.id.tvsheetplaypause);
        ImageView ivsheetplaypause = bottomSheetDialog.findViewById(R.id.ivsheetplaypause);
        SeekBar sbsheetbrightness = bottomSheetDialog.findViewById(R.id.sbsheetbrightness);

        // Any view can be missing from the sheet layout, so each one is null-checked before use.
        if (tvsheetplaypause != null && ivsheetplaypause != null) {
            // The label and icon show what the current playing state is, as read when the sheet
            // opens; they are not refreshed while the sheet stays open.
            tvsheetplaypause.setText(LocaleHelper.getString(comicReaderActivity.playing ? R.string.comic_pause : R.string.comic_play));
            ivsheetplaypause.setImageResource(comicReaderActivity.playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }

        if (sbsheetbrightness != null) {
            // The stored brightness is a fraction, 0.5 by default, and the seek bar works in whole
            // percent: 0.5 gives progress 50. The cast truncates, so 0.567 becomes 56.
            sbsheetbrightness.setProgress((int)(comicReaderActivity.prefs.getFloat("reader_brightness", 0.5f) * 100));
            sbsheetbrightness.setOnSeekBarChangeListener(new ComicReaderActivity$4(comicReaderActivity));
        }

        if (llsheetfiton != null) {
            // Byte 0 turns fitting on and byte 1 turns it off, matching the switch in
            // FitScreenToggleListener.
            llsheetfiton.setOnClickListener(new FitScreenToggleListener(comicReaderActivity, bottomSheetDialog, (byte)0));
        }

        if (llsheetfitoff != null) {
            llsheetfitoff.setOnClickListener(new FitScreenToggleListener(comicReaderActivity, bottomSheetDialog, (byte)1));
        }

        if (llsheetnext != null) {
            // The byte picks the menu action inside ComicReaderMenuClickListener. Each row needs
            // its own code, and previous uses 0.
            llsheetnext.setOnClickListener(new ComicReaderMenuClickListener(comicReaderActivity, bottomSheetDialog, (byte)1));
        }

        if (llsheetsave != null) {
            llsheetsave.setOnClickListener(new ComicReaderMenuClickListener(comicReaderActivity, bottomSheetDialog, (byte)2));
        }

        if (llsheethistory != null) {
            llsheethistory.setOnClickListener(new ComicReaderMenuClickListener(comicReaderActivity, bottomSheetDialog, (byte)3));
        }

        if (llsheetgoto != null) {
            llsheetgoto.setOnClickListener(new ComicReaderMenuClickListener(comicReaderActivity, bottomSheetDialog, (byte)4));
        }

        if (llsheetdark != null) {
            llsheetdark.setOnClickListener(new ComicReaderMenuClickListener(comicReaderActivity, bottomSheetDialog, (byte)5));
        }

        if (llsheetscreen != null) {
            llsheetscreen.setOnClickListener(new ComicReaderMenuClickListener(comicReaderActivity, bottomSheetDialog, (byte)6));
        }

        if (llsheetlandscape != null) {
            llsheetlandscape.setOnClickListener(new ComicReaderMenuClickListener(comicReaderActivity, bottomSheetDialog, (byte)7));
        }

        if (llsheetvolume != null) {
            llsheetvolume.setOnClickListener(new ComicReaderMenuClickListener(comicReaderActivity, bottomSheetDialog, (byte)8));
        }

        if (llsheetprev != null) {
            llsheetprev.setOnClickListener(new ComicReaderMenuClickListener(comicReaderActivity, bottomSheetDialog, (byte)0));
        }

        // Shown only after every listener is attached, so no tap can reach an unwired row.
        bottomSheetDialog.show();
    }
}
