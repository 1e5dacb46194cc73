/*
 * Handles a completed four-digit entry in the parental PIN sheet, using the app's default
 * preferences: parental_pin_hash, parental_pin_enabled and parental_pin_fails, plus the lock time,
 * which it sets only after five failures. The pin buffer, dot redraw, texts and dialog belong to
 * the sheet and are changed in place. firstPin is a one-slot array shared with the sheet, so the
 * first CREATE entry survives until the next run. Every failing path clears the buffer through
 * reset; success dismisses the sheet before calling back.
 */
package com.selnotra.notestore.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.selnotra.notestore.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Runs when the keypad holds four digits: creates (entered twice), verifies, or disables the
 * parental PIN. A wrong PIN counts a failure; five in a row lock the keypad for 30 seconds.
 */
public final class PinAutoSubmit implements Runnable {

    public static final int MAX_FAILS = 5;
    public static final long LOCK_MILLIS = 30_000L;

    public final StringBuilder pin;
    public final Runnable updateDots;
    public final Activity activity;
    public final ParentalPinUi.Mode mode;
    public final TextView status;
    public final String[] firstPin;
    public final TextView title;
    public final TextView subtitle;
    public final View root;
    public final BottomSheetDialog dialog;
    public final ParentalPinUi.Callback callback;

    public PinAutoSubmit(StringBuilder pin, Runnable updateDots, Activity activity, ParentalPinUi.Mode mode,
                         TextView status, String[] firstPin, TextView title, TextView subtitle, View root,
                         BottomSheetDialog dialog, ParentalPinUi.Callback callback) {
        this.pin = pin;
        this.updateDots = updateDots;
        this.activity = activity;
        this.mode = mode;
        this.status = status;
        this.firstPin = firstPin;
        this.title = title;
        this.subtitle = subtitle;
        this.root = root;
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * Hex SHA-256 of the PIN after a fixed prefix: 32 bytes, each written as two lowercase digits
     * by %02x, give 64 characters. It returns null if the digest cannot be made.
     */
    public static String hash(String pin) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("parental_pin:" + pin).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Empties the shared buffer and redraws the dots. Message 0 blanks the status and makes it
     * INVISIBLE, so the layout keeps its space.
     */
    private void reset(int messageRes) {
        pin.setLength(0);
        updateDots.run();
        if (status != null) {
            status.setText(messageRes == 0 ? "" : LocaleHelper.getLocalizedString(messageRes));
            status.setVisibility(messageRes == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void finish() {
        ParentalPinUi.dismissSafely(dialog);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void run() {
        // Does nothing once the activity is gone or until exactly four characters are entered.
        if (!ParentalPinUi.isActivityAlive(activity) || pin.length() != 4) return;
        String entered = pin.toString();
        // The format is checked before any preference is read or written, so a malformed entry
        // never counts as a failure.
        if (!ParentalPinStore.isValidPin(entered)) {
            reset(R.string.parental_pin_wrong);
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        if (mode == ParentalPinUi.Mode.CREATE) {
            // The first CREATE entry is only remembered, and the sheet is retitled to ask for
            // confirmation.
            if (firstPin[0] == null) {
                firstPin[0] = entered;
                if (title != null) title.setText(LocaleHelper.getLocalizedString(R.string.parental_pin_confirm_title));
                if (subtitle != null) subtitle.setText(LocaleHelper.getLocalizedString(R.string.parental_pin_confirm_hint));
                reset(0);
                return;
            }
            // A confirmation that differs clears the remembered entry, so creation restarts from
            // the first step.
            if (!firstPin[0].equals(entered)) {
                firstPin[0] = null;
                if (title != null) title.setText(LocaleHelper.getLocalizedString(R.string.parental_pin_create_title));
                if (subtitle != null) subtitle.setText(LocaleHelper.getLocalizedString(R.string.parental_pin_create_hint));
                reset(R.string.parental_pin_mismatch);
                return;
            }
            // The hash is stored and the PIN is enabled in one edit. The lock state is then
            // cleared so that earlier failures do not carry over to the new PIN.
            sp.edit().putString("parental_pin_hash", hash(entered))
                    .putBoolean("parental_pin_enabled", true)
                    .apply();
            ParentalPinStore.clearLockState(activity);
            finish();
            return;
        }

        // VERIFY, CHANGE_VERIFY and DISABLE check the stored PIN first.
        if (ParentalPinStore.getRemainingLockMillis(activity) > 0L) {
            // While locked, an entry is rejected before the hash comparison, so attempts during
            // the lock add no failures.
            reset(R.string.parental_pin_locked);
            return;
        }
        String stored = sp.getString("parental_pin_hash", null);
        // A missing stored hash counts as a wrong PIN.
        if (stored == null || !stored.equals(hash(entered))) {
            // For example, with 4 failures stored, a wrong entry makes 5, which reaches MAX_FAILS.
            // The counter is written back as 0 and lock_until is set to now + 30000 ms.
            int fails = sp.getInt("parental_pin_fails", 0) + 1;
            SharedPreferences.Editor ed = sp.edit().putInt("parental_pin_fails", fails);
            if (fails >= MAX_FAILS) {
                ed.putInt("parental_pin_fails", 0)
                        .putLong("parental_pin_lock_until", System.currentTimeMillis() + LOCK_MILLIS);
            }
            ed.apply();
            reset(fails >= MAX_FAILS ? R.string.parental_pin_locked : R.string.parental_pin_wrong);
            return;
        }
        // A correct PIN clears the failure count and the lock.
        ParentalPinStore.clearLockState(activity);
        // DISABLE also removes the stored hash; VERIFY and CHANGE_VERIFY keep it.
        if (mode == ParentalPinUi.Mode.DISABLE) {
            sp.edit().putBoolean("parental_pin_enabled", false).remove("parental_pin_hash").apply();
        }
        finish();
    }
}
