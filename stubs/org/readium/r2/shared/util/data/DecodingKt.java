// Stands in for Readium kotlin-toolkit (readium-shared, not served here): the decoding steps of
// Decoding.kt that a merged dispatcher calls. The error steps wrap the exception of a failed decode
// into the read error this stand-in has; the content steps read the bytes as text.
package org.readium.r2.shared.util.data;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class DecodingKt {
    private DecodingKt() {}

    private static ReadError wrap(Exception e) {
        return new ReadError(String.valueOf(e.getMessage()), e);
    }

    public static Object a(Exception e) { return wrap(e); }

    public static Object c(Exception e) { return wrap(e); }

    public static Object i(Exception e) { return wrap(e); }

    public static Object j(Exception e) { return wrap(e); }

    public static Object f(byte[] bytes) { return new String(bytes, StandardCharsets.UTF_8); }

    /** The bytes read as text in the named charset. */
    public static Object b(String charset, byte[] bytes) { return new String(bytes, Charset.forName(charset)); }

    /** The JSON object a read decodes to; nothing is read through Readium here, so none is decoded. */
    public static Object d(JSONObject source, JSONObject json) { return null; }
}
