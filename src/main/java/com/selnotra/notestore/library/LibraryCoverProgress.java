/*
 * Keeps a 0 to 100 percent per book key in the "library_cover_progress" preferences, under "p_"
 * plus the key. When nothing is stored, it falls back to the totalProgression of a Readium-style
 * locator. Saving clamps the value, writes it with apply and hands the same clamped percent to
 * ShelfStatusStore. bindProgress only renders a percent it is given, so callers read one with
 * getProgress first.
 */
package com.selnotra.notestore.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.json.JSONObject;

/**
 * The reading progress shown on library covers, in percent per book key. Saving it also moves the
 * book's shelf status (ShelfStatusStore.updateProgress).
 */
public class LibraryCoverProgress {

    /**
     * Public because ContinueReadingHelper opens this same file to delete "p_" entries.
     */
    public static final String PREFS = "library_cover_progress";

    /**
     * The stored percent for the key; without one, the percent the reader locator holds
     * (locations.totalProgression), else 0.
     */
    public static int getProgress(Context context, String key, String locatorJson) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences p = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // -1 marks a missing entry, since saveProgress only writes 0 to 100, so a stored 0
            // wins over the locator.
            int stored = p.getInt("p_" + key, -1);
            if (stored >= 0) return Math.max(0, Math.min(100, stored));
        }
        if (!TextUtils.isEmpty(locatorJson)) {
            // Malformed JSON or any other parse failure is swallowed and the method falls through
            // to 0.
            try {
                JSONObject loc = new JSONObject(locatorJson).optJSONObject("locations");
                if (loc != null && loc.has("totalProgression")) {
                    // A fraction of the whole book, e.g. 0.456 becomes round(45.6) = 46, and
                    // values outside 0..1 clamp to 0 or 100.
                    return Math.max(0, Math.min(100, (int) Math.round(loc.optDouble("totalProgression", 0) * 100)));
                }
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    public static int readProgress(Context context, String key, String locatorJson) {
        return getProgress(context, key, locatorJson);
    }

    public static void saveProgress(int percent, Context context, String key, String title, String cover) {
        if (context == null || TextUtils.isEmpty(key)) return;
        // Clamped before both writes so the cover store and the shelf status get the same value,
        // e.g. 130 becomes 100.
        int pct = Math.max(0, Math.min(100, percent));
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putInt("p_" + key, pct).apply();
        ShelfStatusStore.updateProgress(pct, context, key, title, cover);
    }

    /** Shows the bar and its texts for a started book, hides them at 0. */
    public static void bindProgress(View container, LinearProgressIndicator indicator,
                                    TextView percentText, TextView labelText, int percent) {
        int pct = Math.max(0, Math.min(100, percent));
        // 0 counts as not started, so every view is GONE instead of showing an empty bar at 0%.
        int visibility = pct > 0 ? View.VISIBLE : View.GONE;
        if (container != null) container.setVisibility(visibility);
        if (indicator != null) {
            indicator.setProgress(pct);
            indicator.setVisibility(visibility);
        }
        if (percentText != null) {
            percentText.setText(pct + "%");
            percentText.setVisibility(visibility);
        }
        if (labelText != null) labelText.setVisibility(visibility);
    }
}
