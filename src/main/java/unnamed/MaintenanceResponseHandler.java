package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.dashboard.MaintenanceGate;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the maintenance response into a status, caches it, and falls back to another fetch or the
 * cached value on failure.
 */
public final class MaintenanceResponseHandler implements Response.Listener, Response.ErrorListener {
    public final Context context;
    public final MaintenanceGate.Callback callback;
    public final String cacheKey;

    public MaintenanceResponseHandler(String cacheKey, Context context, MaintenanceGate.Callback cb) {
        this.cacheKey = cacheKey;
        this.context = context;
        this.callback = cb;
    }

    @Override
    public final void onResponse(Object resp) {
        String body = (String) resp;
        MaintenanceGate.Status status = null;
        try {
            if (!TextUtils.isEmpty(body)) {
                JSONObject root;
                String jStr = body.trim();
                // Both a bare object and an array are accepted; for an array only the first
                // element is used, and an empty array means "ok".
                if (jStr.startsWith("[")) {
                    JSONArray arr = new JSONArray(jStr);
                    if (arr.length() > 0) {
                        root = arr.getJSONObject(0);
                    } else {
                        status = new MaintenanceGate.Status("ok", "", "", "", "");
                        root = null;
                    }
                } else {
                    root = new JSONObject(jStr);
                }
                if (root != null) {
                    String nStatus = root.optString("mode", "");
                    String nNotice = root.optString("notice", root.optString("col_notice_status", "0"));
                    String sStatus = root.optString("status", root.optString("col_status", "0"));
                    // Without an explicit mode, it is derived from flags: notice "1" with status
                    // "1" gives "lock", notice "1" alone gives "notice", and anything else gives
                    // "ok".
                    if (TextUtils.isEmpty(nStatus)) {
                        nStatus = "1".equals(nNotice) && "1".equals(sStatus) ? "lock" : "1".equals(nNotice) ? "notice" : "ok";
                    }
                    String fromD = pickJsonString(root, "from_display", "col_date_time_from", "from");
                    String toD = pickJsonString(root, "to_display", "col_date_time_to", "to");
                    String t = root.optString("title", "");
                    String m = root.optString("message", "");
                    root.optBoolean("library_allowed", true);
                    status = new MaintenanceGate.Status(nStatus, t, m, fromD, toD);
                }
            }
        }
        catch (Exception e) {
            status = null;
        }
        if (status == null) {
            // While a cache key is set, the fetch is retried with a null key, so it happens at
            // most once; after that the cached status is used.
            if (this.cacheKey != null) {
                MaintenanceGate.fetchStatus(context, cacheKey, null, callback);
                return;
            }
            status = MaintenanceGate.cachedStatus(context);
        } else {
            // Only a successfully parsed status is saved, so the cache never holds a fallback
            // value.
            context.getApplicationContext().getSharedPreferences("bb_maintenance_gate", 0)
                    .edit().putString("mode", status.mode)
                    .putString("title", status.title)
                    .putString("message", status.message)
                    .putString("from_display", status.fromDisplay)
                    .putString("to_display", status.toDisplay)
                    .apply();
        }
        callback.onStatus(status);
    }

    /**
     * Returns the first non-empty value among the three keys, or the third key's value, which may
     * be empty.
     */
    private static String pickJsonString(JSONObject root, String k1, String k2, String k3) {
        String s;
        s = root.optString(k1);
        if (!TextUtils.isEmpty(s)) return s;
        s = root.optString(k2);
        if (!TextUtils.isEmpty(s)) return s;
        return root.optString(k3);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Objects.toString(error);
        // Network errors follow the same fallback as unparseable responses.
        if (this.cacheKey != null) {
            MaintenanceGate.fetchStatus(context, cacheKey, null, callback);
            return;
        }
        callback.onStatus(MaintenanceGate.cachedStatus(context));
    }
}
