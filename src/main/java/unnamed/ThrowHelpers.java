package unnamed;

import ads_mobile_sdk.l11;
import ads_mobile_sdk.lk3;

import android.app.ApplicationExitInfo;
import android.graphics.Bitmap;

import androidx.camera.core.internal.utils.RingBuffer;

import java.io.IOException;
import java.security.GeneralSecurityException;

import kotlin.KotlinNothingValueException;

/**
 * Static helpers that build and throw exceptions, letting callers keep the throwing code out of
 * their own bodies.
 */
public final class ThrowHelpers implements RingBuffer.OnRemoveCallback, l11, lk3 {
    public static ApplicationExitInfo asApplicationExitInfo(Object obj) {
        return (ApplicationExitInfo) obj;
    }

    public static Bitmap.Config hardwareConfig() {
        return Bitmap.Config.HARDWARE;
    }

    public static void throwNothingValue() {
        throw new KotlinNothingValueException();
    }

    public static void throwLengthTooLarge(int i, int i4) {
        // The two numbers are appended with no separator, so 12 and 5 read as "Length too large:
        // 125".
        throw new IllegalArgumentException("Length too large: " + i + i4);
    }

    public static void throwInvalidRead(int i, Object obj) {
        StringBuilder sb = new StringBuilder(String.valueOf(obj));
        sb.append("#read(byte[]) returned invalid result: ");
        sb.append(i);
        sb.append("\nThe InputStream implementation is buggy.");
        throw new IllegalStateException(sb.toString());
    }

    public static void throwNotSet(Object obj) {
        throw new IllegalStateException(obj + " must be set");
    }

    public static void throwThreadError(Object obj, Object obj2, Object obj3) {
        throw new AssertionError("Thread " + obj + obj2 + obj3);
    }

    public static void throwNullPointer(String str) {
        throw new NullPointerException(str);
    }

    /**
     * The checked IOException is rethrown through rethrowUnchecked, so callers see it without a
     * throws clause.
     */
    public static void throwIoExceptionTwo(String str, Object obj, Object obj2) {
        try {
            StringBuilder sb = new StringBuilder(str);
            sb.append(obj);
            sb.append(obj2);
            throw new IOException(sb.toString());
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwIoExceptionThree(String str, Object obj, Object obj2, Object obj3) {
        try {
            StringBuilder sb = new StringBuilder(str);
            sb.append(obj);
            sb.append(obj2);
            sb.append(obj3);
            throw new IOException(sb.toString());
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwAssertionError(String str, Throwable th) {
        throw new AssertionError(str, th);
    }

    public static void throwFormattedIndexError(String format, Object[] args) {
        String formatted = String.format(format, args);
        throw new ArrayIndexOutOfBoundsException(formatted);
    }

    public static void throwRuntimeWithCause(StringBuilder sb, Object obj, Throwable th) {
        sb.append(obj);
        throw new RuntimeException(sb.toString(), th);
    }

    public static void throwIllegalArgument(Throwable th) {
        throw new IllegalArgumentException(th);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    public static void throwRuntimeWithCauseMessage(String str, Throwable th) {
        throw new RuntimeException(str, th);
    }

    public static void throwIllegalState(Throwable th) {
        throw new IllegalStateException(th);
    }

    public static void throwIllegalStateEmpty() {
        throw new IllegalStateException();
    }

    public static void throwRuntimeMessage(String str) {
        throw new RuntimeException(str);
    }

    /**
     * GeneralSecurityException escapes undeclared by the same trick as the IOException helpers.
     */
    public static void throwGeneralSecurity(String str, Throwable th) {
        try {
            throw new GeneralSecurityException(str, th);
        } catch (Throwable th2) {
            throw rethrowUnchecked(th2);
        }
    }

    public static void throwOutOfMemory() {
        throw new OutOfMemoryError();
    }

    public static void throwGeneralSecurityMessage(String str) {
        try {
            throw new GeneralSecurityException(str);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void throwArrayIndexOutOfBounds(String str) {
        throw new ArrayIndexOutOfBoundsException(str);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged; the
        // declared RuntimeException return is never produced and only lets callers write throw.
        throw (T) thrown;
    }
}
