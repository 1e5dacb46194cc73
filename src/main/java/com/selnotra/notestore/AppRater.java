package com.selnotra.notestore;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.notestore.utils.LocaleHelper;

import unnamed.MultiActionClickListener;
import unnamed.RatingStarsClickListener;
import unnamed.RatingDialogListener;
import unnamed.CancelDialogListener;

public class AppRater {

    /**
     * Counts this launch and shows the rating dialog once enough launches and days have passed.
     * Does nothing after the user opts out.
     */
    public static void promptForRating(DashboardActivity  activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        if (sharedPreferences.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The count goes up on every call that passes the opt-out check, whether or not the dialog
        // is shown.
        long launch_count = sharedPreferences.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        long date_firstLaunch = sharedPreferences.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded yet, so the current time becomes the
        // start of the waiting period.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        long date_lastLaterClick = sharedPreferences.getLong("date_lastlaterclick", 0);

        // The user needs 5 launches and 3 days (259,200,000 ms) since first launch. After a
        // "later" click there is also a 2-day wait (172,800,000 ms). Both products fit in int.
        if (launch_count >= 5 && System.currentTimeMillis() >= date_firstLaunch + (3 * 24 * 60 * 60 * 1000) &&
                (date_lastLaterClick == 0 || System.currentTimeMillis() >= date_lastLaterClick + (2 * 24 * 60 * 60 * 1000))) {

            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.app_rater_dialog);

            TextView rateNowBtn = dialog.findViewById(R.id.btnRateNow);
            TextView rateLaterBtn = dialog.findViewById(R.id.btnRateLater);
            TextView rateNoThanksBtn = dialog.findViewById(R.id.btnRateNoThanks);
            TextView titleTitle = dialog.findViewById(R.id.title);
            TextView titleDesc = dialog.findViewById(R.id.alertDescription);

            titleTitle.setText(LocaleHelper.getString(R.string.ik_best_apk_title));
            if (titleDesc != null) {
                titleDesc.setText(LocaleHelper.getString(R.string.ik_best_apk_desc));
            }
            rateNowBtn.setText(LocaleHelper.getString(R.string.ik_best_apk_btn_rate_now));
            rateLaterBtn.setText(LocaleHelper.getString(R.string.ik_best_apk_btn_rate_later));
            rateNoThanksBtn.setText(LocaleHelper.getString(R.string.ik_best_apk_btn_dont_show));

            // Rate Now starts disabled at half opacity. The star listener gets the button so it
            // can change that state.
            rateNowBtn.setEnabled(false);
            rateNowBtn.setAlpha(0.5f);

            final ImageView[] stars = {
                    dialog.findViewById(R.id.star1),
                    dialog.findViewById(R.id.star2),
                    dialog.findViewById(R.id.star3),
                    dialog.findViewById(R.id.star4),
                    dialog.findViewById(R.id.star5)
            };

            // This is a one-element array so the star listener and the Rate Now listener read and
            // write the same rating.
            final int[] selectedRating = {0};
            int colorActive = activity.getColor(R.color.ratingActive);
            int colorInactive = activity.getColor(R.color.ratingInactive);

            RatingStarsClickListener ratingStarsClickListener = new RatingStarsClickListener(stars, selectedRating, colorActive, colorInactive, rateNowBtn);

            for (ImageView star : stars) {
                // A missing star view is skipped, so the dialog still works if the layout has
                // fewer stars.
                if (star != null)
                    star.setOnClickListener(ratingStarsClickListener);
            }

            rateNowBtn.setOnClickListener(new MultiActionClickListener(selectedRating, dialog, activity, (byte) 2));
            rateLaterBtn.setOnClickListener(new RatingDialogListener(dialog, activity, (byte) 0));
            rateNoThanksBtn.setOnClickListener(new RatingDialogListener(dialog, activity, (byte) 1));

            if(dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            dialog.setOnCancelListener(new CancelDialogListener(activity, (byte) 0));

            // The dialog is shown only while the activity is alive, so it is never attached to a
            // finishing window.
            if (!activity.isFinishing() && !activity.isDestroyed())
                dialog.show();
        }

        // Apply runs on every path past the opt-out check, so the launch count and first-launch
        // date are saved whether or not the dialog appeared.
        editor.apply();
    }
}
