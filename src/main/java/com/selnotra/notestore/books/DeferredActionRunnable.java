package com.selnotra.notestore.books;

import android.content.Context;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.View;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import com.android.volley.Request;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SharedPrefUtils;

import java.io.File;

import unnamed.QuoteResponseHandler;
import unnamed.RegistrationResponseListener;
import unnamed.VideoTouchListener;

/**
 * Deferred work selected by kind: 0 checks registration fields, 1 sets up the video player,
 * anything else resumes playback for the activity held by VideoWebViewActivity$1.
 */
public final class DeferredActionRunnable implements Runnable {

    public final byte kind;
    public final Object target;

    public DeferredActionRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:
                RegistrationActivity activity = (RegistrationActivity) target;

                String username = RegistrationActivity.getFieldText(activity.usernameInput).trim();
                String email = activity.getEmailText();
                String phone = activity.getPhoneDigits();

                boolean usernameValid = RegistrationActivity.isValidUsername(username);
                boolean emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                // Allows an optional leading plus and 7 to 15 digits, for example "+14155550100".
                boolean phoneValid = phone.matches("^\\+?[0-9]{7,15}$");

                // The server check runs when at least one field is valid locally; fields that fail
                // are left without the helper text.
                if (usernameValid || emailValid || phoneValid) {
                    if (usernameValid) {
                        activity.usernameLayout.setError(null);
                        activity.usernameLayout.setHelperText(LocaleHelper.getString(R.string.register_available));
                        activity.usernameLayout.setHelperTextColor(
                                ColorStateList.valueOf(activity.getColor(R.color.studio_text_secondary))
                        );
                    }
                    if (emailValid) {
                        activity.emailLayout.setError(null);
                        activity.emailLayout.setHelperText(LocaleHelper.getString(R.string.register_available));
                        activity.emailLayout.setHelperTextColor(
                                ColorStateList.valueOf(activity.getColor(R.color.studio_text_secondary))
                        );
                    }
                    if (phoneValid) {
                        activity.phoneLayout.setError(null);
                        activity.phoneLayout.setHelperText(LocaleHelper.getString(R.string.register_available));
                        activity.phoneLayout.setHelperTextColor(
                                ColorStateList.valueOf(activity.getColor(R.color.studio_text_secondary))
                        );
                    }

                    // The request id is bumped on each run so a reply to an older check can be
                    // told apart from the latest by its id.
                    activity.pendingRequestCode++;

                    int requestId = activity.pendingRequestCode;
                    // An earlier check still in flight under the same tag is cancelled before the
                    // new one is sent.
                    BookBoard.getInstance(activity).cancelPendingRequests("registration_check");
                    Request validationRequest = new RegistrationActivity$2(
                            new RegistrationResponseListener(
                                    activity, requestId, usernameValid, username, emailValid, email, phoneValid, phone
                            ),
                            new QuoteResponseHandler(activity, requestId),
                            username,
                            email,
                            phone
                    );

                    validationRequest.setTag("registration_check");
                    BookBoard.getInstance(activity).addToRequestQueue(validationRequest);
                }
                break;
            case 1:
                VideoWebViewActivity activity2 = (VideoWebViewActivity) target;
                // The activity may have finished or been destroyed while this was pending;
                // building a player then would leak it.
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    activity2.player = new ExoPlayer.Builder(activity2).build();
                    activity2.playerView.setPlayer(activity2.player);

                    Uri videoUri = null;

                    String fileUrl = activity2.getIntent().getStringExtra("fileURL");

                    if (fileUrl != null && !fileUrl.trim().isEmpty()) {
                        fileUrl = fileUrl.trim();

                        // Strings with a known scheme are parsed as URIs; any other text is
                        // treated as a local file path.
                        if (fileUrl.startsWith("http://") ||
                                fileUrl.startsWith("https://") ||
                                fileUrl.startsWith("file://") ||
                                fileUrl.startsWith("content://")) {
                            videoUri = Uri.parse(fileUrl);
                        } else {
                            videoUri = Uri.fromFile(new File(fileUrl));
                        }
                    }

                    if (videoUri == null) {
                        // With no usable URL only the buffering indicator is hidden; no gesture or
                        // hide handlers are set up.
                        if (activity2.bufferingIndicator != null) {
                            activity2.bufferingIndicator.setVisibility(View.GONE);
                        }
                    } else {
                        // The resume position is stored per book as a string; an unparsable value
                        // falls back to 0.
                        String savedPosition = SharedPrefUtils.getString(activity2, "user_detail", "book_vd_" + activity2.bookId, null);
                        if (savedPosition != null) {
                            try {
                                activity2.resumePosition = Long.parseLong(savedPosition);
                            } catch (NumberFormatException e) {
                                activity2.resumePosition = 0L;
                            }
                        }

                        MediaItem.Builder itemBuilder = new MediaItem.Builder();
                        itemBuilder.setUri(videoUri);
                        MediaItem item = itemBuilder.build();
                        ((BasePlayer) activity2.player).setMediaItem(item);
                        activity2.player.prepare();
                        // The player is prepared but does not start playing; the default branch
                        // starts it later.
                        activity2.player.setPlayWhenReady(false);
                        activity2.player.addListener(new VideoWebViewActivity$1(activity2));
                        activity2.audioManager = (AudioManager) activity2.getSystemService(Context.AUDIO_SERVICE);

                        if (activity2.audioManager != null) {
                            activity2.maxVolume = activity2.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        }

                        activity2.gestureDetector = new GestureDetector(activity2, activity2.new GestureListener());
                        activity2.playerView.setOnTouchListener(new VideoTouchListener(activity2, (byte) 2));

                        activity2.hideRunnable = new VideoWebViewActivity$3(activity2);
                        activity2.progressHandler.post(activity2.hideRunnable);
                    }
                }
                break;
            default:
                VideoWebViewActivity activity3 = ((VideoWebViewActivity$1) target).activity;
                // Playback starts only if the player still exists and the activity is still
                // active.
                if (activity3.player != null && !activity3.isFinishing() && !activity3.isDestroyed()) {
                    activity3.player.setPlayWhenReady(true);
                }
                break;
        }
    }
}
