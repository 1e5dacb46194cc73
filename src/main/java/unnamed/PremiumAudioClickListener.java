package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.Player;

import com.selnotra.notestore.audio.AudioFocusManager;
import com.selnotra.notestore.audio.AudioPlaybackService;
import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click handler for the audio screen, with one action per kind; kinds above 6 and negative values
 * rewind.
 */
public final class PremiumAudioClickListener implements View.OnClickListener {
    public final byte kind;
    public final PremiumAudioActivity activity;

    public PremiumAudioClickListener(PremiumAudioActivity premiumAudioActivity, byte b) {
        this.kind = b;
        this.activity = premiumAudioActivity;
    }

    @Override
    public final void onClick(View view) {
        PremiumAudioActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // Tears playback down in order: cancel the timer, stop the player, release focus,
                // stop the service, then close the screen.
                activity.prepareForClose();
                ExoPlayerManager.cancelSleepTimer();
                Player player = ExoPlayerManager.player;
                if (player != null) {
                    player.stop();
                    ((BasePlayer) ExoPlayerManager.player).removeMediaItems(0, Integer.MAX_VALUE);
                    AudioFocusManager focusManager = ExoPlayerManager.audioFocusManager;
                    if (focusManager != null) {
                        focusManager.abandonFocus();
                    }
                }
                // Failures stopping the service are swallowed so the screen still closes.
                try {
                    activity.stopService(new Intent(activity, AudioPlaybackService.class));
                } catch (Exception e) {
                }
                activity.finish();
                return;
            }
            case 2: {
                if (activity.canShowDialog()) {
                    Dialog current = activity.sleepTimerDialog;
                    // Skips opening a second sleep timer sheet while one is already visible.
                    if (current == null || !current.isShowing()) {
                        View sheet = LayoutInflater.from(activity).inflate(2131558573, null);
                        BottomSheetDialog dialog = activity.createBottomSheet(sheet);
                        activity.sleepTimerDialog = dialog;
                        int[] optionIds = {2131364603, 2131364599, 2131364600, 2131364601, 2131364602, 2131364604};
                        // Runs parallel to optionIds; both must stay six entries long to match the
                        // loop bound.
                        int[] minutes = {5, 10, 15, 30, 45, 60};
                        for (int i = 0; i < 6; i++) {
                            TextView option = sheet.findViewById(optionIds[i]);
                            int value = minutes[i];
                            option.setText(activity.getString(2131952091, value));
                            option.setOnClickListener(new ReaderOptionClickListener(activity, value, dialog, (byte) 1));
                        }
                        TextView endOfTrack = sheet.findViewById(2131364609);
                        endOfTrack.setSelected(ExoPlayerManager.sleepAtEndOfTrack);
                        endOfTrack.setOnClickListener(new PremiumSheetClickListener(activity, dialog, (byte) 0));
                        TextView status = sheet.findViewById(2131365002);
                        View cancel = sheet.findViewById(2131364607);
                        // The cancel button and status text are only shown while a timer is
                        // running.
                        if (ExoPlayerManager.isSleepTimerActive()) {
                            cancel.setVisibility(0);
                            String string;
                            if (ExoPlayerManager.sleepAtEndOfTrack) {
                                string = activity.getString(2131952086);
                            } else {
                                long endTime = ExoPlayerManager.sleepTimerEndAt;
                                // Remaining time is clamped at zero, so an overdue timer shows 0;
                                // an end time of 0 also shows 0.
                                string = activity.getString(2131952090,
                                        PremiumAudioActivity.formatDuration(endTime != 0L
                                                ? Math.max(0L, endTime - SystemClock.elapsedRealtime()) : 0L));
                            }
                            status.setText(string);
                        }
                        cancel.setOnClickListener(new PremiumSheetClickListener(activity, dialog, (byte) 1));
                        dialog.show();
                    }
                }
                return;
            }
            case 3:
                try {
                    // Android 12 (API 31) and later open Bluetooth settings; older versions open
                    // wireless settings.
                    String action = Build.VERSION.SDK_INT >= 31 ? "android.settings.BLUETOOTH_SETTINGS"
                            : "android.settings.WIRELESS_SETTINGS";
                    activity.startActivity(new Intent(action));
                } catch (Exception e) {
                    // If that screen cannot be opened, general settings are tried, and a second
                    // failure is ignored.
                    try {
                        activity.startActivity(new Intent("android.settings.SETTINGS"));
                    } catch (Exception e1) {
                    }
                }
                return;
            case 4: {
                // Flips the stored flag, treating a missing value as false, then refreshes the
                // labels.
                boolean showRemaining = !activity.getPrefs().getBoolean("audio_show_remaining", false);
                activity.getPrefs().edit().putBoolean("audio_show_remaining", showRemaining).apply();
                activity.updateTimeLabels();
                return;
            }
            case 5:
                activity.togglePlayPause();
                return;
            case 6:
                // Moves playback forward 10000 ms, that is 10 seconds; the default branch moves
                // back by the same amount.
                activity.seekBy(10000L);
                return;
            default:
                activity.seekBy(-10000L);
                return;
        }
    }
}
