package com.selnotra.notestore.audio;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.BackgroundTaskRunnable;
import unnamed.ClickRouter;
import unnamed.PremiumAudioClickListener2;
import unnamed.VolumeStepClickListener;

// Mode 0 opens the playback speed sheet, any other mode opens the bookmarks sheet.
public final class AudioOptionsClickListener implements View.OnClickListener {
    public final byte mode;
    public final PremiumAudioActivity activity;

    public AudioOptionsClickListener(final PremiumAudioActivity activity, final byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both branches give up when the activity is no longer alive or has no player, and when
        // the other sheet is already showing.
        switch (this.mode) {
            case 0: {
                if (!this.activity.isActivityAlive() || this.activity.player == null) {
                    return;
                }
                Dialog bookmarksDialog = this.activity.bookmarksDialog;
                if (bookmarksDialog != null && bookmarksDialog.isShowing()) {
                    return;
                }
                final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.audio_options_dialog, null);
                final BottomSheetDialog bottomSheetDialog = this.activity.createBottomSheet(inflate);
                // The sheet is stored on the activity so the other mode can see whether it is
                // showing.
                this.activity.bookmarksDialog = bottomSheetDialog;
                final TextView speedDisplay = inflate.findViewById(R.id.speedDisplay);
                final SeekBar seekBar = inflate.findViewById(R.id.speedSlider);
                // The slider has 41 positions, 0 to 40. The runnable and seek listener map
                // positions to speeds.
                seekBar.setMax(40);
                // The preset view ids and the speeds below are matched by index, so both arrays
                // must keep the same order and length of six.
                final int[] array = { R.id.speedPreset_075, R.id.speedPreset_100, R.id.speedPreset_125, R.id.speedPreset_150, R.id.speedPreset_175, R.id.speedPreset_200 };
                final float[] array2 = { 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f };
                final TextView[] array3 = new TextView[6];
                // This runnable is created before the preset views are found. It receives the
                // array that the loop then fills, so it must not run until after the loop.
                final BackgroundTaskRunnable backgroundTaskRunnable = new BackgroundTaskRunnable(this.activity, speedDisplay, seekBar, array3, array2, (byte)3);
                for (int i = 0; i < 6; ++i) {
                    array3[i] = inflate.findViewById(array[i]);
                    final float speed = array2[i];
                    array3[i].setText(PremiumAudioActivity.formatSpeed(speed));
                    // Each preset gets its own speed value and shares one refresh runnable with
                    // the step buttons.
                    array3[i].setOnClickListener(new PremiumAudioClickListener2(this.activity, speed, backgroundTaskRunnable));
                }
                inflate.findViewById(R.id.btnMinusSpeed).setOnClickListener(new VolumeStepClickListener(this.activity, backgroundTaskRunnable, (byte)0));
                inflate.findViewById(R.id.btnPlusSpeed).setOnClickListener(new VolumeStepClickListener(this.activity, backgroundTaskRunnable, (byte)1));
                seekBar.setOnSeekBarChangeListener(new PremiumAudioActivity$5(this.activity, speedDisplay, array3, array2));
                final SwitchCompat switchCompat = inflate.findViewById(R.id.skipSilenceSwitch);
                // The switch starts from the stored preference and defaults to off when the key is
                // absent.
                switchCompat.setChecked(this.activity.getPrefs().getBoolean("audio_skip_silence", false));
                inflate.findViewById(R.id.btnSkipSilence).setOnClickListener(new ClickRouter(this.activity, switchCompat, (byte)25));
                // Syncs the display, slider and preset highlighting with the current speed before
                // the sheet is shown.
                backgroundTaskRunnable.run();
                bottomSheetDialog.show();
                return;
            }
            default: {
                if (!this.activity.isActivityAlive() || this.activity.player == null) {
                    return;
                }
                Dialog speedDialog = this.activity.speedDialog;
                if (speedDialog != null && speedDialog.isShowing()) {
                    return;
                }
                final View inflate2 = LayoutInflater.from(this.activity).inflate(R.layout.bookmarks_dialog, null);
                final BottomSheetDialog bottomSheetDialog2 = this.activity.createBottomSheet(inflate2);
                // Stored on the activity so that the other mode declines to open while this sheet
                // is up.
                this.activity.speedDialog = bottomSheetDialog2;
                final TextView textView = inflate2.findViewById(R.id.bookmarkHeader);
                final TextView textView2 = inflate2.findViewById(R.id.emptyText);
                final RecyclerView recyclerView = inflate2.findViewById(R.id.bookmarksList);
                recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
                // The adapter is an inner class of the activity, so it is created through the
                // activity instance.
                final PremiumAudioActivity.BookmarkAdapter bookmarkAdapter = this.activity.new BookmarkAdapter();
                recyclerView.setAdapter(bookmarkAdapter);
                final BookmarkRefresher bookmarkRefresher = new BookmarkRefresher(this.activity, bookmarkAdapter, textView2, textView);
                textView.setOnClickListener(new ClickRouter(this.activity, bookmarkRefresher, (byte)24));
                // A tap on a row uses the sheet as its target so the sheet can be dismissed. A
                // long press uses the refresher so the list can be reloaded.
                bookmarkAdapter.clickListener = new BookmarkActionTarget(this.activity, bottomSheetDialog2);
                bookmarkAdapter.longClickListener = new BookmarkActionTarget(this.activity, bookmarkRefresher);
                // Fills the list and header once before the sheet is shown.
                bookmarkRefresher.run();
                bottomSheetDialog2.show();
                return;
            }
        }
    }
}
