package com.selnotra.notestore.books;

import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.selnotra.notestore.R;

import unnamed.LoginDialogListener;
import unnamed.LoginRunnable;

/**
 * Handles a Play Integrity failure on the login screen: terminal codes show a dialog, retryable
 * ones back off and retry, and the rest show a toast.
 */
public final class IntegrityErrorHandler implements Runnable {

    public final String errorMessage;
    public final LoginActivity$2 owner;

    public IntegrityErrorHandler(LoginActivity$2 owner, String errorMessage) {
        this.owner = owner;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        LoginActivity activity = owner.activity;
        // Skips all UI work once the activity is no longer alive.
        if (!activity.isActivityAlive()) {
            return;
        }

        // Counted before the retry check, so the first failure already counts as attempt 1.
        activity.integrityRetryCount++;

        String errorMessage = this.errorMessage;
        int errorCode = -1;
        if (errorMessage != null && errorMessage.contains("errorCode=")) {
            try {
                // Removes everything except digits and minus signs; any other digits in the
                // message join the code and can make parseInt fail, leaving -1.
                String cleanNumeric = errorMessage.replaceAll("[^0-9-]", "");
                errorCode = Integer.parseInt(cleanNumeric);
            } catch (Exception e) {
                // unparsable code stays -1
            }
        }

        // -8 is retryable and also has its own message, which shows only once retries run out.
        boolean isRetryable = (errorCode == -3 || errorCode == -8 || errorCode == -9);

        boolean isTerminal = (errorCode == -7 || errorCode == -5);
        String errorMsg;
        String logPrefix = "Play Integrity exception: ";
        if (errorCode == -15 || errorCode == -6) {
            errorMsg = "Google Play Services need to be updated or installed to verify your app.";
        } else if (errorCode == -2) {
            errorMsg = "Google Play Store not found. Please install or enable it to proceed.";
        } else if (errorCode == -8) {
            errorMsg = "Verification limit reached. Please try again in a few minutes.";
        } else {

            errorMsg = "Google Play Services could not verify your app. This can happen on rooted/custom devices or poor internet. Please reinstall from Play Store or contact support.";
        }

        if (isTerminal) {
            activity.hideLoading();
            activity.logEvent(logPrefix + errorMessage);

            String msg = errorMsg;

            MaterialAlertDialogBuilder builder =
                    new MaterialAlertDialogBuilder(activity, R.style.CustomMaterialAlertDialog)
                            .setTitle(LocaleHelper.getString(R.string.integrity_error_title));
            builder.setMessage(msg);
            // The dialog cannot be dismissed by tapping outside; the user must pick one of the two
            // buttons.
            builder.setCancelable(false);
            builder
                    .setPositiveButton(LocaleHelper.getString(R.string.integrity_sign_in), new LoginDialogListener(activity, (byte) 0))
                    .setNegativeButton(LocaleHelper.getString(R.string.action_later), new LoginDialogListener(activity, (byte) 1))
                    .show();
        } else if (isRetryable && activity.integrityRetryCount < 0x5) {
            // Delay is 2^count seconds: count 1 gives 2000 ms, count 4 gives 16000 ms. With the
            // count below 5 the 32000 ms clamp is never reached.
            long backoff = (long) (Math.pow(2.0D, activity.integrityRetryCount) * 1000.0D);
            long clamped = Math.min(backoff, 32000L);

            activity.logEvent("Integrity Retryable Error: " + errorMessage);

            activity.handler.postDelayed(new LoginRunnable(activity, (byte) 2), clamped);
        } else {
            activity.hideLoading();
            CustomToast customToast = new CustomToast(activity.getApplicationContext());
            customToast.message = errorMsg;
            customToast.show();

            activity.logEvent(logPrefix + errorMessage);
        }
    }

}
