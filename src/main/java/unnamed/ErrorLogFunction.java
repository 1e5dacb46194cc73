package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.ex1;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.sz2;

import com.google.common.base.Function;

/**
 * Logs a throwable under a code picked by kind, then returns an empty fallback value.
 */
public final class ErrorLogFunction implements Function {
	public final byte kind;
	public final b34 component;

	public ErrorLogFunction(b34 component, byte kind) {
		this.kind = kind;
		this.component = component;
	}

	@Override
	public final Object apply(Object input) {
		// Input that is not a Throwable fails here with ClassCastException before anything is
		// logged.
		Throwable throwable = (Throwable) input;
		switch (this.kind) {
			case 0: {
				is0 eventId = is0.EVENT_ID_UNSPECIFIED;
				((ex1) this.component.a).a(20307, -1L, throwable, null);
				return sz2.x();
			}
			case 1: {
				is0 eventId = is0.EVENT_ID_UNSPECIFIED;
				((ex1) this.component.a).a(20309, -1L, throwable, null);
				// Kinds 1 and up give an empty byte array, so callers get a value instead of the
				// failure.
				return new byte[0];
			}
			default: {
				is0 eventId = is0.EVENT_ID_UNSPECIFIED;
				((ex1) this.component.a).a(20308, -1L, throwable, null);
				return new byte[0];
			}
		}
	}
}
