/*
 * Reads one string field from a JSON object, after checking that the value read before it is not
 * null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Outlined JSON read: the value read before must not be null (JSONObject.optString never gives
 * null), then the next field is read as a string.
 */
public final class JsonFields {
    private JsonFields() {
    }

    public static String optStringChecked(String previous, String key, JSONObject object) {
        // A null previous value throws, so the next field is never read.
        if (previous == null) throw new NullPointerException("optString(...) must not be null");
        // A missing key gives an empty string, never null.
        return object.optString(key);
    }
}
