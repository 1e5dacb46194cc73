// Stands in for Readium kotlin-toolkit (readium-shared, not served here): the decoding steps of
// Decoding.kt that a merged dispatcher calls. The error steps wrap the exception of a failed decode
// into the read error this stand-in has; the content step reads the bytes as UTF-8 text.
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
}
