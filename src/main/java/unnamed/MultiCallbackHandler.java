package unnamed;

import android.credentials.GetCredentialException;
import android.credentials.GetCredentialResponse;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.DashboardActivity;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

//the callback handler
public final class MultiCallbackHandler implements OnFailureListener, Response.ErrorListener,
		Response.Listener, Transformer, ListenerSet.Event {
	
	public final byte kind;
	
	public MultiCallbackHandler(byte kind) {
		this.kind = kind;
	}
	
	/**
	 * State and time are dropped; only kind 18 is stored.
	 */
	public MultiCallbackHandler(int state, long time, AnalyticsListener.EventTime eventTime) {
		this.kind = (byte) 18;
	}
	
	/**
	 * Event arguments in these constructors are not stored; only kind shapes behaviour.
	 */
	public MultiCallbackHandler(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, byte kind) {
		this.kind = kind;
	}
	
	public MultiCallbackHandler(AnalyticsListener.EventTime eventTime, byte kind) {
		this.kind = kind;
	}
	
	public MultiCallbackHandler(AnalyticsListener.EventTime eventTime, Object value, byte kind) {
		this.kind = kind;
	}

	public MultiCallbackHandler(AnalyticsListener.EventTime eventTime, boolean flag, int value) {
		// Flag and value are dropped; only kind 28 is stored.
		this.kind = (byte) 28;
	}

	public static GetCredentialException asGetCredentialException(Object value) {
		return (GetCredentialException) value;
	}

	public static GetCredentialResponse asGetCredentialResponse(Object value) {
		return (GetCredentialResponse) value;
	}

	public static void throwQuotedIllegalState(Object value, String prefix) {
		// Puts a closing quote after the value, so the prefix is expected to end in an opening
		// quote.
		throw new IllegalStateException(new StringBuilder(prefix).append(value).append('\'').toString().toString());
	}

	public static void throwIllegalState(String prefix, Object first, Object second) {
		throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
	}

	public static void throwIllegalState(String prefix, Object first, Object second, Object third) {
		throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
	}
	
	@Override // datatransport Transformer
	public final Object apply(Object report) {
		return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) report);
	}
	
	@Override
	public final void invoke(Object value) {
		byte kind = this.kind;
		AnalyticsListener listener = (AnalyticsListener) value;
		switch (kind) {
			case 17:
				listener.getClass();
				return;
			case 18:
				listener.getClass();
				return;
			case 19:
				listener.getClass();
				return;
			case 20:
				listener.getClass();
				return;
			case 21:
				listener.getClass();
				return;
			case 22:
				listener.getClass();
				return;
			case 23:
				listener.getClass();
				return;
			case 24:
				listener.getClass();
				return;
			case 25:
				listener.getClass();
				return;
			case 26:
				listener.getClass();
				return;
			case 27:
				listener.getClass();
				return;
			case 28:
				listener.getClass();
				return;
			default:
				listener.getClass();
				return;
		}
	}
	
	@Override
	public final void onResponse(Object response) {
		byte kind = this.kind;
		String body = (String) response;
		boolean pending = DashboardActivity.refreshPending;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {
		switch (this.kind) {
			// Kind 9 returns before the error is touched, so a null error is accepted there only.
			case 9:
				boolean pendingOnNine = DashboardActivity.refreshPending;
				return;
		}
		boolean pending = DashboardActivity.refreshPending;
		// Other kinds call toString, which throws on a null error.
		volleyError.toString();
	}

	@Override
	public final void onFailure(Exception exception) {
		boolean pending = DashboardActivity.refreshPending;
		// Throws NullPointerException if the exception is null; the message is not used.
		exception.getMessage();
	}
}
