// Stands in for Readium kotlin-toolkit (readium-shared, not served here): the decoding steps of
// Decoding.kt that a merged dispatcher calls. The error steps wrap the exception of a failed decode
// into the read error this stand-in has; the content steps read the bytes as text.
package org.readium.r2.shared.util.data;

import java.nio.charset.StandardCharsets;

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

    /** The text decoded from bytes in the named charset. */
    public static Object b(String charset, byte[] bytes) { return new String(bytes, java.nio.charset.Charset.forName(charset)); }

    /** The JSON object decoded from a read; nothing is read through Readium here. */
    public static Object d(org.json.JSONObject source, org.json.JSONObject json) { return null; }
}
