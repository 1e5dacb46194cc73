package unnamed;

import android.net.http.DnsOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicOptions;

import com.google.android.gms.internal.firebase_auth_api.zzapd;
import com.google.android.gms.internal.firebase_auth_api.zzape;
import com.google.android.gms.internal.measurement.zzagk;
import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.Set;

import org.chromium.net.internal.com.google.protobuf.zzbe;

/**
 * Static helpers that wrap platform builder setters and throw exceptions from a single call site.
 */
public final class NetworkOptionsHelper {
    public static DnsOptions.Builder withPersistHostCachePeriod(DnsOptions.Builder builder, Duration duration) {
        return builder.setPersistHostCachePeriod(duration);
    }

    public static HttpEngine.Builder withPublicKeyPins(HttpEngine.Builder builder, String str, Set set, boolean includeSubdomains, Instant instant) {
        return builder.addPublicKeyPins(str, set, includeSubdomains, instant);
    }

    public static QuicOptions.Builder withIdleConnectionTimeout(QuicOptions.Builder builder, Duration duration) {
        return builder.setIdleConnectionTimeout(duration);
    }

    /**
     * Callers write "throw" after these void helpers only for flow analysis; each helper always
     * throws and never returns normally.
     */
    public static void throwMeasurementError() {
        throw sneakyThrow(new zzagk());
    }

    /**
     * The message is the text followed by the number, e.g. ("bad code ", 7) gives "bad code 7".
     */
    public static void throwIoError(int i, String str) {
        throw sneakyThrow(new IOException(str + i));
    }

    /**
     * Calls toString() on the argument, so a null argument raises NullPointerException instead.
     */
    public static void throwIllegalState(Object obj) {
        throw new IllegalStateException(obj.toString());
    }

    public static void throwIllegalArgument(Object obj, String str) {
        throw new IllegalArgumentException(str + obj);
    }

    public static void throwSecurity(String str) {
        throw new SecurityException(str);
    }

    public static void throwIllegalStateWithCause(String str, Throwable th) {
        throw new IllegalStateException(str, th);
    }

    /**
     * Uses String.format, so a malformed pattern or a mismatched argument throws
     * IllegalFormatException before the IllegalStateException is built.
     */
    public static void throwFormatted(String str, Object[] objArr) {
        throw new IllegalStateException(String.format(str, objArr));
    }

    public static DnsOptions.StaleDnsOptions.Builder withFreshLookupTimeout(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        return builder.setFreshLookupTimeout(duration);
    }

    public static DnsOptions.StaleDnsOptions.Builder withMaxExpiredDelay(DnsOptions.StaleDnsOptions.Builder builder, Duration duration) {
        return builder.setMaxExpiredDelay(duration);
    }

    public static void throwAuthError() {
        throw sneakyThrow(new zzapd());
    }

    public static void throwAuthErrorWithMessage(String str) {
        throw sneakyThrow(new zzape(str));
    }

    public static void throwEncodingError(String str) {
        throw new EncodingException(str);
    }

    public static void throwProtobufError(String str) {
        throw sneakyThrow(new zzbe(str));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so a checked exception escapes without a throws
        // clause; the return type only lets callers write "throw".
        throw (T) thrown;
    }
}
