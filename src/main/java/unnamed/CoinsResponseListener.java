package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.selnotra.notestore.dashboard.CoinsCallback;

import org.json.JSONObject;

/**
 * Volley listener that reports a coin balance, or null, to the callback. Every response and every
 * error calls onResult once.
 */
public final class CoinsResponseListener implements Response.Listener, Response.ErrorListener {
    public final CoinsCallback callback;

    public CoinsResponseListener(final CoinsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(final Object o) {
        final JSONObject jsonObject = (JSONObject)o;
        Double nullable;
        try {
            Double n = null;
            // A missing or false "status" gives null. A non-numeric "coins" also gives null, while
            // an absent one parses as 0.0.
            if (jsonObject.optBoolean("status")) {
                final String optString = jsonObject.optString("coins", "0");
                n = Double.parseDouble(optString);
            }
            nullable = n;
        }
        catch (NumberFormatException ignored) {
            nullable = null;
        }
        callback.onResult(nullable);
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        // Network and HTTP errors report null, the same as a failed status.
        callback.onResult(null);
    }
}
