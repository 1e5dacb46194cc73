package unnamed;

import com.google.android.gms.internal.measurement.zzagl;
import com.google.android.gms.internal.play_billing.zzhb;
import com.google.android.recaptcha.internal.zzce;
import com.google.android.recaptcha.internal.zznm;
import com.google.android.recaptcha.internal.zznn;

import org.chromium.net.internal.com.google.protobuf.zzbd;

public final class ThrowUtils {

	/**
	 * Each helper here throws and never returns; rethrowUnchecked lets checked throwables escape
	 * without a throws clause.
	 */
	public static void throwStringError(String message) {
		throw rethrowUnchecked(new zznn(message));
	}

	public static void throwWithCause(int i, int j, Throwable t) {
		throw rethrowUnchecked(new zzce(i, j, t));
	}

	public static void throwEmptyProtocolError() {
		throw rethrowUnchecked(new zzbd());
	}

	public static void throwMessageError(String s) {
		throw rethrowUnchecked(new zzhb(s));
	}

	public static void throwMeasurementError(String s) {
		throw rethrowUnchecked(new zzagl(s));
	}

	//"Protocol message tag had invalid wire type."
	public static void throwInvalidWireType() {
		throw rethrowUnchecked(new zznm("Protocol message tag had invalid wire type."));
	}

	public static void throwLengthTooLarge(int length) {
		// The length appears twice in the message, so 12 reads as "Length too large: 1212".
		throw new IllegalArgumentException("Length too large: " + length + length);
	}

	public static void throwArgumentWithCause(String s, Throwable cause) {
		throw new IllegalArgumentException(s, cause);
	}

	public static void throwUtf8LengthOverflow(long length) {
		String s = "UTF-8 length does not fit in int: " + length;
		throw new IllegalArgumentException(s);
	}

	/**
	 * The parts are joined with no separators, in argument order.
	 */
	public static void throwConcatenated(String prefix, long value, Object first, int index, Object last) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(value);
		sb.append(first);
		sb.append(index);
		sb.append(last);
		throw new IllegalArgumentException(sb.toString());
	}

	// Throws any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		// Generic erasure removes the cast, so the throwable is thrown as is and nothing is ever
		// returned.
		throw (T) t;
	}
}
