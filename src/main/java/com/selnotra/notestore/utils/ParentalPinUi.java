/*
 * Runs the parental PIN screens. These are a bottom-sheet keypad that creates, verifies or
 * disables the PIN, a biometric prompt that falls back to that keypad, and recovery through a
 * server password reset or the device lock screen. showPinSheet wires the keypad views to helper
 * listeners that share one buffer of typed digits. Recovery keeps state in static fields and in
 * the preference flag parental_pin_resume_forgot: verifyParentalAccess sets the flag before
 * opening LoginActivity, and resumeForgotPin uses it up on return. Most steps swallow every
 * Throwable, so a UI failure never reaches the caller.
 */
package com.selnotra.notestore.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.LoginActivity;
import com.selnotra.notestore.networks.RestApiCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import unnamed.BottomSheetShowListener;
import unnamed.MultiActionClickListener;
import unnamed.ParentalPinSuccessCallback;
import unnamed.RejectClickListener;
import unnamed.SheetDismissListener;
import unnamed.SwitchRunnable;
import unnamed.TaggedRunnable;

/**
 * UI helpers for the 4-digit Parental PIN.
 */
public final class ParentalPinUi {

    /**
     * Called when a flow succeeds. Entry points often wrap it in ParentalPinSuccessCallback before
     * handing it to the sheet.
     */
    public interface Callback {
        void onSuccess();
    }

    // Pending device-credential result, delivered through onActivityResult.
    public static WeakReference sPendingResult;

    // Keeps the pending result handler reachable while the system screen is shown.
    private static CredentialResultHandler sPendingHandler;

    /**
     * A null, finishing or destroyed activity counts as not alive. Every async callback here
     * checks this before touching views or showing toasts.
     */
    public static boolean isActivityAlive(Activity a) {
        return a != null && !a.isFinishing() && !a.isDestroyed();
    }

    /**
     * A null dialog is ignored, and any exception from dismiss is swallowed.
     */
    public static void dismissSafely(BottomSheetDialog dlg) {
        if (dlg == null) return;
        try {
            dlg.dismiss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * The text comes from LocaleHelper.getLocalizedString, not from the context's own getString.
     * The context only hosts the toast, and a null context means nothing is shown.
     */
    public static void showToast(int resId, Context a) {
        if (a == null) return;
        try {
            Toast.makeText(a, LocaleHelper.getLocalizedString(resId), Toast.LENGTH_SHORT).show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * The create sheet hides the forgot link. The callback is wrapped with tag 2.
     */
    public static void showCreatePin(Activity activity, Callback cb) {
        if (!isActivityAlive(activity)) return;
        showPinSheet(activity, R.string.parental_pin_create_title, R.string.parental_pin_create_hint,
                Mode.CREATE, false, new ParentalPinSuccessCallback(activity, cb, (byte) 2));
    }

    /**
     * Unlike create, the disable sheet shows the forgot link. The callback is wrapped with tag 1.
     */
    public static void showDisablePin(Activity activity, Callback cb) {
        if (!isActivityAlive(activity)) return;
        showPinSheet(activity, R.string.parental_pin_disable_title, R.string.parental_pin_disable_hint,
                Mode.DISABLE, true, new ParentalPinSuccessCallback(activity, cb, (byte) 1));
    }

    /** Continues a pending "Forgot PIN" request once the user is back (e.g. after signing in). */
    public static void resumeForgotPin(BaseActivity activity, Callback listener) {
        if (!isActivityAlive(activity)) return;

        try {
            // The flag is read and cleared before anything else. So a resume runs at most once per
            // time the flag is set, even if the reset request later fails. If preference access
            // throws, nothing happens.
            if (!PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                    .getBoolean("parental_pin_resume_forgot", false)) {
                return;
            }
            // Consume the flag once.
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                    .putBoolean("parental_pin_resume_forgot", false).apply();
        } catch (Throwable ignored) {
            return;
        }

        // If the user is still signed out or has no email, the flag is already gone and the method
        // ends without feedback.
        if (BookBoard.isLoggedIn() && !TextUtils.isEmpty(currentEmail())) {
            String email = currentEmail();
            if (TextUtils.isEmpty(email)) {
                showToast(R.string.parental_pin_forgot_need_email, activity);
            } else {
                // On a successful reset, the "sent" toast is followed by this TaggedRunnable with
                // tag 6.
                requestPasswordReset(activity, email, new TaggedRunnable(activity, email, listener, (byte) 6));
            }
        }
    }

    /**
     * Picks one recovery path, tried in this order. A signed-in user with an email gets a password
     * reset. Otherwise, a device with a secure lock gets the system credential screen. Otherwise,
     * the resume flag is set and LoginActivity opens. For example, a signed-out user with a screen
     * lock sees the credential screen, while the same user with no lock goes to login.
     */
    public static void verifyParentalAccess(final Activity activity, final Callback cb) {
        if (!isActivityAlive(activity)) return;

        // A signed-in user with an email gets a password reset right away.
        if (BookBoard.isLoggedIn() && !TextUtils.isEmpty(currentEmail())) {
            String email = currentEmail();

            if (TextUtils.isEmpty(email)) {
                showToast(R.string.parental_pin_forgot_need_email, activity);
                return;
            }

            // The return keeps the device-credential and login paths from also running.
            requestPasswordReset(activity, email, new TaggedRunnable(activity, email, cb, (byte) 6));
            return;
        }

        // Device credential fallback (PIN / Pattern / Password / Biometrics via system UI)
        boolean deviceSecure;
        try {
            KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            deviceSecure = km != null && km.isDeviceSecure();
        } catch (Throwable ignored) {
            // A failure while reading the keyguard counts as no secure lock, which leads to the
            // login path below.
            deviceSecure = false;
        }

        if (deviceSecure) {
            // The handler is built before the launch so it can be stored in both static fields.
            CredentialResultHandler forwarder = new CredentialResultHandler(activity, cb, (byte) 0);

            try {
                KeyguardManager km2 = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                // If the lock is gone by this second check, the flow matches the login path but
                // shows the device-lock toast.
                if (km2 == null || !km2.isDeviceSecure()) {
                    // No secure device lock any more => send the user to the Login screen.
                    showToast(R.string.parental_need_device_lock, activity);
                    try {
                        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                                .putBoolean("parental_pin_resume_forgot", true).apply();
                    } catch (Throwable ignored) {
                    }
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }

                Intent i = km2.createConfirmDeviceCredentialIntent(
                        LocaleHelper.getLocalizedString(R.string.parental_verify_title_device_credential),
                        LocaleHelper.getLocalizedString(R.string.parental_verify_subtitle_device_credential));

                // The platform returns null when no secure lock is set. Then only a toast appears
                // and no handler is stored.
                if (i == null) {
                    showToast(R.string.parental_need_device_lock, activity);
                    return;
                }

                // Both fields are set before the launch so the handler is already in place when
                // the result comes back.
                sPendingHandler = forwarder;
                sPendingResult = new WeakReference<>(forwarder);
                // Request code for the device credential confirmation
                activity.startActivityForResult(i, 7193);
            } catch (Throwable ignored) {
                // Any failure here, including no activity able to handle the intent, ends with the
                // same device-lock toast.
                showToast(R.string.parental_need_device_lock, activity);
            }
            return;
        }

        // Offer a clear recovery path: sign back in on the Login screen, then the reset resumes.
        try {
            // The flag is written before the login screen opens so resumeForgotPin can continue
            // the reset afterwards. If the write fails, login still opens but nothing resumes.
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                    .putBoolean("parental_pin_resume_forgot", true).apply();
        } catch (Throwable ignored) {
        }

        try {
            // The toast and the navigation share one try block, so an exception from the toast
            // also skips opening LoginActivity.
            Toast.makeText(activity, LocaleHelper.getLocalizedString(R.string.parental_pin_forgot_need_email),
                    Toast.LENGTH_LONG).show();
            Intent i = new Intent(activity, LoginActivity.class);
            activity.startActivity(i);
        } catch (Throwable ignored) {
        }
    }

    /** Trimmed email of the signed-in user, or an empty string. */
    private static String currentEmail() {
        // An exception from BookBoard.getUserEmail also gives "", so callers only need an isEmpty
        // check. An email made only of whitespace counts as missing.
        try {
            String email = BookBoard.getUserEmail();
            return email != null ? email.trim() : "";
        } catch (Throwable ignored) {
            return "";
        }
    }

    /** Creates/verifies/disables an in-activity PIN gate using a bottom-sheet keypad. */
    public static void showPinSheet(
            Activity activity,
            int titleRes,
            int subtitleRes,
            Mode mode,
            boolean allowForgot,
            Callback cb
    ) {
        // Builds, wires and shows one sheet per call. Liveness is not checked here, because the
        // public entry points check it first. If any setup step throws, no sheet appears and the
        // callback is never called.
        try {
            final BottomSheetDialog dlg = new BottomSheetDialog(activity, R.style.RoundedBottomSheetDialogTheme);

            dlg.setOnShowListener(new BottomSheetShowListener(dlg, (byte) 11));

            // The view is inflated with no parent and not attached, then set as the dialog
            // content, which sizes it.
            final View root = LayoutInflater.from(activity).inflate(R.layout.dialog_parental_pin, null, false);
            dlg.setContentView(root);

            TextView title = root.findViewById(R.id.pin_title);
            TextView subtitle = root.findViewById(R.id.pin_subtitle);
            TextView status = root.findViewById(R.id.status);
            TextView forgot = root.findViewById(R.id.pin_forgot);
            View close = root.findViewById(R.id.pin_close);
            // The four dot views go to SwitchRunnable as they are, without null checks, unlike the
            // other views.
            View[] dots = new View[]{
                    root.findViewById(R.id.pin_dot_1),
                    root.findViewById(R.id.pin_dot_2),
                    root.findViewById(R.id.pin_dot_3),
                    root.findViewById(R.id.pin_dot_4)
            };

            if (title != null) title.setText(LocaleHelper.getLocalizedString(titleRes));
            if (subtitle != null) subtitle.setText(LocaleHelper.getLocalizedString(subtitleRes));
            if (forgot != null) {
                // The forgot listener is attached either way. With allowForgot false the view is
                // GONE, so it cannot be clicked.
                forgot.setVisibility(allowForgot ? View.VISIBLE : View.GONE);
                forgot.setOnClickListener(new MultiActionClickListener(dlg, activity, cb, (byte) 12));
            }

            if (close != null) {
                close.setOnClickListener(new SheetDismissListener(dlg, (byte) 19));
            }

            // One buffer holds the typed digits and is shared by the dot updater, the key
            // listener, the back listener and completion. Its capacity of 4 matches the four-digit
            // PIN. firstPin is a one-element array so completion has a slot it can change and keep
            // between entries.
            final StringBuilder pin = new StringBuilder(4);
            final String[] firstPin = new String[1];

            final SwitchRunnable updateDots = new SwitchRunnable(dots, pin, (byte) 13);

            // Completion receives every view and value it may need to report status, retitle the
            // sheet, close it or call cb. The key listener is then given completion.
            final PinAutoSubmit completion =
                    new PinAutoSubmit(pin, updateDots, activity, mode, status, firstPin, title, subtitle, root, dlg, cb);

            final RejectClickListener keyClick = new RejectClickListener(pin, updateDots, status, root, completion, (byte) 3);

            int[] keyIds = new int[]{
                    R.id.pin_0, R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4,
                    R.id.pin_5, R.id.pin_6, R.id.pin_7, R.id.pin_8, R.id.pin_9
            };
            // All ten digit keys share one listener instance. A key missing from the layout is
            // skipped.
            for (int id : keyIds) {
                View v = root.findViewById(id);
                if (v != null) v.setOnClickListener(keyClick);
            }

            View back = root.findViewById(R.id.pin_back);
            if (back != null) {
                // Back uses the same buffer and dot updater as the digit keys, through a different
                // MultiActionClickListener constructor with tag 13.
                back.setOnClickListener(new MultiActionClickListener(pin, updateDots, status, (byte) 13));
            }

            // The sheet is shown only after every listener is attached.
            dlg.show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends the reset through BookBoard.instance's API service. Both replies check liveness first.
     * Success shows the "sent" toast and then runs onSuccessFallback if it is not null. An error,
     * or an exception thrown while sending, shows the failure toast and does not run
     * onSuccessFallback.
     */
    public static void requestPasswordReset(Activity activity, String email, TaggedRunnable onSuccessFallback) {
        try {
            BookBoard.instance.getApiService().forgotPassword(email, new RestApiCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                    if (!isActivityAlive(activity)) return;
                    showToast(R.string.parental_pin_forgot_sent, activity);

                    if (onSuccessFallback != null) {
                        onSuccessFallback.run();
                    }
                }

                @Override
                public void onApiError(int code, Object error) {
                    if (!isActivityAlive(activity)) return;
                    showToast(R.string.err_unable_to_reset_password, activity);
                }
            });
        } catch (Throwable t) {
            showToast(R.string.err_unable_to_reset_password, activity);
        }
    }

    /**
     * Tells PinAutoSubmit, through showPinSheet, what to do with a finished entry.
     */
    enum Mode {
        CREATE,
        VERIFY,
        DISABLE,
        CHANGE_VERIFY
    }

    /**
     * Biometric gate.
     * - Success  => proceed to onSuccess
     * - Unavailable hardware, lockout, negative button and similar errors => fall back to PIN verify sheet
     * - Other errors (e.g. user cancel) => do nothing
     */
    public static void showBiometricVerify(final Callback callback, final Activity activity) {

        if (!isActivityAlive(activity)) return;

        // One object holds the callback and the activity for both the prompt's success path and
        // its PIN fallback.
        final PinBiometricResult wrapper = new PinBiometricResult(callback, activity);

        try {
            // The prompt is used only for a FragmentActivity where canAuthenticate reports
            // success. For example, a device with no enrolled biometrics fails this check and goes
            // straight to the PIN sheet at the end.
            if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                BiometricManager bm = BiometricManager.from(activity.getApplicationContext());
                int can = bm.canAuthenticate();

                if (can == BiometricManager.BIOMETRIC_SUCCESS) {

                    FragmentActivity fa = (FragmentActivity) activity;
                    // The main executor makes the prompt callbacks run on the UI thread, which
                    // showPinSheet needs to build the dialog.
                    Executor ex = ContextCompat.getMainExecutor(fa);

                    BiometricPrompt bp =
                            new BiometricPrompt(fa, ex, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    // Only these errors fall back to the PIN sheet.
                                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                                            || errorCode == BiometricPrompt.ERROR_LOCKOUT
                                            || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT
                                            || errorCode == BiometricPrompt.ERROR_UNABLE_TO_PROCESS
                                            || errorCode == BiometricPrompt.ERROR_VENDOR
                                            || errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE
                                            || errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS
                                            || errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT
                                            || errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL) {
                                        // User cancel, system cancel and timeout are not in the
                                        // list, so they leave nothing on screen and the callback
                                        // is not called. The activity is checked again because it
                                        // may have finished while the prompt was open.
                                        try {
                                            final Activity ab = wrapper.activity;
                                            if (isActivityAlive(ab)) {
                                                showPinSheet(ab, R.string.parental_pin_verify_title, R.string.parental_pin_verify_hint,
                                                        Mode.VERIFY, true, wrapper.callback);
                                            }
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                }

                                @Override
                                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                    try {
                                        // A rejected match goes to the default no-op
                                        // onAuthenticationFailed and the prompt stays open. Only a
                                        // real success reaches the callback, and any exception it
                                        // throws is swallowed.
                                        wrapper.callback.onSuccess();
                                    } catch (Throwable ignored) {
                                    }
                                }
                            });

                    // Weak biometrics require a negative button text, or build throws and the
                    // catch below falls back to the PIN sheet. Pressing that button raises
                    // ERROR_NEGATIVE_BUTTON, which is in the list above, so the user then gets the
                    // PIN sheet.
                    BiometricPrompt.PromptInfo pi = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle(LocaleHelper.getLocalizedString(R.string.parental_biometric_title))
                            .setSubtitle(LocaleHelper.getLocalizedString(R.string.parental_biometric_subtitle))
                            .setNegativeButtonText(LocaleHelper.getLocalizedString(R.string._cancel))
                            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                            .setConfirmationRequired(false)
                            .build();

                    bp.authenticate(pi);
                    // Returning here skips the fallback. From now on the prompt callbacks decide
                    // what happens.
                    return;
                }
            }
        } catch (Throwable ignored) {
        }

        // Biometric cannot be used -> fallback to PIN sheet.
        showPinSheet(activity, R.string.parental_pin_verify_title, R.string.parental_pin_verify_hint,
                Mode.VERIFY, true, callback);
    }

    private static final class PreferenceManagerCompat {
    }

}
