package com.selnotra.notestore.social;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.leadersboard.User;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.selnotra.notestore.R;

import java.util.Locale;

import unnamed.BottomSheetShowListener;
import unnamed.RejectClickListener;

public final class ReaderCardSheet {

    public static void updateFollowButton(AppCompatActivity activity, MaterialButton button, String username) {
        // Usernames are compared trimmed and lower-cased in Locale.US, matching how they are
        // looked up in the stored set; a blank name always shows as not followed.
        String normalizedUsername = username.trim().toLowerCase(Locale.US);
        boolean isFollowing = false;
        if (!normalizedUsername.isEmpty()) {
            try {
                isFollowing = ReaderFollowStore.getFollowingUsernames(activity).contains(normalizedUsername);
            } catch (Exception ignored) {
            }
        }

        // Text and both colours switch on the same flag, so label and style always agree.
        button.setText(LocaleHelper.getString(isFollowing ? R.string.reader_following : R.string.reader_follow));

        int backgroundColor = activity.getColor(isFollowing ? R.color.studio_accent_bg : R.color.studio_accent);
        int textColor = activity.getColor(isFollowing ? R.color.studio_text_primary : R.color.studio_on_accent);

        button.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        button.setTextColor(textColor);
    }

    public static void showReaderCard(AppCompatActivity activity, User user) {
        // A card is never shown over an activity that is finishing or destroyed, which would fail
        // to attach the dialog window.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Any failure while building or showing the card is swallowed and no sheet appears.
        try {
            BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.RoundedBottomSheetDialogTheme);

            View cardView = activity.getLayoutInflater().inflate(R.layout.sheet_reader_card, null);
            dialog.setContentView(cardView);
            dialog.setOnShowListener(new BottomSheetShowListener(dialog, (byte) 19));

            // Views
            ImageView avatarView = cardView.findViewById(R.id.avatarView);
            TextView nameView = cardView.findViewById(R.id.nameView_reader_card);
            TextView handleView = cardView.findViewById(R.id.handleView);
            TextView pointsView = cardView.findViewById(R.id.pointsView);
            MaterialButton followButton = cardView.findViewById(R.id.followButton);

            // Bind values
            String displayName = user.displayName != null ? user.displayName : "";
            String username = user.username != null ? user.username : "";

            // An empty display name falls back to the username, and an empty username shows no
            // handle.
            nameView.setText(displayName.isEmpty() ? username : displayName);
            handleView.setText(username.isEmpty() ? "" : "@" + username);

            // Points are rounded to a whole number and clamped at zero before formatting, so
            // negatives show as 0.
            int pointsInt = (int) Math.round(user.points);
            String formattedPoints = LeaderboardPretty.formatCompact(Math.max(0, pointsInt));
            pointsView.setText(LocaleHelper.getFormattedString(R.string.reader_points, formattedPoints));

            // Load avatar; failures are ignored
            try {
                BaseActivity.loadImage(
                        activity,
                        user.getImageUrl(),   // image url
                        avatarView,
                        R.drawable.ic_avatar_placeholder,
                        R.drawable.ic_avatar_placeholder
                );
            } catch (Exception ignored) {
            }

            user.getImageUrl();

            // Follow button
            updateFollowButton(activity, followButton, username);

            followButton.setOnClickListener(
                    new RejectClickListener(activity, username, displayName, user, followButton, (byte) 4)
            );

            dialog.show();

        } catch (Exception ignored) {
        }
    }

    private static final class LeaderboardPretty {

        public static final char[] SUFFIXES = {' ', 'K', 'M', 'B', 'T'};

        /**
         * Values under 1000 print as is. Otherwise the suffix index is floor(log10/3), capped at
         * T: 1500 gives 1.5K, 2000000 gives 2M. Whole results drop the decimal.
         */
        public static String formatCompact(Integer value) {
            long abs = Math.abs(value.longValue());
            if (abs < 1000) {
                return String.valueOf(value.longValue());
            }

            double absDouble = abs;
            // The cap keeps the index within SUFFIXES, so values of a thousand trillion or more
            // still use T with a larger number.
            int suffixIndex = Math.min((int) (Math.log10(absDouble) / 3), SUFFIXES.length - 1);
            double scaled = absDouble / Math.pow(1000.0, suffixIndex);

            String formatted;
            if (scaled % 1.0 == 0.0) {
                // String.format uses the default locale, so the decimal separator may be a comma.
                formatted = String.format("%.0f", scaled);
            } else {
                formatted = String.format("%.1f", scaled);
            }

            return formatted + SUFFIXES[suffixIndex];
        }
    }
}
