package com.selnotra.notestore.books;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SharedPrefUtils;

/**
 * Progress loop that refreshes both seek bars and time labels every second and saves the position
 * when it moves.
 */
class VideoWebViewActivity$3 implements Runnable {
    public final VideoWebViewActivity activity;

    public VideoWebViewActivity$3(VideoWebViewActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void run() {
        if (activity.player != null && !activity.seeking) {
            long current = activity.player.getCurrentPosition();
            long duration = activity.player.getDuration();
            // Skips the refresh until the duration is known, which also avoids dividing by zero in
            // the percent.
            if (duration > 0) {
                if (activity.seekBar != null) {
                    // Seek bars take int values, so positions are clamped. That covers about 24.8
                    // days in milliseconds.
                    activity.seekBar.setMax((int) Math.min(duration, Integer.MAX_VALUE));
                    activity.seekBar.setProgress((int) Math.min(current, Integer.MAX_VALUE));
                }
                if (activity.miniSeekBar != null) {
                    activity.miniSeekBar.setMax((int) Math.min(duration, Integer.MAX_VALUE));
                    activity.miniSeekBar.setProgress((int) Math.min(current, Integer.MAX_VALUE));
                }
                if (activity.positionView != null) {
                    activity.positionView.setText(VideoWebViewActivity.formatTime(current));
                }
                if (activity.miniPositionView != null) {
                    activity.miniPositionView.setText(VideoWebViewActivity.formatTime(current));
                }
                if (activity.durationView != null) {
                    activity.durationView.setText(VideoWebViewActivity.formatTime(duration));
                }
                if (activity.miniDurationView != null) {
                    activity.miniDurationView.setText(VideoWebViewActivity.formatTime(duration));
                }
                int percent = (int) ((100 * current) / duration);
                if (activity.percentView != null) {
                    activity.percentView.setText(LocaleHelper.getFormattedString(R.string.percent_watched, Integer.valueOf(percent)));
                }
                // Save progress every ~10 seconds
                if (Math.abs(current - activity.lastSavedPosition) >= 10000) {
                    SharedPrefUtils.putString(activity, "user_detail", "book_vd_" + activity.bookId, String.valueOf(current));
                    activity.lastSavedPosition = current;
                    activity.saveReadingProgress(current, duration);
                }
            }
        }
        // Reschedules itself with no stop condition, so onDestroy must remove it through
        // progressHandler.
        activity.progressHandler.postDelayed(this, 1000);
    }
}
